/*
 * Callbacks through which the home presenter pushes pop-ups, carousel pages, favourite changes,
 * notification counts and progress state to the screen.
 */
package com.obsania.home;

import com.dto.CarouselDto;
import com.dto.PopUpDto;

import java.util.List;

public interface HomeView {
    void showPopUp(List<PopUpDto> modelList);
    void hideProgressBar();
    void updateHomePage(List<CarouselDto> carouselModels);
    void updateFavorite();
    void updateNotificationCount(int count);
}
