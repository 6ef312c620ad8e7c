/*
 * Downloads a file from a URL into the app's external documents directory and shows percent
 * progress in a horizontal dialog and on the calling screen. It then writes an AES-encrypted copy
 * and deletes the plain file. Callers set the URL, name and type through the setters before
 * execute(): onPreExecute shows the dialog, doInBackground copies and encrypts, and onPostExecute
 * acts on the status string it returns. On success the download is recorded in the local database,
 * then either the multi-select flow continues or a viewer activity is opened and the calling
 * screen refreshed. Much of the state is shared through static fields on Config,
 * ViewContentHandler, LoginHandler and the calling activities.
 */
package com.dradaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.AESEncryption;
import com.ArticulateEbookActivity;
import com.HomeActivtiy;
import com.ImageViewActivity;
import com.R;
import com.VideoViewActivity;
import com.ViewAllActivity;
import com.WebViewActivity;
import com.WebViewerActivity;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.dortara.ViewContentHandler;
import com.obsania.advancedsearch.AdvSearchActivity;
import com.obsania.advancedsearch.ContentDetailsLstActivity;
import com.obsania.assessment.learnersubmission.LearnerSubmissionActivity;
import com.obsania.assessment.learnersubmission.LearnerSubmissionFragment;
import com.obsania.assessment.menu.AssessmentRelatedActivity;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogFragment;
import com.obsania.catalog.CatalogInfoActivity;
import com.obsania.contentinfo.ContentInfoViewActivity;
import com.obsania.favorites.FavoritesActivity;
import com.obsania.home.HomeFragmentNew;
import com.obsania.lpdetails.LearningPathDetailsActivity;
import com.obsania.lpdetails.overview.LpOverViewFragment;
import com.obsania.lpdetails.related.LpRelatedFragment;
import com.utils.AppPreferenceManager;
import com.utils.Application;
import com.utils.Config;
import com.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Downloads a content file, encrypts it and registers it for offline viewing.
 * */
public class OfflineDownloader extends AsyncTask<Void, Integer, String> {
    URL linkURL = null;
    /**
     * Status returned by doInBackground. It stays "success" unless the cancel button or a catch
     * block sets it to "connection_failure" or "file_not_found", and onPostExecute branches on it.
     */
    String success_flag = "success";
    String contentid;
    /**
     * When this is still null after a successful download, onPostExecute takes the key from the
     * first entry of ViewContentHandler.viewcontentlist.
     */
    String documentkey;
    /**
     * Passed unchanged to the viewer activity as the "offline_flag" extra.
     */
    public boolean offline_download_flag;

    public Context context;
    public String setWaterMarkImgUrl;
    public CompoundButton togglebtn;

    private AsyncTask<Void, Integer, String> updateTask = null;
    public ProgressDialog loadingProgress;
    /**
     * Points at this task once onPreExecute has run, so the anonymous cancel listener can call
     * cancel(true) on it.
     */
    OfflineDownloader offline = null;
    Fragment fragment;
    /**
     * Path of the encrypted copy. It is assigned only after encryption finishes and is then stored
     * in the database and sent as the "filepath" extra.
     */
    String sdCardFilePath = null;
    String TAG_NAME = "OfflineDownloader";
    LoginDatabaseHandler dbHandler;
    String orgid = null;
    String userid = null;
    String offlineversion;
    public String trustedsharecount;
    /**
     * Static, so every new instance rebinds these to the "OnOffLineFlage" preferences, and all
     * instances share one editor.
     */
    public static SharedPreferences setting;
    public static SharedPreferences.Editor  settingEditor;
    public static boolean isChecked;
    /**
     * Saved as the watermark option with every watermark row written in multiple-download mode.
     */
    public String watermarkoption="2";
    /**
     * Stays "" unless the background thread downloads a watermark, and is saved as the watermark
     * file path either way.
     */
    public String watermarkfilepath ="" ;
    public String watermark = "";
    /**
     * Holds the message of a FileNotFoundException raised during the download.
     */
    String alertMessage = "";
    /**
     * Static directory for watermark images, recomputed by each constructor.
     */
    static String watermarkpath;

