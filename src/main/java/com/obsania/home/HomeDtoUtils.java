/*
 * Turns the home-page JSON reply into CarouselDto objects, each holding the HomeContentDetails
 * items of one carousel. formHomePageList walks every named object in Result except
 * DynamicCarousel and TotalRecordCount, then each entry of the DynamicCarousel array. Each one
 * with a non-empty Records array goes to formCarouselDto, which copies the carousel fields and
 * calls formHomeContent. That method builds one item per record, stamps it with the carousel's id,
 * name and slider type, and may add a view-more marker. Failures are logged or swallowed, so
 * callers always get a list, possibly partial or empty.
 */
package com.obsania.home;

import com.HomeActivtiy;
import com.common.Logger;
import com.dto.CarouselDto;
import com.model.HomeContentDetails;
import com.utils.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDtoUtils {

    private static final String TAG = HomeDtoUtils.class.getCanonicalName();

    public static List<CarouselDto> formHomePageList(JSONObject response){
        List<CarouselDto> carouselDtos = new ArrayList<>();
        try{
            boolean hasError = response.getBoolean("HasErrors");
            // Result is read only when HasErrors is false; otherwise the empty list is returned.
            if(response.has("HasErrors") && !hasError) {
                JSONObject result = response.getJSONObject("Result");
                // The overall TotalRecordCount is copied into every carousel, named or dynamic.
                String totalCount = result.optString("TotalRecordCount");
                // Named carousels are added in the order keys() returns them, then dynamic ones in
                // array order.
                Iterator<String> keys = result.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    if(!key.equalsIgnoreCase("DynamicCarousel") && !key.equalsIgnoreCase("TotalRecordCount")) {
                        JSONObject object = result.getJSONObject(key);
                        final JSONArray jsonArray = object.getJSONArray("Records");
                        // A carousel whose Records array is empty is left out.
                        if (result.get(key) instanceof JSONObject && jsonArray.length() != 0) {
                            carouselDtos.add(formCarouselDto(object, jsonArray, totalCount));
                        }
                    }
                }

                if(result.has("DynamicCarousel")){
                    JSONArray jsonArray = result.getJSONArray("DynamicCarousel");
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        final JSONArray records = object.getJSONArray("Records");
                        if(records.length() != 0) {
                            CarouselDto carouselDto = formCarouselDto(object, records, totalCount);
                            carouselDtos.add(carouselDto);
                        }

                    }

                }
            }
        }catch (Exception ex){
            Logger.error(TAG, ex);
        }
        return carouselDtos;
    }

    /**
     * Carousel fields use optString, so missing ones become empty strings. They are set before the
     * items are built because each item copies the id, name and slider type.
     */
    private static CarouselDto formCarouselDto(JSONObject object, JSONArray records, String totalCount){
        CarouselDto carouselDto = new CarouselDto();
        carouselDto.setPageNumber(object.optString("PageNumber"));
        carouselDto.setPageSize(object.optString("PageSize"));
        carouselDto.setTotalRecordsCount(totalCount);
        carouselDto.setCarouselId(object.optString("CarouselId"));
        carouselDto.setCarouselName(object.optString("CarouselName"));
        carouselDto.setSliderType(object.optString("SliderType"));
        carouselDto.setCarouselCount(object.optString("CarouselCount"));
        carouselDto.setHomeContentDetailsList(formHomeContent(carouselDto, records));
        return carouselDto;
    }

    /**
     * Keys read with getString are required. If one is missing, the exception is swallowed below
     * and the list holds only the items before that record, with no view-more marker.
     */
    private static List<HomeContentDetails> formHomeContent(CarouselDto carouselDto, JSONArray records){
        List<HomeContentDetails> homeContentDetailsList = new ArrayList<>();
        try{
            int count = records.length();
            for (int j = 0; j < count; j++) {
                HomeContentDetails homeContentDetails = new HomeContentDetails();
                JSONObject object1 = records.getJSONObject(j);
                homeContentDetails.setId(object1.optString("Id"));
                homeContentDetails.setTitle(object1.optString("Title"));
                homeContentDetails.setChannelId(object1.getString("ChannelId"));
                homeContentDetails.setContentCountOrView(object1.getString("ContentCountOrView"));
                homeContentDetails.setRatings(object1.optString("Ratings"));
                homeContentDetails.setSetAccessId(object1.getString("SetAccessId"));
                homeContentDetails.setPermissionId(object1.getString("PermissionId"));
                homeContentDetails.setFileType(object1.getString("FileType"));
                homeContentDetails.setIsCustom(object1.getString("IsCustom"));
                homeContentDetails.setThumbnailUrl(object1.getString("ThumbnailUrl").trim());
                homeContentDetails.setIsCrContent(object1.getString("IsCrContent"));
                homeContentDetails.setIsFavorite(object1.getString("IsFavorite"));
                homeContentDetails.setTotalCount(object1.getString("TotalCount"));
                homeContentDetails.setContentDuration(object1.getString("ContentDuration"));
                homeContentDetails.setTitleWithoutTrim(object1.getString("TitleWithoutTrim"));
                // DemoAccess "0" sets SubscribeStatus "1" and "1" sets "0"; any other value leaves
                // it unset. A learning path replaces it with SubscribedCount further down.
                if (object1.getString("DemoAccess").equalsIgnoreCase("0")) {
                    homeContentDetails.setSubscribeStatus("1");
                } else if (object1.getString("DemoAccess").equalsIgnoreCase("1")) {
                    homeContentDetails.setSubscribeStatus("0");
                }
                homeContentDetails.setDemoAccess(object1.getString("DemoAccess"));
                homeContentDetails.setIsAutoClipEnabled(object1.getString("IsAutoClipEnabled"));
                homeContentDetails.setUserCount(object1.getString("UserCount"));
                homeContentDetails.setIsDescription(object1.getString("IsDescription"));
                homeContentDetails.setIsFree(object1.getString("IsFree"));
                homeContentDetails.setContentName(object1.optString("ContentName"));
                homeContentDetails.setContentId(object1.optString("ContentId"));
                homeContentDetails.setServerDate(object1.optString("ServerDate"));
                homeContentDetails.setSize(object1.optString("Size"));
                homeContentDetails.setIsUpdateAvailable(object1.optString("IsUpdateAvailable"));
                homeContentDetails.setAccessStatus(object1.optString("AccessStatus"));
                homeContentDetails.setViewStatus(object1.optString("ViewedStatus"));
                if(object1.getString("FileType").equalsIgnoreCase("LearningPath")|| object1.getString("FileType").equalsIgnoreCase("LearningPaths")){
                    homeContentDetails.setSubscribeStatus(object1.optString("SubscribedCount"));
                }
                if(object1.has("DueDate")){
                    homeContentDetails.setDueDate(object1.optString("DueDate"));
                }
                homeContentDetails.setIsOffline(object1.optString("IsOffline"));
                homeContentDetails.setOfflineDays(object1.optString("OfflineDays"));
                homeContentDetails.setOfflineEnabledDate(object1.optString("OfflineEnabledDate"));
                homeContentDetails.setOfflineExpiredDate(object1.optString("OfflineExpiredDate"));
                homeContentDetails.setValidity(object1.optString("Validity"));
                // When offline access is off for the app, every item is marked "0" whatever the
                // server sent.
                if(!HomeActivtiy.offlineAccessStatus){
                    homeContentDetails.setIsOffline("0");
                }
                // Real items are flagged as not view-more so they can be told apart from the
                // trailing marker.
                homeContentDetails.setViewMore(false);
                homeContentDetails.setCarouselId(carouselDto.getCarouselId());
                homeContentDetails.setCarouselName(carouselDto.getCarouselName());
                homeContentDetails.setSliderType(carouselDto.getSliderType());
                homeContentDetailsList.add(homeContentDetails);
            }
            // If Config.carosalCount does not parse as an integer, the exception skips the marker
            // but the items already built are still returned.
            int carouselCount = Integer.valueOf(Config.carosalCount);
            // The marker is appended when the record count reaches the configured count. If that
            // count were 10, then 10 records give 11 entries and 9 records give 9.
            if(count>=carouselCount){
                HomeContentDetails homeContentDetails = new HomeContentDetails();
                homeContentDetails.setViewMore(true);
                homeContentDetails.setCarouselId(carouselDto.getCarouselId());
                homeContentDetails.setCarouselName(carouselDto.getCarouselName());
                homeContentDetails.setSliderType(carouselDto.getSliderType());
                homeContentDetailsList.add(homeContentDetails);
            }
        }catch (Exception ignored){}
        return homeContentDetailsList;
    }
}
