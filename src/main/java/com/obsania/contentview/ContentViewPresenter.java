/*
 * Declares the content actions a view delegates: open content, open catalog content online or
 * offline, batch catalog download, and device activation.
 */
package com.obsania.contentview;

import org.json.JSONObject;

public interface ContentViewPresenter {
     void viewContent(JSONObject jsonObject);
     void viewCatalogContent(JSONObject jsonObject, boolean isOffline);
     void multipleCatalogDownload(String folderIDs, String onlineContentIds, String offlineFolderId);
     void sendDeviceActivation(JSONObject jsonObject);
}
