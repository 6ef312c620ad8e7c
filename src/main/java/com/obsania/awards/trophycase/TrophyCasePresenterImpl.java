/*
 * Fetches trophy case entries over a REST call and turns the JSON reply into TrophyCaseDto objects
 * for the view. getTrophyCase posts the request with this object as listener; the reply comes back
 * through successResponse or errorResponse, matched by identifier, and both dismiss the progress
 * dialog before handing entries or the end of loading to the view.
 */
package com.obsania.awards.trophycase;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dto.TrophyCaseDto;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrophyCasePresenterImpl implements TrophyCasePresenter, RestListener {
    private TrophyCaseView trophyCaseView;
    private Context context;

    public TrophyCasePresenterImpl(Context context, TrophyCaseView trophyCaseView) {
        this.trophyCaseView = trophyCaseView;
        this.context = context;
    }


    @Override
    public void getTrophyCase() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is an empty JSON object; an exception while building or sending it is only
            // printed, and the view then gets no callback.
            RequestCreator.getInstance().postRequest(context, Config.GET_TROPHY_CASE_API, jsonObject,
                    this, Config.restIdentifier.GET_TROPHY_CASE, "jobj_req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject response) {
        switch (identifier) {
            case GET_TROPHY_CASE:
                Config.getProgressDialogDismiss(context);
                handleTrophyCaseResponse(response);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError e) {
        switch (identifier) {
            case GET_TROPHY_CASE:
                Config.getProgressDialogDismiss(context);
                trophyCaseView.hideProgress();
                break;
        }

    }

    private void handleTrophyCaseResponse(JSONObject jsonObject) {
        try {
            // Each element of Result needs all seven keys, since getString throws on a missing
            // one; that aborts the whole reply and updateAdapter is not called.
            JSONArray jsonArray = jsonObject.getJSONArray("Result");

            List<TrophyCaseDto> trophyCaseDtoList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObject = jsonArray.getJSONObject(i);

                String badgeId = resultObject.getString("BadgeId");
                String name = resultObject.getString("Name");
                String shortDesc = resultObject.getString("ShortDescription");
                String longDesc = resultObject.getString("LongDescription");
                String imgUrl = resultObject.getString("ImageUrl");
                String completedOn = resultObject.getString("CompletedOn");
                String earned = resultObject.getString("Earned");

                TrophyCaseDto trophyCaseDto = new TrophyCaseDto();
                trophyCaseDto.setBadgeId(badgeId);
                trophyCaseDto.setName(name);
                trophyCaseDto.setShortDesc(shortDesc);
                trophyCaseDto.setLongDesc(longDesc);
                trophyCaseDto.setImgUrl(imgUrl);
                trophyCaseDto.setCompletedOn(convertDate(completedOn));
                // parseBoolean yields true only for the text true in any letter case; any other
                // value counts as unearned.
                trophyCaseDto.setEarned(Boolean.parseBoolean(earned));

                trophyCaseDtoList.add(trophyCaseDto);
            }

            trophyCaseView.updateAdapter(trophyCaseDtoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reformats a timestamp with milliseconds into month-day-year text; both formats use the
     * default time zone, so the day does not shift. If parsing fails the error is printed and null
     * is returned.
     */
    private String convertDate (String strInpDate) {
        String strOutputDate = null;
        try {
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            String outputPattern = "MM-dd-yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            date = inputFormat.parse(strInpDate);
            strOutputDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strOutputDate;
    }

}
