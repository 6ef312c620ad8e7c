/*
 * Loads the current organisation's favourites page by page and toggles single favourites. Both
 * requests are JSON posts sent through the shared RequestCreator, with this object as the
 * listener. Both read the organisation id from LoginHandler's list at HomeActivtiy's selected
 * index. Replies arrive in successResponse, which branches on the identifier sent with the
 * request. A favourites page becomes FavoriteDto objects handed to the view, and a toggle reply of
 * 0 removes the row remembered when the toggle was sent.
 */
package com.obsania.favorites;

import android.content.Context;

import com.HomeActivtiy;
import com.android.volley.VolleyError;
import com.common.Logger;
import com.dortara.LoginHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesPresenterImpl implements FavoritesPresenter, RestListener {
    private Context mContext;
    private FavoritesView mFavoritesView;
    /**
     * Row position of the toggle in flight. It is set in updateFavorite and read when the
     * SAVE_FAVORITES reply arrives, so a second toggle sent before the first reply overwrites it.
     */
    private int favoritePosition;

    public FavoritesPresenterImpl(Context mContext, FavoritesView favoritesView) {
        this.mContext = mContext;
        this.mFavoritesView = favoritesView;
    }

    @Override
    public void getFavorites(int page_number) {
        try {
            JSONObject loadfavoritesData = new JSONObject();
            loadfavoritesData.put("DtcId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            loadfavoritesData.put("PageNumber", page_number);
            // The page size goes out as the string "20", while the page number goes out as an int.
            loadfavoritesData.put("PageSize", "20");
            // The reply arrives later in successResponse or errorResponse, tagged GET_FAVORITES so
            // those handlers can tell it from a toggle reply.
            RequestCreator.getInstance().postRequest(mContext, Config.GET_FAVORITES_API, loadfavoritesData, this, Config.restIdentifier.GET_FAVORITES, "jobj_req");
        } catch (JSONException e) {
            // A JSON build failure is only logged: no request is sent and the view's progress bar
            // is not hidden here.
            com.common.Logger.error("FavouriteApi_ call", e);

        }
    }

    /**
     * Sends the toggle that the info screen sends; the server answers 0 when the content is no
     * longer a favourite.
     */
    @Override
    public void updateFavorite(int contentId, int crContent, int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentId", contentId);
            jsonObject.put("IsCrContent", crContent);
            jsonObject.put("DtcId", LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getHPAdminSettingId());
            // Stored before the request is posted so the reply handler knows which row to remove.
            favoritePosition = position;
            RequestCreator.getInstance().postRequest(mContext, Config.ADD_FAV, jsonObject, this, Config.restIdentifier.SAVE_FAVORITES, "jobj_req");
        } catch (JSONException e) {
            Logger.error("FavouriteApi_ update", e);
        }
    }

    @Override
    public void successResponse(Config.restIdentifier restIdentifier, JSONObject response) {
        switch (restIdentifier) {
            case GET_FAVORITES:
                processResponse(response);
                break;
            case SAVE_FAVORITES:
                // A reply with no Result field defaults to 1 and keeps the row; only an explicit 0
                // removes it.
                if (response.optInt("Result", 1) == 0) {
                    mFavoritesView.removeFavorite(favoritePosition);
                }
                break;
        }

    }

    @Override
    public void errorResponse(Config.restIdentifier restIdentifier, VolleyError error) {
        // Errors on a SAVE_FAVORITES request fall through the switch, so the list stays as it was
        // and nothing is shown.
        switch (restIdentifier) {
            case GET_FAVORITES:
                mFavoritesView.hideProgressBar();
                break;
        }

    }

    /**
     * Expects Result to hold TotalRecordsCount and a Records array, and builds one FavoriteDto per
     * record. Any exception, such as a missing required key, is caught below and the whole page is
     * dropped without touching the view, progress bar included.
     */
    private void processResponse(JSONObject object) {
        try {
            JSONObject result = object.getJSONObject("Result");
            String totalCount = result.getString("TotalRecordsCount");
            JSONArray jsonArray = result.getJSONArray("Records");
            if (jsonArray.length() != 0) {
                List<FavoriteDto> favoritesContentItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    FavoriteDto favorite = new FavoriteDto();
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    favorite.setId(object1.getString("Id"));
                    favorite.setChannelId(object1.getString("ChannelId"));
                    favorite.setTitle(object1.getString("Title"));
                    favorite.setContentCountOrView(object1.getString("ContentCountOrView"));
                    favorite.setRatings(object1.getString("Ratings"));
                    favorite.setSetAccessId(object1.getString("SetAccessId"));
                    favorite.setPermissionId(object1.getString("PermissionId"));
                    favorite.setFileType(object1.getString("FileType"));
                    favorite.setIsCustom(object1.getString("IsCustom"));
                    favorite.setThumbnailUrl(object1.getString("ThumbnailUrl").trim());
                    favorite.setIsCrContent(object1.getString("IsCrContent"));
                    favorite.setIsFavorite(object1.getString("IsFavorite"));
                    favorite.setTotalCount(object1.getString("TotalCount"));
                    favorite.setContentDuration(object1.getString("ContentDuration"));
                    favorite.setTitleWithoutTrim(object1.getString("TitleWithoutTrim"));
                    favorite.setIsAutoClipEnabled(object1.getString("IsAutoClipEnabled"));
                    favorite.setSubscribeStatus(object1.getString("SubscribeStatus"));
                    favorite.setIsDescription(object1.getString("IsDescription"));
                    // The server's SubscribeStatus, set just above, is overridden by DemoAccess:
                    // "0" gives "1" and "1" gives "0", while any other value keeps the server's
                    // status.
                    if (object1.getString("DemoAccess").equalsIgnoreCase("0")) {
                        favorite.setSubscribeStatus("1");
                    } else if (object1.getString("DemoAccess").equalsIgnoreCase("1")) {
                        favorite.setSubscribeStatus("0");
                    }
                    // For a learning path the status is replaced again. For example, FileType
                    // "LearningPaths" with SubscribedCount "3" ends with status "3", whatever
                    // DemoAccess was.
                    if (object1.getString("FileType").equalsIgnoreCase("LearningPath") || object1.getString("FileType").equalsIgnoreCase("LearningPaths")) {
                        favorite.setSubscribeStatus(object1.optString("SubscribedCount"));
                    }
                    favorite.setDemoAccess(object1.getString("DemoAccess"));
                    favorite.setUserCount(object1.getString("UserCount"));
                    favorite.setIsFree(object1.getString("IsFree"));
                    // From here optString is used, so a missing key gives an empty string instead
                    // of aborting the page.
                    favorite.setContentName(object1.optString("ContentName"));
                    favorite.setContentId(object1.optString("ContentId"));

                    favorite.setIsOffline(object1.optString("IsOffline"));
                    favorite.setOfflineDays(object1.optString("OfflineDays"));
                    favorite.setOfflineEnabledDate(object1.optString("OfflineEnabledDate"));
                    favorite.setServerDate(object1.optString("ServerDate"));
                    favorite.setOfflineExpiredDate(object1.optString("OfflineExpiredDate"));
                    favorite.setValidity(object1.optString("Validity"));
                    favorite.setSize(object1.optString("Size"));
                    favorite.setIsUpdateAvailable(object1.optString("IsUpdateAvailable"));
                    favorite.setAccessStatus(object1.optString("AccessStatus"));
                    favorite.setViewStatus(object1.optString("ViewedStatus"));
                    // DueDate is set only when the key exists; otherwise it is left unset on the
                    // DTO.
                    if (object1.has("DueDate")) {
                        favorite.setDueDate(object1.optString("DueDate"));
                    }

                    // When offline access is off for the app, every item is marked "0" whatever
                    // IsOffline the server sent.
                    if (!HomeActivtiy.offlineAccessStatus) {
                        favorite.setIsOffline("0");
                    }


                    favoritesContentItems.add(favorite);

                }
                if (favoritesContentItems.size() > 0) {
                    mFavoritesView.updateFavoriteAdapter(favoritesContentItems,totalCount);
                } else {
                    mFavoritesView.hideProgressBar();
                }

            } else {
                // An empty Records array only hides the progress bar; the adapter is not updated.
                mFavoritesView.hideProgressBar();
            }
        } catch (Exception ex) {

            Logger.error("FavouriteApi_ ", ex);
        }


    }
}
