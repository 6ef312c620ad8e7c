/*
 * Callback the info list's adapter is given for a tapped channel or tag row.
 */
package com.obsania.contentinfo;

import com.model.ContentDetailModel;

public interface InfoTagChannelListener {
    public void onItemClick(ContentDetailModel contentDetailModel);

}
