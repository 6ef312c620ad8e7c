/*
 * Downloads one document in the background, keeps only an encrypted copy of it, and records it for
 * offline use; it also serves as one step of a batch download. A caller sets the source URL, file
 * name, type, document key and list position, then executes the task. doInBackground streams the
 * file into app storage and passes it to AESEncryption. It then deletes the plain copy, bumps
 * Config.multipledownloadCount and saves watermark settings for the item at pos. onPostExecute
 * writes offline content and state rows through LoginDatabaseHandler and, in batch mode, either
 * shows a completion dialog or starts the next selected item. State is shared through static
 * Config fields, the LoginHandler and MultipleViewContentHandler lists, and this class's static
 * watermark fields.
 */
package com.dradaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.AESEncryption;
import com.HomeActivtiy;
import com.R;
import com.meldeto.CatalogAdapter;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.dortara.MultipleViewContentHandler;
import com.dortara.UserContentHandler;
import com.obsania.catalog.CatalogActivity;
import com.obsania.catalog.CatalogFragment;
import com.utils.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * No input parameters are taken, progress values are whole percentages, and the result string is
 * "success" or "connection_failure".
 */
public class MultipleOfflineDownloader extends AsyncTask<Void, Integer, String> {

    public boolean offline_download_flag;
    public Context context;
    String Url;
    URL linkURL = null;
    /**
     * Returned by doInBackground; it becomes "connection_failure" when any exception escapes the
     * download, encryption or watermark step.
     */
    String success_flag = "success";
    private String multidockey;
    private String fileName;
    private AsyncTask<Void, Integer, String> updateTask = null;
    MultipleOfflineDownloader offline = null;
    public ProgressDialog loadingProgress;
    private String fileType;
    private String filePathUrl;
    private String filePath;
    String sdCardFilePath = null;
    String watermark = "";
    /**
     * The static watermark fields below are shared by every instance, so each download's
     * SaveWatermarkData overwrites the values left by the previous one.
     */
    public static boolean isChecked;
    public static String watermarkoption = "0";
    public static String watermarkfontcolor = "";
    public static String watermarkfontsize = "";
    public static String watermarkopacity = "";
    public static String watermarkposition = "";
    public static String watermarkfilepath = "";
    /**
     * Every constructor call rebuilds this as the "watermark" folder under the app's external
     * documents directory; downloadWatermark writes its PNG files there.
     */
    static String watermarkpath;
    public static String WaterMarkPositionint;
    public static String watermarkemail = "";
    public int pos;
    public String setWaterMarkImgUrl;
    String offlineversion;
    public String trustedsharecount;
    public CompoundButton togglebtn;
    /**
     * Mirrors multidockey through setMultidockey and keys both the saved watermark row and the
     * watermark PNG file name.
     */
    String offlineDockey = "";
    String TAG_NAME = "OfflineDownloader";
    String orgid = null;
    String userid = null;
    String documentkey;
    String contentid;

    public MultipleOfflineDownloader(Context context) {
        this.context = context;
        watermarkpath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                + File.separator
                + "watermark";
    }

    public String getMultidockey() {
        return multidockey;
    }

    public void setMultidockey(String multidockey) {
        this.multidockey = multidockey;
        // Both fields are kept in step because the watermark code reads offlineDockey while the
        // database and Config code read multidockey.
        offlineDockey = multidockey;
    }

    public void setFilePath(String _filePath) {
        this.filePath = _filePath;
    }

    public void setFileName(String _fileName) {
        this.fileName = _fileName;
    }

    public void setFileType(String _fileType) {
        this.fileType = _fileType;
    }

    public void setFilePathUrl(String _filePathUrl) {
        this.filePathUrl = _filePathUrl;
    }

    /**
     * Index into MultipleViewContentHandler.multipleviewcontentlist that SaveWatermarkData reads;
     * an out-of-range index throws there, and the download then reports connection_failure.
     */
    public void setMultiViewContentPosition(int pos) {
        this.pos = pos;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        offline = this;
    }

