/*
 * Posts two kinds of channel request through RequestCreator and forwards the raw JSON reply, or an
 * error signal, to the ChannelView. Both requests carry the GET_CHANNEL_DETAILS identifier, so
 * replies to either reach the same callback, and the view cannot tell from the call alone which
 * request answered.
 */
package com.obsania.channel;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPresenterImpl implements ChannelPresenter, RestListener {

    private ChannelView channelView;
    private Context context;

    public ChannelPresenterImpl(Context context, ChannelView channelView){
        this.context = context;
        this.channelView = channelView;
    }
    @Override
    public void getChannelDetails(String limitStart, boolean isFollowingChannels,String categoryId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pagenumber", limitStart);
            if(isFollowingChannels)
                jsonObject.put("pagesize", "28");
            else
                jsonObject.put("pagesize", "16");
            jsonObject.put("searchtext", "");
            jsonObject.put("categoryid", categoryId);

            // DtcId, ExternalId and IsMobile are fixed values; cKey carries the session id read
            // from Config at call time.
            jsonObject.put("DtcId", "7");
            jsonObject.put("ExternalId", "");
            jsonObject.put("IsMobile", 1);
            jsonObject.put("cKey", Config.sessionId);

            RequestCreator.getInstance().postRequest(context, Config.CHANNEL_DETAILS, jsonObject, this, Config.restIdentifier.GET_CHANNEL_DETAILS, "jobj_req");
        } catch (JSONException j){
            j.printStackTrace();
        }
    }

    @Override
    public void getChannelContentDetails(String paramsValue, boolean isFollowingChannels, String paramsName, String searchText, String paramsId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pagenumber", paramsValue);
            if(isFollowingChannels)
                jsonObject.put("pagesize", "28");
            else
                jsonObject.put("pagesize", "20");
            jsonObject.put("searchtext", searchText);
            jsonObject.put(paramsName,paramsId);
            // IsMobile is added only when that dynamic key is channelid, compared ignoring case.
            if(paramsName.equalsIgnoreCase("channelid")) {
                jsonObject.put("IsMobile", 1);
            }
            RequestCreator.getInstance().postRequest(context, Config.CHANNEL_CONTENT_DETAILS, jsonObject, this, Config.restIdentifier.GET_CHANNEL_DETAILS, "jobj_req");
        } catch (JSONException j){
            j.printStackTrace();
        }
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject jsonObject) {
        // The reply is passed on unparsed; other identifiers are dropped.
        switch (identifier){
            case GET_CHANNEL_DETAILS:
                channelView.channelResponseSuccess(jsonObject);
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError volleyError) {
        switch (identifier){
            case GET_CHANNEL_DETAILS:
                channelView.channelResponseError();
                break;
        }
    }
}
