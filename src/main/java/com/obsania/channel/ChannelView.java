/*
 * Gets a raw channel reply or a failure signal.
 */
package com.obsania.channel;

import org.json.JSONObject;

public interface ChannelView {

    void channelResponseSuccess(JSONObject response);
    void channelResponseError();
}