    private void createCancelProgressDialog() {
        loadingProgress = new ProgressDialog(context);
        loadingProgress.setMessage("Downloading. Please wait...");
        loadingProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingProgress.setMax(100);
        loadingProgress.setCancelable(false);
        if (!Config.multipleDownload) {
            loadingProgress.setButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    success_flag = "connection_failure";
                    if (loadingProgress.isShowing()) {
                        offline.cancel(true);
                        loadingProgress.dismiss();
                    }
                }
            });
        }
        loadingProgress.show();
    }

    protected void onCancelled() {
        super.onCancelled();

    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on a background thread, with every step from opening the connection to saving watermark
     * data inside one try, so a failure anywhere yields "connection_failure".
     */
    @Override
    protected String doInBackground(Void... voids) {
        int count = 0;
        try {
            URL url = new URL(filePathUrl);
            URLConnection conection = url.openConnection();
            InputStream input = conection.getInputStream();
            int lenghtOfFile = conection.getContentLength();
            // input stream to read file - with 8k buffer
            BufferedInputStream bis = new BufferedInputStream(input);
            // Files land in a nested "Android/data/com" folder inside the app's external documents
            // directory, which is created on first use.
            String outputDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                    + File.separator
                    + "Android/data/com";

            File destinationFolder = new File(outputDir);
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }

            String filePath = outputDir;
            File file = new File(filePath, fileName + "." + fileType);
            // A leftover file with the same name and type is replaced rather than appended to.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            // file output stream to write a file
            FileOutputStream fos = new FileOutputStream(file);
            byte data[] = new byte[1024];    //1 KB buffer
            long total = 0;

            // read bytes from the server until no more data is returned
            while ((count = bis.read(data)) > 0) {
                // calculate total bytes
                total = total + count;

                // calculate total bytes x 100 / total file size = percentage completed
                int progress = (int) (total * 100 / lenghtOfFile);

                // publishing progress update
                publishProgress(progress);
                fos.write(data, 0, count);
            }
            fos.close();
            bis.close();
            AESEncryption mAESEncryption = new AESEncryption("AES");
            // With fileName "report" and fileType "pdf" this is outputDir/encreport.pdf, the path
            // onPostExecute stores in the offline content table.
            sdCardFilePath = outputDir + File.separator + "enc" + fileName + "." + fileType;
            mAESEncryption.encryptFile(outputDir + File.separator + fileName + "." + fileType, sdCardFilePath);
            // Deleting the plain download leaves only the "enc"-prefixed file on disk.
            file.delete();
            // The count is raised before the watermark step. onPostExecute compares it with
            // Config.checkboxCount to end a batch and uses it as the index of the next selected
            // item.
            Config.multipledownloadCount = Config.multipledownloadCount + 1;
            try {
                // A half-second pause precedes the watermark save; if the sleep is interrupted,
                // the save is skipped but the result stays "success".
                Thread.sleep(500);
                SaveWatermarkData(context, pos);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            success_flag = "connection_failure";
        }
        return success_flag;
    }

    /**
     * Runs on the UI thread with the flag returned by doInBackground.
     */
    @Override
    protected void onPostExecute(String success_flag) {
        if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
            boolean isRunning = true;
            while (isRunning) {
                if (Config.waterMarkBitmap != null)
                    isRunning = false;
            }
        }

        // Everything below, including starting the next batch item, is skipped when the download
        // reported connection_failure.
        if (success_flag != "connection_failure") {
            final LoginDatabaseHandler db = new LoginDatabaseHandler(context);
            if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
                boolean isRunning = true;
                while (isRunning) {
                    if (Config.waterMarkBitmap != null)
                        isRunning = false;
                }
            }

            try {
                // Adds the encrypted file's path only when no row exists yet for this key, so a
                // repeat download keeps the existing row; database errors here are swallowed.
                if (!db.getOfflineContentExist_withdockey(multidockey)) {
                    db.insertOfflineContentDetailData(context, sdCardFilePath,
                            fileType, multidockey);
                }
            } catch (Exception e) {

            }
            OfflineUtil mOfflineUtil = new OfflineUtil();

            String deviceId = Config.device_id;
            Config.offline_enable_dockey = multidockey;
            String device_name = Config.device_name;
            String device_os_version = Config.device_os;
            contentid = Config.contentId;
            String contentVersion = Config.app_version;

            // With one login entry, its user and org are used; with several,
            // Config.selected_org_pos chooses the entry.
            if (LoginHandler.arraylistdata.size() == 1) {
                userid = LoginHandler.arraylistdata.get(0).getUserid();
                orgid = LoginHandler.arraylistdata.get(0).getOrgId();
            } else {
                userid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                orgid = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
            }

            // Marks this document key as available offline ("1") for the current user and
            // organization.
            db.insertOffState(userid, orgid, multidockey, "1");

            // Finish the batch download or continue with the next selected item
            if (Config.multipleDownload) {
                // For example, with three items checked, the dialog appears once the third
                // download raises the counter to 3; until then the next item is started.
                if (Config.checkboxCount == Config.multipledownloadCount) {
                    Config.getProgressDialogDismiss(context);
                    LoginDatabaseHandler db1 = new LoginDatabaseHandler(context);
                    // Clears the stored checkbox selections once the whole batch has finished.
                    db1.deleteCheckBoxState();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Download");
                    builder.setMessage(R.string.multiplecontent_download_successfully)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Leaving batch mode and clearing the user content list happen
                                    // only when Ok is tapped. The catalog is then refreshed from
                                    // CatalogActivity, from the CatalogFragment tagged "2" in
                                    // HomeActivtiy, or through Config.refreshMethod when that
                                    // fragment is not found.
                                    Config.multipleDownload = false;
                                    UserContentHandler.usercontentlist.clear();
                                    if (context instanceof HomeActivtiy || context instanceof CatalogActivity) {
                                        if (context instanceof CatalogActivity) {
                                            ((CatalogActivity) context).multipleCheckboxtoRemove();
                                        } else {
                                            Fragment catalogfragment = ((HomeActivtiy) context).getSupportFragmentManager().findFragmentByTag("2");
                                            CatalogFragment catfragment = null;
                                            if (catalogfragment instanceof CatalogFragment) {
                                                catfragment = (CatalogFragment) catalogfragment;
                                                catfragment.multipleCheckboxtoRemove();
                                            } else {
                                                Config.getProgressDialog(context);
                                                Config.refreshMethod();
                                            }
                                        }
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    LoginDatabaseHandler db1 = new LoginDatabaseHandler(context);
                    // The stored selections are indexed by the completed count: after the first
                    // download the counter is 1, so str[1] is started next.
                    String[] str = db1.getSelectedCheckbox();
                    MultipleViewContentHandler.multipleviewcontentlist.clear();
                    Config.getProgressDialogDismiss(context);
                    CatalogAdapter.downloadFileOffLineSelected(str[Config.multipledownloadCount], context);
                }
            }
        }
        // Reset whether or not the download succeeded.
        Config.offline_download_flag = false;
    }

    /**
     * Reads the watermark settings of the list item at pos and saves them under offlineDockey;
     * nothing is saved when the text is null, empty or the word "null".
     */
    private void SaveWatermarkData(Context context, int pos) {
        LoginDatabaseHandler db = new LoginDatabaseHandler(context);
        watermark = MultipleViewContentHandler.multipleviewcontentlist.get(pos).watermarktext.toString();
        if (watermark != null && !watermark.isEmpty() && !watermark.equalsIgnoreCase("null")) {
            // Text that parses as a URL is treated as an image watermark (option "2") and
            // downloaded; any other text is a text watermark (option "1") with colour, size,
            // opacity and position.
            if (CheckStringhasURL(watermark)) {
                try {
                    watermarkoption = "2";
                    watermarkfilepath = downloadWatermark(watermark,
                            offlineDockey);
                    db.SaveOfflineWatermark(offlineDockey, watermarkoption,
                            "", "", "", "", "", watermarkfilepath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                watermarkoption = "1";
                watermarkfontcolor = MultipleViewContentHandler.multipleviewcontentlist.get(pos).watermarkfontcolor.toString();
                watermarkfontsize = MultipleViewContentHandler.multipleviewcontentlist.get(pos).watermarkfontsize.toString();
                watermarkopacity = MultipleViewContentHandler.multipleviewcontentlist.get(pos).watermarkopacity.toString();
                watermarkposition = MultipleViewContentHandler.multipleviewcontentlist.get(pos).watermarkposition.toString();
                // Position names map case-insensitively: "header,footer" to "3", "center" to "2",
                // "header" to "0" and "footer" to "1". Any other value leaves WaterMarkPositionint
                // as an earlier call set it, or null.
                if (watermarkposition.equalsIgnoreCase("header,footer")) {
                    WaterMarkPositionint = "3";
                } else if (watermarkposition.equalsIgnoreCase("center")) {
                    WaterMarkPositionint = "2";
                } else if (watermarkposition.equalsIgnoreCase("header")) {
                    WaterMarkPositionint = "0";
                } else if (watermarkposition.equalsIgnoreCase("footer")) {
                    WaterMarkPositionint = "1";
                }
                db.SaveOfflineWatermark(offlineDockey, watermarkoption,
                        WaterMarkPositionint, watermark, watermarkfontcolor,
                        watermarkfontsize, watermarkopacity, "");
            }
        }

    }

    public boolean CheckStringhasURL(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Saves the image as watermarkpath/<key>.png and returns that path whether or not the download
     * succeeded, since every exception is caught and only printed.
     */
    private String downloadWatermark(String url, String docKey) {
        try {
            URL u = new URL(url);
            File file = new File(watermarkpath);
            if (!file.exists())
                file.mkdir();
            // Removes each hyphen together with at most one space on either side, so "ab - cd-ef"
            // becomes "abcdef".
            docKey = docKey.replaceAll("[ ]?-[ ]?", "");
            File myFile = new File(file, docKey + ".png");
            if (myFile.exists())
                myFile.delete();
            URLConnection ucon = u.openConnection();
            InputStream is = null;
            HttpURLConnection httpConn = (HttpURLConnection) ucon;
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            // The response body is read only for HTTP 200.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpConn.getInputStream();
            }

            FileOutputStream fos = new FileOutputStream(myFile);
            byte[] buffer = new byte[1024 * 1024];
            int read;

            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watermarkpath + File.separator + docKey + ".png";
    }
}
