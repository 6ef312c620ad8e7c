/*
 * Callbacks the favourites presenter uses to push a page, end loading, or drop a row.
 */
package com.obsania.favorites;

import java.util.List;

public interface FavoritesView {
    void updateFavoriteAdapter(List<FavoriteDto> favorites, String totalCount);
    void hideProgressBar();
    void removeFavorite(int position);
}
