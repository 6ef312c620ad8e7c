/*
 * Declares loading favorites by type and updating one favorite at a list position.
 */
package com.obsania.favorites;

public interface FavoritesPresenter {

    void getFavorites(int Type);

    void updateFavorite(int contentId, int crContent, int position);

}