    /**
     * Binds preferences, the database handler and the watermark directory to the given context.
     * onPostExecute casts the context to Activity to start a viewer, and the progress dialog is
     * built on it, so an Activity context is expected.
     */
    public OfflineDownloader(Context context) {
        this.context = context;
        setting = context.getSharedPreferences("OnOffLineFlage", 0);
        settingEditor = setting.edit();
        dbHandler = new LoginDatabaseHandler(this.context);
        // For example, <external Documents dir>/watermark. The directory itself is created lazily
        // by downloadWatermark.
        watermarkpath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "watermark";

    }

    private String fileName;
    private String fileType;
    private String filePath;
    private String filePathUrl;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * fileName and fileType together form both the plain name "name.type" and the encrypted name
     * "encname.type".
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Must be set before execute(), because doInBackground builds its URL from this value.
     */
    public void setFilePathUrl(String filePathUrl) {
        this.filePathUrl = filePathUrl;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        offline = this;
        // Runs on the UI thread before the background work, so the dialog is visible before the
        // first progress update arrives.
        createCancelProgressDialog();
    }

    /**
     * The dialog runs from 0 to 100 and cannot be dismissed by back or an outside touch, so the
     * button below is the only way to stop a single download.
     */
    private void createCancelProgressDialog() {
        loadingProgress = new ProgressDialog(context);
        loadingProgress.setMessage("Downloading. Please wait...");
        loadingProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingProgress.setMax(100);
        loadingProgress.setCancelable(false);
        // In multiple-download mode no Cancel button is added, so a batch cannot be interrupted
        // from this dialog.
        if (!Config.multipleDownload) {
            loadingProgress.setButton(context.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Drops queued network requests tagged "WEPAPI" in the app-wide
                            // request queue.
                            Application.getInstance().cancelPendingRequests("WEPAPI");
                            Config.offline_download_flag = false;
                            // cancel(true) below interrupts the worker, and for a cancelled task
                            // AsyncTask calls onCancelled instead of onPostExecute. Each screen's
                            // progress cleanup is therefore done here rather than in
                            // onPostExecute.
                            success_flag = "connection_failure";
                            // Acts only while the dialog is still showing, so a click that arrives
                            // after dismissal does nothing.
                            if (loadingProgress.isShowing()) {
                                offline.cancel(true);
                                loadingProgress.dismiss();
                                // ContentInfoViewActivity and CatalogInfoActivity get their cancel
                                // flag set and their progress reset. LearningPathDetailsActivity
                                // only gets the toast.
                                if (context instanceof ContentInfoViewActivity) {
                                    ContentInfoViewActivity.isCancelDownload = true;
                                    ContentInfoViewActivity.cancelDownloadProgress();
                                    Config.customToast(context, "Download cancelled");
                                }
                                else if (context instanceof CatalogInfoActivity) {
                                    CatalogInfoActivity.isCancelDownload = true;
                                    CatalogInfoActivity.cancelDownloadProgress();
                                    Config.customToast(context, "Download cancelled");
                                }
                                else if (context instanceof LearningPathDetailsActivity){
                                    Config.customToast(context, "Download cancelled");
                                }
                            }

                        }
                    });
        }
        loadingProgress.show();
    }

    @Override
    protected void onCancelled() {
        // Adds no cleanup of its own; the cancel button's listener has already reset the UI by the
        // time this runs.
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage computed in doInBackground. It is mirrored into the dialog
        // and, for two screens, into their own progress indicators through static methods.
        loadingProgress.setProgress(values[0]);
        if (context instanceof ContentInfoViewActivity) {
            ContentInfoViewActivity.updateDownloadProgress(values[0]);
        }
        else if (context instanceof CatalogInfoActivity) {
            CatalogInfoActivity.updateDownloadProgress(values[0]);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            URL url = new URL(filePathUrl);
            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            // Taken from the Content-Length header and used as the denominator of the progress
            // percentage.
            int lengthOfFile = connection.getContentLength();
            BufferedInputStream inStream = new BufferedInputStream(input);
            File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            String sdCardPath = directory.getAbsolutePath();
            // Creates the documents directory if it is absent, before the output file is opened
            // inside it.
            if (!directory.exists()) {
                directory.mkdir();
            }
            // For example, fileName "report" and fileType "pdf" give report.pdf in the documents
            // directory.
            File newFile = new File(directory, fileName + "." + fileType);
            // A leftover file from an earlier run is deleted and recreated, so writing starts from
            // an empty file.
            if (newFile.exists()) {
                newFile.delete();
                newFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            long total = 0;
            int bufferLength = 0;
            // Reads raw chunks of up to 1024 bytes until read returns end of stream (-1); each
            // chunk is written straight to the file.
            while ((bufferLength = input.read(buffer)) > 0) {
                total += bufferLength;
                // total is a long, so total*100 cannot overflow for large files. For example, 2048
                // bytes read of 8192 gives 2048*100/8192 = 25 percent.
                publishProgress((int) (total * 100 / lengthOfFile)); //0% to 100
                outputStream.write(buffer, 0, bufferLength);
            }
            // Both streams are closed before encryption, so the encrypter reads a complete plain
            // file.
            outputStream.close();
            input.close();
            // Keep only an encrypted copy of the downloaded file
            AESEncryption encryption = new AESEncryption("AES");
            // cFilePath names the same plain file as newFile. The encrypted target only adds the
            // "enc" prefix, so report.pdf becomes encreport.pdf in the same directory.
            String cFilePath = sdCardPath + File.separator + fileName + "." + fileType;
            sdCardFilePath = sdCardPath + File.separator + "enc" + fileName + "." + fileType;
            encryption.encryptFile(cFilePath, sdCardFilePath);
            // The plain copy is deleted, leaving only the encrypted file on disk.
            newFile.delete();
        } catch (FileNotFoundException e){
            e.printStackTrace();
            success_flag = "file_not_found";
            Config.offline_download_flag = false;
            alertMessage = e.getMessage();
        } catch (Exception e) {
            // Every other failure, from network, file I/O or encryption, is reported as a
            // connection failure.
            success_flag = "connection_failure";
            Config.offline_download_flag = false;
            Logger.error("DownloadIssue_",e);
        }
        // Returns "success" unless one of the catch blocks or the cancel button changed the flag
        // first.
        return success_flag;
    }

    @Override
    protected void onPostExecute(String result) {
        // The "StatusFlag" preference is cleared whatever the result, and commit writes it
        // synchronously.
        settingEditor.putBoolean("StatusFlag", false);
        settingEditor.commit();
        if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
            Bitmap waterMarkImg = Config.waterMarkBitmap;
        }
        // The dialog is dismissed before any result handling, so later toasts and dialogs are not
        // hidden behind it.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (result == "connection_failure") {
            // A connection failure sets the global download flag to true. ContentInfoViewActivity
            // gets isCancelDownload false, while CatalogInfoActivity gets true.
            Config.offline_download_flag = true;
            Config.customToast(context, context.getResources().getString(R.string.connection_failed));
            if (context instanceof ContentInfoViewActivity) {
                ContentInfoViewActivity.isCancelDownload = false;
                ContentInfoViewActivity.cancelDownloadProgress();
            }
            else if (context instanceof CatalogInfoActivity) {
                CatalogInfoActivity.isCancelDownload = true;
                CatalogInfoActivity.cancelDownloadProgress();
            }
        }
        else if (result == "file_not_found"){
            // A missing file clears the global flag and marks both info screens as cancelled
            // before their progress is reset.
            Config.offline_download_flag = false;
            Config.customToast(context, context.getResources().getString(R.string.file_not_found));
            if (context instanceof ContentInfoViewActivity) {
                ContentInfoViewActivity.isCancelDownload = true;
                ContentInfoViewActivity.cancelDownloadProgress();
            }
            else if (context instanceof CatalogInfoActivity) {
                CatalogInfoActivity.isCancelDownload = true;
                CatalogInfoActivity.cancelDownloadProgress();
            }
        }
        else {
            if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
                Bitmap waterMarkImg = Config.waterMarkBitmap;
            }

            try {
               // Records the encrypted path and file type as offline content. A failure here is
               // only logged, and the rest of the success flow still runs.
               dbHandler.insertOfflineContentDetailData(context, sdCardFilePath,fileType);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("Null pointer Exception ", "Exception is ------->" + e);
            }

            OfflineUtil offline = new OfflineUtil();
            String device_id = Config.device_id;
            // Falls back to the first loaded content entry when no key was supplied, so
            // viewcontentlist must be populated when a download succeeds.
            if (documentkey == null) {
                documentkey = ViewContentHandler.viewcontentlist.get(0).getKeyvalue();
            }
            String contentIdFrmActvty = null;
            // The content name is passed to the viewer as "fileName" unless the current tab
            // position is 1, in which case the extra is null.
            if(AppPreferenceManager.getInstance().getTabPosition()!= 1) {
                contentIdFrmActvty = Config.contentName;
            }
            // Publishes the document key globally so other code can see which document was enabled
            // offline.
            Config.offline_enable_dockey = documentkey;
            String device_name = Config.device_name;
            String device_os = Config.device_os;
            contentid = Config.contentId;
            String app_version = Config.app_version;
            // With a single login entry index 0 is used; otherwise the entry at
            // Config.selected_org_pos is used. For example, with three organisations and position
            // 2, the third entry supplies userid and orgid.
            if (LoginHandler.arraylistdata.size() == 1) {
                userid = LoginHandler.arraylistdata.get(0).getUserid();
                orgid = LoginHandler.arraylistdata.get(0).getOrgId();
            } else {
                userid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                orgid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
            }
            // Marks the document as offline ("1") for this user and organisation.
            dbHandler.insertOffState(userid, orgid, documentkey, "1");
            // In multiple-download mode no viewer is opened. The watermark is stored and the batch
            // either finishes or moves on to the next selection.
            if (Config.multipleDownload) {
                // The watermark is fetched on a separate thread so the network call stays off the
                // UI thread. The thread writes the shared fields watermark and watermarkfilepath.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Download the watermark image in the background
                        if (ViewContentHandler.viewcontentlist.get(0).watermarktext.toString().length() != 0) {
                            watermark = ViewContentHandler.viewcontentlist.get(0).watermarktext.toString();
                            watermarkfilepath = downloadWatermark(watermark,documentkey);
                            watermark =null;
                        }
                        // Saves the watermark row whether or not an image was downloaded, using
                        // option "2" and the stored file path.
                        dbHandler.SaveOfflineWatermark(documentkey, watermarkoption, "", "", "", "", "", watermarkfilepath);
                    }
                }).start();

                // Updates the last-open date for Config.cId. The user and organisation here come
                // from HomeActivtiy.selected_org_pos, not Config.selected_org_pos as above.
                ContentValues values1 = new ContentValues();
                values1.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
                dbHandler.updateDTCLastOpenDate(
                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(),
                        Config.cId, values1);
                // && binds tighter than ||. The completion dialog shows either when the temporary
                // list is empty and checkboxCount equals multipledownloadCount, or when
                // multiSelectionList is empty. Otherwise the next selected item is started.
                if (Config.multiSelectionListTemp.isEmpty() && Config.checkboxCount == Config.multipledownloadCount || Config.multiSelectionList.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Download");
                    builder.setMessage(R.string.multiplecontent_download_successfully)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Pressing OK ends the batch: the selection lists and the
                                    // multiple-download flag are reset, then the home and view-all
                                    // lists reload their offline state.
                                    Config.offline_download_flag =false;
                                    dialog.dismiss();
                                    Config.multiSelectionList.clear();
                                    Config.multiSelectionListTemp.clear();
                                    Config.multipleDownload = false;
                                    HomeActivtiy.getDTCOfflineContents(context);
                                    HomeFragmentNew.notifyHomeAdapter();
                                    ViewAllActivity.selectAll = false;
                                    ViewAllActivity.notifyAllHomeAdapter();
                                }
                            });
                    AlertDialog dia = builder.create();
                    dia.show();

                } else {
                    // Hands control back to Config, which starts the download of the next selected
                    // item.
                    Config.downloadFileOffLineSelected(context);
                }
            } else {
             /* Pick the viewer activity for the downloaded file type */

                Intent intent = null;
                // The viewer is chosen by comparing Config.fileType, case-insensitively, with
                // string resources. A type matching none of them leaves intent null, so no viewer
                // starts, but the database updates below still run.
                Bundle bundle = new Bundle();
                // Office-style and PDF documents open in WebViewerActivity.
                if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf)) || Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc))
                        || Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt)) || Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls))
                        || Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.word)) || Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.odt)))
                {
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, WebViewerActivity.class);
                } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xod))) {
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, WebViewerActivity.class);
                } else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html))) {
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, WebViewActivity.class);
                } else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook)) ||
                        Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate))) {
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, ArticulateEbookActivity.class);
                }
                else if (Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))){
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, ImageViewActivity.class);
                } else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))) {
                    Config.customToast(context, "Content downloaded");
                    intent = new Intent(context, VideoViewActivity.class);
                }
                // Extras read by the viewer. "filepath" is the encrypted copy and "viewmode" is
                // fixed to "download".
                bundle.putString("userid", userid);
                bundle.putString("strurl", Config.hyperlinkurl);
                bundle.putString("offlineConentId", contentid);
                bundle.putString("offlineDockey", documentkey);
                bundle.putString("offlineversion", offlineversion);
                bundle.putString("orgid", orgid);
                bundle.putString("deviceid", device_id);
                bundle.putString("devicename", device_name);
                bundle.putString("deviceos", device_os);
                bundle.putString("appversion", app_version);
                bundle.putString("filepath", sdCardFilePath);
                bundle.putString("viewmode", "download");
                bundle.putString("waterMarkImgUrl", setWaterMarkImgUrl);
                bundle.putBoolean("offline_flag", offline_download_flag);
                bundle.putString("filetype", fileType);
                bundle.putString("favorites", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                bundle.putString("trustedsharecount", trustedsharecount);
                bundle.putString("fileName", contentIdFrmActvty);

                // After the viewer is chosen, Config.fileType is overwritten with this task's own
                // file type.
                Config.fileType = fileType;
                // Records the current date and time as the last-open date of Config.cId for the
                // selected organisation's user.
                ContentValues values = new ContentValues();
                values.put("lastOpenDate", Utils.getCurrDateAndTime(new Date()));
                dbHandler.updateDTCLastOpenDate(
                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid(),
                        LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId(),
                        Config.cId, values);
                // The viewer is launched only when the tab position is -1. Tab 3 and every other
                // position update stored values and refresh the screen instead.
                if (AppPreferenceManager.getInstance().getTabPosition()== -1) {
                    // The request code depends on the first match among Config.ViewAllValue,
                    // Config.ContentCatalogue, "Home", Config.libraryflag and Config.AdvanceSrch,
                    // checked in that order, with 999 when none match. The context is cast to
                    // Activity to start it.
                    if (intent != null) {
                    intent.putExtras(bundle);
                    if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed")) {
                        ((Activity) context).startActivityForResult(intent, 1007);
                    } else if (Config.ViewAllValue.equalsIgnoreCase("Recently Added")) {
                        ((Activity) context).startActivityForResult(intent, 1007);
                    } else if (Config.ViewAllValue.equalsIgnoreCase("Most Popular")) {
                        ((Activity) context).startActivityForResult(intent, 1007);
                    } else if (Config.ViewAllValue.equalsIgnoreCase("Favorites")) {
                        ((Activity) context).startActivityForResult(intent, 1007);
                    } else if (Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                        ((Activity) context).startActivityForResult(intent, 1007);
                    }else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                        ((Activity) context).startActivityForResult(intent, 1008);

                    } else if (Config.ViewAllValue.equalsIgnoreCase("Home")) {
                        ((Activity) context).startActivityForResult(intent, 1002);
                    } else if (Config.libraryflag){
                        ((Activity) context).startActivityForResult(intent, 1006);
                    } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                        ((Activity) context).startActivityForResult(intent, 1012);
                    }
                    else {
                        ((Activity) context).startActivityForResult(intent, 999);
                    }
                    }
                } else if (AppPreferenceManager.getInstance().getTabPosition()== 3) {
                    // For tab 3, the first content entry's offline fields, ratings and
                    // downloadstatus "1" are written to the learning-path table, keyed by its
                    // title id.
                    ContentValues values3 = new ContentValues();
                    values3.put("OfflineDays", ViewContentHandler.viewcontentlist.get(0).getOfflineDays());
                    values3.put("OfflineEnabledDate", ViewContentHandler.viewcontentlist.get(0).getOfflineEnabledDate());
                    values3.put("ServerDate", ViewContentHandler.viewcontentlist.get(0).getServerDate());
                    values3.put("OfflineExpiredDate", ViewContentHandler.viewcontentlist.get(0).getOfflineExpiredDate());
                    values3.put("Validity", ViewContentHandler.viewcontentlist.get(0).getValidity());
                    values3.put("IsUpdateAvailable", ViewContentHandler.viewcontentlist.get(0).getIsUpdateAvailable());
                    values3.put("AccessStatus", ViewContentHandler.viewcontentlist.get(0).getAccessStatus());
                    values3.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                    values3.put("ratings", ViewContentHandler.viewcontentlist.get(0).getPercentagerating());
                    values3.put("downloadstatus", "1");
                    Config.updateLPDTCDBValues(context, ViewContentHandler.viewcontentlist.get(0).getTitleid(),
                            values3);
                    // For the learning-path screen, the current pager page's fragment is taken
                    // from the adapter and refreshed only if it is the overview or related
                    // fragment.
                    if(context instanceof LearningPathDetailsActivity) {
                        ViewPager viewPager = ((LearningPathDetailsActivity) context).customViewPager;
                        PagerAdapter adapter = viewPager.getAdapter();
                        Fragment currentFragement = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        if(currentFragement instanceof LpOverViewFragment){
                            ((LpOverViewFragment)(LpOverViewFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).updateAdapterAfterDownload();
                        }
                        else if(currentFragement instanceof LpRelatedFragment){
                            ((LpRelatedFragment)(LpRelatedFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).updateAdapterAfterDownload();
                        }

                    }
                    else if(context instanceof ContentInfoViewActivity){
                        // Refreshes the content info screen through a static method, not through
                        // this context.
                        ContentInfoViewActivity.updateAfterDownload();
                    }
                    else if (context instanceof CatalogInfoActivity) {
                        ((CatalogInfoActivity)context).updateAdapterAfterDownload();

                    }

                } else {
                    // For the remaining tab positions, the same offline fields without ratings and
                    // downloadstatus go to the general content table through
                    // Config.updateDTCDBValues.
                    ContentValues values2 = new ContentValues();
                    values2.put("OfflineDays", ViewContentHandler.viewcontentlist.get(0).getOfflineDays());
                    values2.put("OfflineEnabledDate", ViewContentHandler.viewcontentlist.get(0).getOfflineEnabledDate());
                    values2.put("ServerDate", ViewContentHandler.viewcontentlist.get(0).getServerDate());
                    values2.put("OfflineExpiredDate", ViewContentHandler.viewcontentlist.get(0).getOfflineExpiredDate());
                    values2.put("Validity", ViewContentHandler.viewcontentlist.get(0).getValidity());
                    values2.put("IsUpdateAvailable", ViewContentHandler.viewcontentlist.get(0).getIsUpdateAvailable());
                    values2.put("AccessStatus", ViewContentHandler.viewcontentlist.get(0).getAccessStatus());
                    values2.put("isfavourite", ViewContentHandler.viewcontentlist.get(0).getIsfavourite());
                    Config.updateDTCDBValues(context, ViewContentHandler.viewcontentlist.get(0).getTitleid(),
                            values2);
                    // Each known host screen gets its own refresh call, and the home screen gets
                    // none here.
                    if (context instanceof HomeActivtiy) {
                        // nothing to refresh on the home screen here
                    }
                    else if (context instanceof FavoritesActivity) {
                        FavoritesActivity.updateAdapterAfterDownload();

                    }else if (context instanceof LearnerSubmissionActivity) {
                        // Same pager lookup as for learning paths: the page is refreshed only when
                        // the current fragment is a LearnerSubmissionFragment.
                        ViewPager viewPager = ((LearnerSubmissionActivity) context).viewPager;
                        PagerAdapter adapter = viewPager.getAdapter();
                        Fragment currentFragement = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        if(currentFragement instanceof LearnerSubmissionFragment){
                            ((LearnerSubmissionFragment)(LearnerSubmissionFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).updateAdapterAfterDownload();
                        }
                    }
                    else if(context instanceof AssessmentRelatedActivity) {
                        // The assessment screen is refreshed through a static method.
                        AssessmentRelatedActivity.updateAdapterAfterDownload();
                    }
                    else if(context instanceof ContentDetailsLstActivity) {
                        ((ContentDetailsLstActivity) context).updateAdapterAfterDownload();
                    }
                    else if(context instanceof ContentInfoViewActivity){
                        // Refreshes the content info screen through its static method, as in the
                        // tab 3 branch.
                        ContentInfoViewActivity.updateAfterDownload();
                    }
                    else if (context instanceof CatalogInfoActivity) {
                        ((CatalogInfoActivity)context).updateAdapterAfterDownload();
                    }
                }
                // After any tab branch, a viewing-time record is written with the current time as
                // the start.
                String startTime;
                startTime = Utils.getCurrDateAndTime(new Date());
                LoginDatabaseHandler db = new LoginDatabaseHandler(context);
                // All four values come from the first content entry and are converted to strings
                // before use.
                final String noofdays = ViewContentHandler.viewcontentlist.get(0).getOfflinedays_viewContent().toString();
                final String offlineactivateddate = ViewContentHandler.viewcontentlist.get(0).getOfflineactivateddate().toString();
                final String serverdate = ViewContentHandler.viewcontentlist.get(0).getServerdate().toString();
                final String offlineexpireddate = ViewContentHandler.viewcontentlist.get(0).getOfflineexpireddate().toString();
                // A row is inserted only when the day count is present, is not the text "null",
                // and parses to a positive integer. "7" inserts a row; "0" and "" do not.
                if (noofdays != null && noofdays.length() != 0 && !noofdays.equalsIgnoreCase("null")) {
                    if (Integer.parseInt(noofdays) > 0) {
                        // The record is keyed by the content id and user id set earlier in this
                        // method.
                        db.insertOfflineNewViewingTime(contentid, noofdays, userid, serverdate, offlineactivateddate, offlineexpireddate, startTime);
                    }
                }
                // Clears the global download flag once the single-download flow has finished.
                Config.offline_download_flag = false;
            }
        }
    }

    /**
     * Saves the image at the waterMark URL as <watermarkpath>/<key>.png. Exceptions are only
     * printed, and the computed path is returned either way.
     */
    private String downloadWatermark(String waterMark, String documentkey)  {
        try {
             // The watermark text itself is the image URL, so text that is not a URL fails here
             // and goes straight to the catch blocks.
             URL url = new URL(waterMark);
            URLConnection ucon;
            File pdfFile;
            // Creates the watermark directory on first use.
            File directory = new File(watermarkpath);
            if (!directory.exists()) {
                directory.mkdir();
            }
            // The regex removes each hyphen together with one optional space on either side. For
            // example, "AB - 12-CD" becomes "AB12CD". Only the local parameter changes, not the
            // documentkey field.
            documentkey = documentkey.replaceAll("[ ]?-[ ]?", "");
            pdfFile = new File(directory, documentkey + ".png");
            // remove any previously downloaded watermark for this document
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            ucon = url.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) ucon;
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            InputStream inStr = null;
            // The response body is read only for HTTP 200.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStr = httpConn.getInputStream();
            }
            int charRead = 0;
            FileOutputStream wtr = new FileOutputStream(pdfFile);
            // A 1 MB buffer is used, so a typical image is copied in a few reads.
            byte[] buf = new byte[1024 * 1024];

            // copy the response body into the watermark file
            while ((charRead = inStr.read(buf)) != -1) {
                wtr.write(buf, 0, charRead);
            }
            wtr.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built from the cleaned key, so it matches the file name used above.
        return watermarkpath+File.separator+documentkey+".png";
    }

    /**
     * Refreshes whichever screen hosts the download, based on the context type, the tab position
     * and the fragment field.
     */
    public void reloadHome() {
        if (context instanceof HomeActivtiy) {
            FragmentManager fragmentManager = ((HomeActivtiy) context).getSupportFragmentManager();
            int tabPosition = AppPreferenceManager.getInstance().getTabPosition();
            // On tab position 1 of the home screen, the catalog fragment is looked up by tag "2"
            // and refreshed.
            if (tabPosition == 1){
                CatalogFragment catalogFragment = (CatalogFragment) fragmentManager.findFragmentByTag("2");
                catalogFragment.updateAfterDownload();

            }
        }
        // Runs only when a hosting fragment has been assigned to the fragment field. The home
        // screen's offline list is reloaded, then the matching fragment is refreshed.
        if (fragment != null) {
            if (context instanceof HomeActivtiy) {
                if(fragment instanceof HomeFragmentNew){
                    ((HomeActivtiy) (AppCompatActivity)context).getDTCOfflineContents();
                    HomeFragmentNew.notifyHomeAdapter();
                }
                else if(fragment instanceof CatalogFragment){
                    ((HomeActivtiy) (AppCompatActivity)context).getDTCOfflineContents();
                    ((CatalogFragment)fragment).updateAfterDownload();
                }
            }
        }
        // Standalone screens are refreshed through their own update methods: view-all, advanced
        // search, catalog and catalog info.
        if (context instanceof ViewAllActivity) {
            ViewAllActivity.notifyAllHomeAdapter();

        } else if (context instanceof AdvSearchActivity) {
            AdvSearchActivity.updateAfterDownload(context);

        } else if (context instanceof CatalogActivity) {
            ((CatalogActivity)context).updateAdapterAfterDownload();
        }
        else if (context instanceof CatalogInfoActivity) {
            ((CatalogInfoActivity)context).updateAdapterAfterDownload();
        }
        // The home adapter is always notified last, even when an earlier branch has already
        // notified it.
        HomeFragmentNew.notifyHomeAdapter();
    }
}
