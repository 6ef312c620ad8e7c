/*
 * Builds JSON requests for a page of the whole catalog or of one folder and posts them through
 * RequestCreator, with itself as the RestListener. Replies to both request kinds go to one
 * handler, which walks the Records array, writes records to the local database through
 * LoginDatabaseHandler, and passes on only records that neither the key status nor the validity
 * marks as expired. Device fields and the user and organisation ids come from static Config
 * values, and a matching record can overwrite Config.trustedShare. A failed request reaches the
 * view as onCatalogError.
 */
package com.obsania.catalog;

import android.content.Context;

import com.R;
import com.android.volley.VolleyError;
import com.dalletia.LoginDatabaseHandler;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.CommonData;
import com.utils.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogPresenterImpl implements CatalogPresenter, RestListener {

    /**
     * Gets the filtered page after a successful reply, or an error call after a failed one.
     */
    private CatalogView catalogView;
    /**
     * Used to post requests, to open the local database and to read the expired string resource.
     */
    private Context context;

    public CatalogPresenterImpl(Context context, CatalogView catalogView){
        this.context = context;
        this.catalogView = catalogView;
    }

    /**
     * limitStart acts as a page number and limitEnd as the page size, as the index arithmetic
     * shows.
     */
    @Override
    public void getCatalogList(int limitStart, int limitEnd) {
        // 1-based inclusive index range of the requested page
        int endIndex = limitStart * limitEnd;
        // Example: limitStart 3 and limitEnd 10 give endIndex 30 and startIndex 21, so items 21 to
        // 30 are requested; limitStart 1 starts at item 1.
        int startIndex = endIndex - limitEnd + 1;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DeviceId", Config.device_id);
            jsonObject.put("DeviceName",  Config.device_name);
            jsonObject.put("DeviceOS", Config.device_os);
            jsonObject.put("StartIndex", startIndex);
            jsonObject.put("EndIndex", endIndex);
            // The identifier passed here is the key that successResponse and errorResponse switch
            // on when the reply arrives.
            RequestCreator.getInstance().postRequest(context, Config.GET_CATALOG_PAGENATED_CONTENT, jsonObject, this, Config.restIdentifier.GET_CATALOG_PAGENATED_CONTENT, "jobj_req");
        } catch (JSONException j){
            // If this is reached, no request is posted and the view is not called, so the screen
            // gets neither a page nor an error.
            j.printStackTrace();
        }
    }

    /**
     * Uses the same paging arithmetic as getCatalogList, scoped to one folder; the reply takes the
     * same parsing path.
     */
    @Override
    public void getFolderCatalogList(String folderId, String isfavUser, int limitStart, int limitEnd) {
        // 1-based inclusive index range of the requested page
        int endIndex = limitStart * limitEnd;
        // Example: limitStart 2 and limitEnd 25 request items 26 to 50.
        int startIndex = endIndex - limitEnd + 1;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FolderId", folderId);
            jsonObject.put("DeviceId", Config.device_id);
            jsonObject.put("DeviceName",  Config.device_name);
            jsonObject.put("DeviceOS", Config.device_os);
            jsonObject.put("StartIndex", startIndex);
            jsonObject.put("EndIndex", endIndex);
            // isfavUser is sent under IsSetAccess, the same key each returned record carries back
            // and that is stored as isseraccess.
            jsonObject.put("IsSetAccess", isfavUser);

            RequestCreator.getInstance().postRequest(context, Config.GET_CATALOG_FOLDER_CONTENT, jsonObject, this, Config.restIdentifier.GET_CATALOG_FOLDER_CONTENT, "jobj_req");
        } catch (JSONException j){
            j.printStackTrace();
        }
    }

    /**
     * Both catalog identifiers share handleCatalogResponse; any other identifier is ignored.
     */
    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject jsonObject) {
        switch (identifier){
            case GET_CATALOG_PAGENATED_CONTENT:
                handleCatalogResponse(jsonObject);
                break;

            case GET_CATALOG_FOLDER_CONTENT:
                handleCatalogResponse(jsonObject);
                break;
        }
    }

    /**
     * The VolleyError itself is not passed on, and identifiers other than the two catalog ones are
     * ignored.
     */
    @Override
    public void errorResponse(Config.restIdentifier identifier, VolleyError volleyError) {
        // Both the paged catalog and the folder catalog report errors to the view.
        switch (identifier){
            case GET_CATALOG_PAGENATED_CONTENT:
            case GET_CATALOG_FOLDER_CONTENT:
                catalogView.onCatalogError();
                break;
        }
    }

    /**
     * Stores expired and live records locally, collects only records whose key status and validity
     * are both not expired, and hands that list to the view once, after the loop.
     */
    private void handleCatalogResponse(JSONObject response) {

        // Because the list starts empty, an empty Records array still leads to updateCatalogPage
        // with an empty list.
        ArrayList<CommonData> resultDatas = new ArrayList<CommonData>();

        try {
            // getJSONObject and getJSONArray throw JSONException when Result or Records is
            // missing, which skips the loop and the view update.
            JSONArray records = response.getJSONObject("Result").getJSONArray("Records");

            LoginDatabaseHandler loginDatabaseHandler=new LoginDatabaseHandler(context);

            for (int i = 0; i < records.length(); i++) {
                JSONObject object = records.getJSONObject(i);
                // optString yields an empty string for an absent field, so missing fields are
                // stored and shown as empty text instead of failing the parse.
                String id = object.optString("TitleID");
                String name = object.optString("Name");
                String productdesc = object.optString("ProductDesc");
                String type = object.optString("Type");
                String streamingtype = object.optString("Streamingtype");
                String size = object.optString("FileSize");
                String publisher = object.optString("Publisher");
                String version = object.optString("Version");
                String versiondescription = object.optString("VersionDesc");
                String filepathurl = object.optString("FilePathURL");
                String basepage = object.optString("Basepage");
                String validity = object.optString("Validity");
                String copypaste = object.optString("CopyPaste");
                String save = object.optString("Save");
                String print = object.optString("Print");
                String printablepages = object.optString("Pages");
                String nonprintablepages = object.optString("NonPrintablePages");
                String search = object.optString("Search");
                String watermarkimageurl = object.optString("WaterMarkURL");
                String remainingactivationcount = object.optString("RemainingActivationCount");
                String newversionsize = object.optString("NewVersionSize");
                String isUpdateAvailable = object.optString("IsUpdateAvailable");
                String accessStatus = object.optString("AccessStatus");
                String publisheddate = object.optString("PublishedDate");
                String isseraccess = object.optString("IsSetAccess");
                String serverDate = object.optString("ServerDate");
                String offlineActivatedDate = object.optString("OfflineActivatedDate");
                String offlineExpiredDate = object.optString("OfflineExpiryDate");
                String offline_days = object.optString("OfflineDays");
                String allowTrustedShare = object.optString("AllowTrustedShare");
                String subItemCount = object.optString("SubItemCount");
                String dockey = object.optString("KeyValue");
                String keyStatus = object.optString("KeyStatus");

                // The outer branch splits on key status; validity is tested inside both branches.
                if(keyStatus!=null)
                {
                    // Case-insensitive match against the localized R.string.expired text, so the
                    // server value must equal that resource text in the current locale.
                    if(keyStatus.equalsIgnoreCase(context.getResources().getString(R.string.expired)))
                    {
                        // With an expired key, only a record whose validity is also expired is
                        // stored; an expired key with any other validity is neither stored nor
                        // shown.
                        if(validity.equalsIgnoreCase(context.getResources().getString(R.string.expired)))
                        {
                            // The row gets the user and organisation ids held in Config at the
                            // moment the reply is parsed.
                            String userid= Config.user_id;
                            String org_id= Config.org_id;

                            loginDatabaseHandler.insertEntry(dockey, id, keyStatus,
                                    name, productdesc, type, streamingtype,
                                    size, publisher, version, versiondescription,
                                    filepathurl, basepage, validity, copypaste,
                                    save, print, printablepages, nonprintablepages, search, watermarkimageurl,
                                    remainingactivationcount, newversionsize, isUpdateAvailable,
                                    accessStatus, publisheddate, offline_days, allowTrustedShare, subItemCount, userid,org_id,isseraccess);
                            // SWF records are written by insertEntry only; every other type also
                            // goes through updateOfflineContents.
                            if(!type.equalsIgnoreCase("SWF"))
                                loginDatabaseHandler.updateOfflineContents(dockey, id,
                                        validity,
                                        name, productdesc, type, streamingtype,
                                        size, publisher, version,
                                        versiondescription, filepathurl, basepage, validity,
                                        copypaste,
                                        save, print, printablepages, nonprintablepages,search, watermarkimageurl, remainingactivationcount, newversionsize,
                                        isUpdateAvailable, accessStatus, publisheddate, offline_days, allowTrustedShare);
                        }
                    }
                    else
                    {
                        // A key that is not expired but has expired validity takes the same
                        // store-only path: saved, also passed to updateOfflineContents for non-SWF
                        // types, and left out of the list.
                        if(validity.equalsIgnoreCase(context.getResources().getString(R.string.expired)))
                        {
                            loginDatabaseHandler.insertEntry(dockey, id, keyStatus,
                                    name, productdesc, type, streamingtype,
                                    size, publisher, version, versiondescription,
                                    filepathurl, basepage, validity, copypaste,
                                    save, print, printablepages, nonprintablepages, search, watermarkimageurl,
                                    remainingactivationcount, newversionsize, isUpdateAvailable,
                                    accessStatus, publisheddate, offline_days, allowTrustedShare, subItemCount, Config.user_id,Config.org_id,isseraccess);
                            if(!type.equalsIgnoreCase("SWF"))
                                loginDatabaseHandler.updateOfflineContents(dockey, id,
                                        validity,
                                        name, productdesc, type, streamingtype,
                                        size, publisher, version,
                                        versiondescription, filepathurl, basepage, validity,
                                        copypaste,
                                        save, print, printablepages, nonprintablepages,search, watermarkimageurl, remainingactivationcount, newversionsize,
                                        isUpdateAvailable, accessStatus, publisheddate, offline_days, allowTrustedShare);
                        }
                        else
                        {
                            if(Config.fileName!=null)
                            {
                                if(Config.fileName.equalsIgnoreCase(name))
                                {
                                    // Changes shared state: when the record name matches
                                    // Config.fileName ignoring case, its AllowTrustedShare
                                    // replaces Config.trustedShare; if several records match, the
                                    // last one in the array wins.
                                    Config.trustedShare=allowTrustedShare;
                                }
                            }
                            // Only records with neither key status nor validity expired get here
                            // and become CommonData for the view, in array order.
                            CommonData commonData = new CommonData();
                            commonData.setDockey(dockey);
                            commonData.setContentStatus(keyStatus);
                            commonData.setId(id);
                            commonData.setName(name);
                            commonData.setType(type);
                            commonData.setSize(size);
                            commonData.setPublisher(publisher);
                            commonData.setVersion(version);
                            commonData.setVersiondescription(versiondescription);
                            commonData.setFilepathurl(filepathurl);
                            commonData.setValidity(validity);
                            commonData.setCopypaste(copypaste);
                            commonData.setSave(save);
                            commonData.setPrint(print);
                            commonData.setSearch(search);
                            commonData.setRemainingactivationcount(remainingactivationcount);
                            commonData.setNewversionsize(newversionsize);
                            commonData.setIsUpdateAvailable(isUpdateAvailable);
                            commonData.setAccessStatus(accessStatus);
                            commonData.setPublisheddate(publisheddate);
                            commonData.setOfflineDays(offline_days);
                            commonData.setProductdescription(productdesc);
                            commonData.setStreamingtype(streamingtype);
                            commonData.setVersiondescription(versiondescription);
                            commonData.setBasepage(basepage);
                            commonData.setPrintablepages(printablepages);
                            commonData.setNonprintablepages(nonprintablepages);
                            commonData.setWatermarkimageurl(watermarkimageurl);
                            commonData.setAllowtrustedshare(allowTrustedShare);
                            commonData.setSubitemcount(subItemCount);

                            commonData.setIssetaccess(isseraccess);

                            commonData.setOfflinedays_viewContent(offline_days);
                            commonData.setOfflineactivateddate(offlineActivatedDate);
                            commonData.setServerDate(serverDate);
                            commonData.setOfflineExpiredDate(offlineExpiredDate);
                            // Favourite, view and rating counters are not read from the reply and
                            // always start at "0".
                            commonData.setIsfavourite("0");
                            commonData.setTotalviews("0");
                            commonData.setTotalrated("0");
                            resultDatas.add(commonData);

                            // Live records are saved with the same fields as on the expired paths,
                            // but without the updateOfflineContents call.
                            loginDatabaseHandler.insertEntry(dockey, id, keyStatus,
                                    name, productdesc, type, streamingtype,
                                    size, publisher, version, versiondescription,
                                    filepathurl, basepage, validity, copypaste,
                                    save, print, printablepages, nonprintablepages, search, watermarkimageurl,
                                    remainingactivationcount, newversionsize, isUpdateAvailable, accessStatus,
                                    publisheddate, offline_days, allowTrustedShare, subItemCount, Config.user_id,Config.org_id,isseraccess);

                        }
                    }
                }


            }

            // Called once per reply; a JSONException partway through skips this call even though
            // earlier records were already written to the database.
            catalogView.updateCatalogPage(resultDatas);

        } catch (JSONException e) {
            // Parse failures are only logged; the view gets neither updateCatalogPage nor
            // onCatalogError.
            e.printStackTrace();
        }
    }
}
