/*
 * Shows the details of one catalog item passed in through intent extras, lets the user open it for
 * online viewing or download it for offline use, and shows connectivity changes in two banner text
 * views. onCreate reads the extras before building the toolbar and views, because both read
 * commonData. The download and view paths copy the item's fields into static Config fields and
 * then build a JSON object that goes to ContentViewPresenterImpl.viewCatalogContent, with the flag
 * true for offline requests and false for online ones. The progress bar and its two update methods
 * are static, so they can be called without an instance once init has bound the bar. The network
 * receiver is registered in onStart and unregistered in onStop, and networkAlreadyConnected limits
 * the reconnect banner to a change from offline to online.
 */
package com.obsania.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.HomeActivtiy;
import com.R;
import com.VideoViewActivity;
import com.meldeto.CatalogAdapter;
import com.cyvilio.TokenPresenterImpl;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dortara.LoginHandler;
import com.obsania.contentview.ContentViewPresenterImpl;
import com.utils.AppPreferenceManager;
import com.utils.CommonData;
import com.utils.Config;
import com.utils.Utils;
import com.utils.WebAPI;

import java.io.File;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogInfoActivity extends AppCompatActivity {
    static final CompoundButton tgl_Btn = null;
    /**
     * Text form of offline_download_filesize, used in the storage and offline-message strings.
     * Both fields are static, so when a later size parse fails they keep the value left by the
     * previous parse.
     */
    static String offline_file_size;
    /**
     * Item size parsed from commonData.getSize() with the default-locale NumberFormat. It is
     * compared directly with free space measured in megabytes, so the size is treated as
     * megabytes.
     */
    static double offline_download_filesize;
    private CommonData commonData;
    /**
     * Set from the "show_download" extra and false when that extra is absent. It decides whether
     * the download frame is shown and whether updateAdapterAfterDownload changes anything.
     */
    private boolean showDowload = false;
    private FrameLayout flDownload;
    private ImageView thumbnailImage;
    /**
     * Download icon. The green drawable marks content that is already stored offline, and the
     * black drawable marks content that is not stored.
     */
    private static ImageView imgContentDownload;
    private Button btnContentLaunch;
    /**
     * Static, so an activity started without the "already_downloaded" extra keeps the value left
     * by the previous instance until init scans the offline list. It is set to false by a
     * confirmed removal and to true by updateAdapterAfterDownload.
     */
    private static boolean alreadyDownloaded;
    /**
     * Public and static so the static progress methods can reach it. It is bound only in init, so
     * those methods throw a NullPointerException if they are called before any instance has run
     * init.
     */
    public static ProgressBar progressBarDownload;
    private TextView txtNoNetwork, txtNetworkAvailable;
    private BroadcastReceiver networkReceiver;

    private String flashString, streamingString;
    /**
     * When true, both download branches of arrowToDownload stop after parsing the size and show no
     * dialog.
     */
    public static boolean toggleFlag;
    /**
     * When true, updateDownloadProgress resets the bar and hides it instead of showing the
     * reported progress.
     */
    public static boolean isCancelDownload;
    /**
     * Screen bounds used by setWaterMarkBitMap. At their default of zero, any image counts as
     * larger and enters the scaling branch, but both factors stay 1, so the image is copied at
     * full size.
     */
    public static int height, width;
    public String checkUpdateversiondockey = null;
    public Dialog offlineversionProgress, versionProgress, offlineversionProgressRefresh;
    public CompoundButton toggleBtn;
    private int toggleState;
    /**
     * Becomes true once a connection is seen, so the receiver shows the reconnect banner only on a
     * change from offline to online. It is reset to false whenever a broadcast finds no
     * connection.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_info_activity);

        // Must run before initToolBar and init, because both dereference commonData. Without the
        // "catalog_details" extra, commonData stays null and the toolbar title line throws.
        getIntentValues();
        initToolBar();
        txtNoNetwork = (TextView) findViewById(R.id.txt_no_connection);
        txtNetworkAvailable = (TextView) findViewById(R.id.txt_connection_available);
        // Only creates the receiver. It is registered in onStart, which runs after onCreate
        // returns.
        initNetworkReceiver();

        init();
    }

    /**
     * The up arrow returns RESULT_OK and finishes, which is the same result as onBackPressed.
     */
    private void initToolBar() {
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle.setText(commonData.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Each value is read only when its key is present. A missing "show_download" leaves the
     * default false, and a missing "already_downloaded" leaves whatever the static field already
     * held.
     */
    private void getIntentValues() {
        Bundle b = getIntent().getExtras();
        if (null != b) {
            if (b.containsKey("catalog_details"))
                commonData = (CommonData) b.getSerializable("catalog_details");
            if (b.containsKey("show_download"))
                showDowload = b.getBoolean("show_download");
            if (b.containsKey("already_downloaded"))
                alreadyDownloaded = b.getBoolean("already_downloaded");
        }
    }

    private void init() {
        thumbnailImage = (ImageView) findViewById(R.id.thumbnailimage);
        flDownload = (FrameLayout) findViewById(R.id.fl_download);
        imgContentDownload = (ImageView) findViewById(R.id.img_content_download);
        progressBarDownload = (ProgressBar) findViewById(R.id.progress_bar_download);
        btnContentLaunch = (Button) findViewById(R.id.btn_launch);
        btnContentLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewContent(CatalogInfoActivity.this);
            }
        });
        // Reloads the offline list for Config.user_id and Config.org_id into HomeActivtiy's shared
        // field. The item counts as downloaded when any entry's contentid equals the item id. The
        // loop keeps going after a match, which does not change the result. A null or empty list
        // leaves the flag as the extras set it.
        HomeActivtiy.offlineDatalist = new LoginDatabaseHandler(this).getOfflineContentList(Config.user_id, Config.org_id);
        if (HomeActivtiy.offlineDatalist != null && HomeActivtiy.offlineDatalist.size() > 0) {
            for (int i = 0; i < HomeActivtiy.offlineDatalist.size(); i++) {
                if (HomeActivtiy.offlineDatalist.get(i).contentid.equals(commonData.getId())) {
                    alreadyDownloaded = true;
                }
            }
        }
        // The download frame appears only when the caller asked for it. One click listener covers
        // both actions: removing a stored copy after confirmation, or starting a download.
        if (showDowload) {
            flDownload.setVisibility(View.VISIBLE);
            if (alreadyDownloaded)
                imgContentDownload.setImageResource(R.drawable.ic_file_download_green_a700_24dp);
            imgContentDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored content needs confirmation. YES removes the database rows and the
                    // local file, then resets the flag and turns the icon back to black. CANCEL
                    // only closes the dialog.
                    if (alreadyDownloaded) {
                        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOnlineLocalStorage();
                                Config.customToast(CatalogInfoActivity.this, "Content Removed");
                                alreadyDownloaded = false;
                                imgContentDownload.setImageResource(R.drawable.ic_file_download_black_24dp);
                            }
                        };
                        DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        Config.showAlertDialog(CatalogInfoActivity.this, "Remove Download", "Are you sure you want to remove this downloaded content?", 0, true,
                                true, "YES", positiveClick, "CANCEL", negativeClick);
                    } else {
                        // A new download needs a network connection first. On API 23 and above it
                        // also needs WRITE_EXTERNAL_STORAGE to be granted; otherwise an
                        // explanatory dialog is shown and arrowToDownload is not called. Below API
                        // 23 the download starts directly.
                        if (!Config.networkConnectionCheck(CatalogInfoActivity.this)) {
                            DialogInterface.OnClickListener mOkClick = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            Config.showAlertDialog(CatalogInfoActivity.this, "Alert", "Check Network Connection.", 0, true, true, "Ok", mOkClick, "", null);
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(CatalogInfoActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    Utils.showMDAlert(CatalogInfoActivity.this, getString(R.string.storage_permission_title), getString(R.string.storage_permission_dialog_message));
                                } else {
                                    arrowToDownload();
                                }
                            } else {
                                arrowToDownload();
                            }
                        }
                    }
                }
            });
        } else {
            flDownload.setVisibility(View.GONE);
        }


        // The thumbnail is picked by comparing the type, ignoring case, with string resources in
        // order, and the first match wins. Assessments are matched by a literal string. A type
        // that matches none of these leaves the layout's default image.
        if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.pdf))) {
            thumbnailImage.setImageResource(R.drawable.pdf);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.swf))) {
            thumbnailImage.setImageResource(R.drawable.swf);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.doc)) || commonData.getType().equalsIgnoreCase(getResources().getString(R.string.word))) {
            thumbnailImage.setImageResource(R.drawable.doc);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.ppt))) {
            thumbnailImage.setImageResource(R.drawable.ppt);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.xls))) {
            thumbnailImage.setImageResource(R.drawable.xls);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.html))) {
            thumbnailImage.setImageResource(R.drawable.html);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.streaming))) {
            thumbnailImage.setImageResource(R.drawable.streaming);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.ebook))) {
            thumbnailImage.setImageResource(R.drawable.ebook);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.content_description))) {
            thumbnailImage.setImageResource(R.drawable.img);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.articulate))) {
            thumbnailImage.setImageResource(R.drawable.articulate);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.folder))) {
            thumbnailImage.setImageResource(R.drawable.folder);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.scorm))) {
            thumbnailImage.setImageResource(R.drawable.scorm);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.odt))) {
            thumbnailImage.setImageResource(R.drawable.odt);
        } else if (commonData.getType().equalsIgnoreCase(getResources().getString(R.string.ziparchived))) {
            thumbnailImage.setImageResource(R.drawable.zip_icon);
        } else if (commonData.getType().equalsIgnoreCase("ASSESSMENTS")) {
            thumbnailImage.setImageResource(R.drawable.assessment);
        }
    }

    /** Used for converting metadata format */
    public String metadatadate(String metaDate) {
        // Parses metaDate in the "yyyy-MM-dd HH:mm:ss" pattern and formats it with a full month
        // name in the default locale. A string that does not match is logged, and the method
        // returns null.
        Date metadateDate = null;
        SimpleDateFormat deviceTimeFormate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat convertdateFormat = new SimpleDateFormat(
                "MMMM dd,yyyy");
        String convertedDate = null;
        try {
            metadateDate = deviceTimeFormate.parse(metaDate);
            convertedDate = convertdateFormat.format(metadateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /** Function is used after click on download icon */
    public void arrowToDownload() {
        // Refused with a toast while CatalogFragment.refreshFlag is set, then checks the network.
        // Otherwise it branches on getIsUpdateAvailable, compared with two string resources; any
        // other value does nothing. This catch only covers code that runs before the method
        // returns, not the dialog button handlers, which run later.
        try {
            if (!CatalogFragment.refreshFlag) {
                if (!Config.networkConnectionCheck(this))
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                else {
                    // When a newer version exists, a non-cancelable three-button dialog states its
                    // size. The neutral button downloads the current item.
                    if (commonData.getIsUpdateAvailable().equalsIgnoreCase(getResources().getString(R.string.update_true_status))) {
                        AlertDialog.Builder alertDialogUpdate = new AlertDialog.Builder(
                                this);
                        alertDialogUpdate.setCancelable(false);
                        alertDialogUpdate.setMessage(getString(R.string.content_has_new_version, commonData.getNewversionsize()));
                        alertDialogUpdate.setNegativeButton(getResources().getString(R.string.msg_update_and_download),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialogUpdate.setNeutralButton(getResources().getString(R.string.download_btn),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Free space in megabytes is block size times available
                                        // blocks, divided by 1024*1024. For example, 4096-byte
                                        // blocks with 262144 available give 1024. The long casts
                                        // come before the multiply, so large cards do not overflow
                                        // an int.
                                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                        long sdcardSizeLeft = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks()
                                                / (1024 * 1024);
                                        String doubleval = commonData.getSize();
                                        try {
                                            // NumberFormat.parse reads from the start of the
                                            // string and stops at the first character it cannot
                                            // use, so "12.5 MB" gives 12.5 in a locale that uses a
                                            // dot. A string with no leading number throws, and the
                                            // old static value is kept.
                                            offline_download_filesize = NumberFormat.getInstance()
                                                    .parse(doubleval).doubleValue();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        offline_file_size = String.valueOf(offline_download_filesize);

                                        if (toggleFlag) {

                                        } else {
                                            CatalogFragment.sortingFlag = false;
                                            // The spinner is shown before the storage checks. Each
                                            // failure branch dismisses it, and on success it is
                                            // handed to WebAPI.pdialog instead of being dismissed
                                            // here.
                                            final ProgressDialog pdialog = ProgressDialog.show(CatalogInfoActivity.this, "", getResources().getString(R.string.processing_please_wait), true);
                                            pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                                            pdialog.setIndeterminate(true);
                                            pdialog.setCancelable(false);

                                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                                                // Megabytes are compared with the parsed size. For
                                                // example, 200 MB free against a size of 350 shows
                                                // the not-enough-memory toast and sends no request.
                                                if (sdcardSizeLeft < offline_download_filesize) {
                                                    String offlineMemoryMessage = String.format(getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                                    Toast.makeText(CatalogInfoActivity.this.getApplicationContext(), offlineMemoryMessage, Toast.LENGTH_SHORT).show();

                                                    if (pdialog.isShowing()) {
                                                        pdialog.dismiss();
                                                    }
                                                } else {
                                                    WebAPI webapi = new WebAPI(CatalogInfoActivity.this.getApplicationContext());
                                                    // The item's fields are copied into static Config
                                                    // fields and CatalogAdapter.obj, so they are set by
                                                    // the time viewCatalogContent is called below.
                                                    Config.documentKey = commonData.getDockey();
                                                    Config.version = commonData.getVersion();
                                                    Config.contentId = commonData.getId();
                                                    Config.contId = commonData.getId();
                                                    Config.fileType = commonData.getType();
                                                    Config.fileName = commonData.getName();
                                                    Config.streamingType = commonData.getStreamingtype();
                                                    Config.issetaccess = commonData.getIssetaccess();

                                                    CatalogAdapter.obj = commonData;

                                                    webapi.offline_download_flag = true;
                                                    WebAPI.pdialog = pdialog;
                                                    webapi.waterMarkImgUrl = commonData.getWaterMarkImgUrl();
                                                    webapi.trustedsharecount = commonData.getAllowtrustedshare();
                                                    webapi.togglebtn = tgl_Btn;
                                                    String userId, orgId;

                                                    // A login list with a single entry uses index 0. Any
                                                    // other size uses Config.selected_org_pos.
                                                    if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
                                                        userId = LoginHandler.arraylistdata.get(0).getUserid();
                                                        orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                                                    } else {
                                                        userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                                                        orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                                                    }
                                                    Config.videoWatermarkText = commonData.getWatermarkimageurl();

                                                    try {
                                                        // The watermark image is fetched only when the text
                                                        // is not the literal "null" and is a valid URL. The
                                                        // non-short-circuit & evaluates both tests. A null
                                                        // watermark throws here, and the local catch only
                                                        // logs it.
                                                        if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {
                                                            Config.getWaterMarkBitMap(CatalogInfoActivity.this.getApplicationContext(), Config.videoWatermarkText.toString());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // "1" marks the request as offline. Config keeps
                                                    // this value afterwards, so a later online request
                                                    // built by viewContent sends the same isoffline
                                                    // value.
                                                    Config.isoffline = "1";
                                                    String filetype = commonData.getType();

                                                    // PDF, Doc, PPT, XLS, Word and ODT items are
                                                    // requested with the ".XOD" extension. Every other
                                                    // type is sent with its type string unchanged.
                                                    if (filetype.equalsIgnoreCase("PDF") || filetype.equalsIgnoreCase("Doc") || filetype.equalsIgnoreCase("PPT") || filetype.equalsIgnoreCase("XLS") || filetype.equalsIgnoreCase("Word") || filetype.equalsIgnoreCase("ODT")) {
                                                        filetype = ".XOD";
                                                    }

                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject();

                                                        jsonObject.put("AppVersion", Config.app_version);
                                                        jsonObject.put("FolderId", 0);
                                                        jsonObject.put("IsSetAccess", Config.issetaccess);

                                                        jsonObject.put("IsOfflineAccess", Config.isoffline);
                                                        jsonObject.put("DeviceId", Config.device_id);
                                                        jsonObject.put("DocumentKey", commonData.getDockey());
                                                        jsonObject.put("DeviceName", Config.device_name);
                                                        jsonObject.put("DeviceOS", Config.device_os);
                                                        jsonObject.put("FileExtension", filetype);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // true selects the offline download request.
                                                    // viewContent passes false for online viewing.
                                                    new ContentViewPresenterImpl(CatalogInfoActivity.this).viewCatalogContent(jsonObject, true);
                                                }
                                            } else {
                                                Toast.makeText(CatalogInfoActivity.this.getApplicationContext(), "SDCard Not Found...", Toast.LENGTH_SHORT).show();

                                                if (pdialog.isShowing()) {
                                                    pdialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                });

                        alertDialogUpdate.setPositiveButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = alertDialogUpdate.create();
                        alert.show();

                    } else if (commonData.getIsUpdateAvailable().equalsIgnoreCase(getResources().getString(R.string.update_false_status))) {
                        // Takes the text after the last dot of the streaming type, so "clip.wmv"
                        // gives "wmv". With no dot, lastIndexOf returns -1 and the whole string is
                        // kept.
                        String contentType = commonData.getType();
                        String fileName = commonData.getStreamingtype();
                        fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                        // SWF, WMV, AVI and zip items are rejected before any size parsing,
                        // whether matched by type or by extension. This is one more case than
                        // viewContent, which does not check the extension for zip.
                        if (contentType.equalsIgnoreCase(getResources().getString(R.string.swf)) || (contentType.equalsIgnoreCase(getResources().getString(R.string.wmv))) || (contentType.equalsIgnoreCase(getResources().getString(R.string.avi)))
                                || fileName.equalsIgnoreCase(getResources().getString(R.string.wmv)) || fileName.equalsIgnoreCase(getResources().getString(R.string.avi)) || fileName.equalsIgnoreCase(getResources().getString(R.string.ziparchived)) || (contentType.equalsIgnoreCase(getResources().getString(R.string.ziparchived)))) {
                            Config.showAlertDialog(getApplicationContext(), getResources().getString(R.string.file_format),
                                    getResources().getString(R.string.file_format_not_supported), 0, true, false, getResources().getString(R.string.ok), null, null, null);
                            return;
                        }

                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Measured when the dialog is built and captured by the button handler, so
                        // the later comparison uses this value, not the free space at the moment
                        // the button is pressed.
                        long sdCardAvailableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks() / (1024 * 1024);

                        String filesize = commonData.getSize();
                        try {
                            offline_download_filesize = NumberFormat.getInstance()
                                    .parse(filesize).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offline_file_size = String.valueOf(offline_download_filesize);

                        if (toggleFlag) {

                        } else {
                            // Items of 25 or more use the large-file strings, and smaller ones use
                            // the small-file strings. A day count above 1 selects the template
                            // that takes the number; for example, size 30 with days "7" passes 7.
                            // A non-numeric day string throws NumberFormatException, which the
                            // outer catch logs, and no dialog appears.
                            String offlineDays = commonData.getOfflineDays();
                            String offlineMessage;
                            if (offline_download_filesize >= 25) {
                                if (offlineDays != null && !offlineDays.equalsIgnoreCase("null") && offlineDays.length() > 0
                                        && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                                    offlineMessage = String.format(getResources().getString(R.string.enabling_offline_msg_on_large_fil_day), offline_file_size, Integer.parseInt(commonData.getOfflineDays()));
                                } else {
                                    // This else branch is also taken when offlineDays is null,
                                    // empty or "null"; the day argument is then passed as 0.
                                    offlineMessage = String.format(getResources().getString(R.string.enabling_offline_msg_on_large_fil_days), offline_file_size,
                                            offlineDays != null && !offlineDays.equalsIgnoreCase("null") && offlineDays.length() > 0 ? Integer.parseInt(offlineDays) : 0);
                                }
                            } else {
                                String.format(getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
                                // Small items with a missing day count, or one of 1 or less, get
                                // the one-day template, and 0 is passed as its number.
                                if (offlineDays != null && !offlineDays.equalsIgnoreCase("null") && offlineDays.length() > 0
                                        && !offlineDays.equalsIgnoreCase("null") && Integer.parseInt(offlineDays) > 1) {
                                    offlineMessage = String.format(getResources().getString(R.string.enabling_offline_msg_on_small_file_new), offline_file_size, Integer.parseInt(commonData.getOfflineDays()));
                                } else {
                                    offlineMessage = String.format(getResources().getString(R.string.enabling_offline_msg_on_small_file_new_oneday), offline_file_size, 0);
                                }
                            }

                            // A non-cancelable confirmation. Download starts the request, and
                            // Cancel clears the show-offline-content preference.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(offlineMessage);

                            alertDialog.setPositiveButton(getResources().getString(R.string.download_btn),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            CatalogFragment.sortingFlag = false;
                                            // The shared progress dialog is dismissed through
                                            // Config.getProgressDialogDismiss in both failure
                                            // branches. On success it is left open.
                                            Config.getProgressDialog(CatalogInfoActivity.this);

                                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                                                // Unlike the update branch, a shortage shows an
                                                // alert with an OK button instead of a toast. The
                                                // dialog closes when OK is pressed.
                                                if (sdCardAvailableSize < offline_download_filesize) {
                                                    String offlineMemoryMessage = String.format(getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(CatalogInfoActivity.this);
                                                    builder.setMessage(offlineMemoryMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });

                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                    Config.getProgressDialogDismiss(CatalogInfoActivity.this);
                                                } else {
                                                    // This branch passes the activity to WebAPI and the
                                                    // instance toggleBtn. The update branch passes the
                                                    // application context and the static tgl_Btn.
                                                    WebAPI webapi = new WebAPI(CatalogInfoActivity.this);
                                                    Config.documentKey = commonData.getDockey();
                                                    Config.version = commonData.getVersion();
                                                    Config.contentId = commonData.getId();
                                                    Config.contId = commonData.getId();
                                                    Config.fileType = commonData.getType();
                                                    Config.fileName = commonData.getName();
                                                    Config.streamingType = commonData.getStreamingtype();
                                                    Config.issetaccess = commonData.getIssetaccess();

                                                    CatalogAdapter.obj = commonData;

                                                    webapi.offline_download_flag = true;
                                                    webapi.waterMarkImgUrl = commonData.getWaterMarkImgUrl();
                                                    webapi.trustedsharecount = commonData.getAllowtrustedshare();
                                                    webapi.togglebtn = toggleBtn;
                                                    String userId, orgId;

                                                    if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
                                                        userId = LoginHandler.arraylistdata.get(0).getUserid();
                                                        orgId = LoginHandler.arraylistdata.get(0).getOrgId();
                                                    } else {
                                                        userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
                                                        orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
                                                    }

                                                    Config.videoWatermarkText = commonData.getWatermarkimageurl();

                                                    try {
                                                        if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {
                                                            Config.getWaterMarkBitMap(CatalogInfoActivity.this, Config.videoWatermarkText.toString());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    Config.isoffline = "1";
                                                    String filetype = commonData.getType();

                                                    if (filetype.equalsIgnoreCase("PDF") || filetype.equalsIgnoreCase("Doc") || filetype.equalsIgnoreCase("PPT") || filetype.equalsIgnoreCase("XLS") || filetype.equalsIgnoreCase("Word") || filetype.equalsIgnoreCase("ODT")) {
                                                        filetype = ".XOD";
                                                    }

                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject();

                                                        jsonObject.put("AppVersion", Config.app_version);
                                                        jsonObject.put("FolderId", 0);
                                                        jsonObject.put("IsSetAccess", Config.issetaccess);

                                                        jsonObject.put("IsOfflineAccess", Config.isoffline);
                                                        jsonObject.put("DeviceId", Config.device_id);
                                                        jsonObject.put("DocumentKey", commonData.getDockey());
                                                        jsonObject.put("DeviceName", Config.device_name);
                                                        jsonObject.put("DeviceOS", Config.device_os);
                                                        jsonObject.put("FileExtension", filetype);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    new ContentViewPresenterImpl(CatalogInfoActivity.this).viewCatalogContent(jsonObject, true);
                                                }
                                            } else {
                                                Toast.makeText(CatalogInfoActivity.this, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
                                                Config.getProgressDialogDismiss(CatalogInfoActivity.this);
                                            }
                                        }
                                    });

                            alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling resets the show-offline-content status to
                                            // false, the same value viewContent sets before an
                                            // online request.
                                            AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        }
                    }
                }
            } else {
                // While the catalog is refreshing, a toast is the only response.
                Toast.makeText(this, getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Logger.error("CatalogInfoActivity_", e);
        }
    }

    public void updateAdapterAfterDownload() {
        // Acts only when the download frame is shown. It hides the bar, marks the item as
        // downloaded and turns the icon green, so the next click offers removal.
        if (showDowload) {
            progressBarDownload.setVisibility(View.GONE);
            alreadyDownloaded = true;
            imgContentDownload.setImageResource(R.drawable.ic_file_download_green_a700_24dp);
        }
    }

    public void deleteOnlineLocalStorage() {
        // The local path is read before the rows are deleted, because it comes from the row
        // deleted next. The stored file or folder is then removed from disk.
        LoginDatabaseHandler login_db = new LoginDatabaseHandler(this);
        String userId;
        String orgId;
        // This index lookup uses HomeActivtiy.selected_org_pos, unlike the Config.selected_org_pos
        // used by the download and view paths.
        if (LoginHandler.arraylistdata.size() == 1) {
            userId = LoginHandler.arraylistdata.get(0).getUserid();
            orgId = LoginHandler.arraylistdata.get(0).getOrgId();
        } else {
            userId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getUserid();
            orgId = LoginHandler.arraylistdata.get(HomeActivtiy.selected_org_pos).getOrgId();
        }

        String localFilePath = login_db.getOfflineLocalpath(userId, orgId, commonData.getDockey());
        login_db.deleteOfflineRow(userId, orgId, commonData.getDockey());
        login_db.deleteOfflineToggleState(commonData.getDockey());
        if (localFilePath != null) {
            File folder = new File(localFilePath);
            if (folder.exists()) {
                // File.delete removes a file or an empty directory. A directory that still has
                // contents stays in place.
                folder.delete();
            }
        }
    }

    public static void updateDownloadProgress(int progress) {
        // Expects progress from 0 to 100. The bar is shown for each update and hidden at exactly
        // 100. Because it changes a view, it has to be called on the UI thread.
        if (!isCancelDownload) {
            progressBarDownload.setVisibility(View.VISIBLE);
            progressBarDownload.setProgress(progress);
            if (progress == 100)
                progressBarDownload.setVisibility(View.GONE);
        } else {
            progressBarDownload.setProgress(0);
            progressBarDownload.setVisibility(View.GONE);
        }
    }

    public static void cancelDownloadProgress() {
        // Resets and hides the bar without checking isCancelDownload.
        progressBarDownload.setProgress(0);
        progressBarDownload.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller, the same as the toolbar up arrow.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                String action = intent.getAction();

                // When connected, the reconnect banner is shown only on the first broadcast after
                // being offline. When disconnected, the flag is reset and the no-connection banner
                // is shown again for each broadcast.
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showReConnectAlert();
                            }
                        });
                    }
                } else {
                    networkAlreadyConnected = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoConnectionAlert();

                        }
                    });
                }
            }
        };
    }

    private void showReConnectAlert() {
        // Moves the no-connection banner out of view, then shows the available banner for 2000 ms.
        // The Handler is created on the calling thread, which is the UI thread here through
        // runOnUiThread.
        txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
        txtNoNetwork.setVisibility(View.GONE);
        txtNetworkAvailable.animate().translationY(0);
        txtNetworkAvailable.setVisibility(View.VISIBLE);
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                txtNetworkAvailable.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void showNoConnectionAlert() {
        // Slides the no-connection banner back to its resting position and shows it. It stays
        // visible until showReConnectAlert hides it.
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before registering, so a broadcast that arrives while the device is
        // already online does not show the reconnect banner.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }


    /**
     * Opens the selected catalog content for online viewing.
     */
    @SuppressWarnings("static-access")
    private void viewContent(final Context context) {
        // Checks the format, starts a background watermark fetch, copies the item's fields into
        // static Config fields, and sends the online request only when a network is available. Any
        // exception in these steps is printed, and the content is not opened.
        final WebAPI webapi = new WebAPI(context);
        String userId;
        String orgId;
        // Resets the shared static seek position to 0 before new content is opened.
        VideoViewActivity.seekPosition = 0;
        if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
            userId = LoginHandler.arraylistdata.get(0).getUserid();
            orgId = LoginHandler.arraylistdata.get(0).getOrgId();
        } else {
            userId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getUserid();
            orgId = LoginHandler.arraylistdata.get(Config.selected_org_pos).getOrgId();
        }

        // These static ids are the ones init uses when it loads the offline list.
        Config.user_id = userId;
        Config.org_id = orgId;

        try {
            Config.streamingType = commonData.getStreamingtype();
            String fileName = Config.streamingType;
            fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            String contentType = commonData.getType();
            // SWF, WMV and AVI are rejected by type or extension, but zip only by type. The method
            // returns after the dialog.
            if (contentType.equalsIgnoreCase(context.getResources().getString(R.string.swf))
                    || (contentType.equalsIgnoreCase(context.getResources().getString(R.string.wmv)))
                    || (contentType.equalsIgnoreCase(context.getResources().getString(R.string.avi)))
                    || fileName.equalsIgnoreCase(context.getResources().getString(R.string.wmv))
                    || fileName.equalsIgnoreCase(context.getResources().getString(R.string.avi))
                    || (contentType.equalsIgnoreCase(context.getResources().getString(R.string.ziparchived)))) {
                Config.showAlertDialog(context, context.getResources().getString(R.string.file_format),
                        context.getResources().getString(R.string.file_format_not_supported), 0, true, false, context.getResources().getString(R.string.ok), null, null, null);
                return;
            } else if ((contentType.equalsIgnoreCase(context.getResources().getString(R.string.pdf))
                    || contentType.equalsIgnoreCase(context.getResources().getString(R.string.doc))
                    || contentType.equalsIgnoreCase(context.getResources().getString(R.string.word))
                    || contentType.equalsIgnoreCase(context.getResources().getString(R.string.ppt))
                    || contentType.equalsIgnoreCase(context.getResources().getString(R.string.xls))
                    || contentType.equalsIgnoreCase(context.getResources().getString(R.string.odt)))) {
                // Both branches set Utils.viewcontentflag to true, so every type that passes the
                // format check ends with the flag set.
                Utils.viewcontentflag = true;
            } else {
                Utils.viewcontentflag = true;
            }

            Config.videoWatermarkText = commonData.getWatermarkimageurl();

            // The watermark is fetched on a new thread when the text contains the http or https
            // resource string, and the request goes ahead without waiting for it. A null watermark
            // throws here, and the outer catch skips opening the content.
            if (Config.videoWatermarkText.contains(context.getResources().getString(R.string.http)) | Config.videoWatermarkText.contains(context.getResources().getString(R.string.https))) {
                Thread mythread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setWaterMarkBitMap(commonData.getDockey(), context);
                    }
                });
                mythread.start();

            }

            Config.trustedShare = commonData.getAllowtrustedshare();
            // A trusted-share value that is not numeric throws NumberFormatException, which skips
            // the rest of the method.
            Integer count = Integer.parseInt(Config.trustedShare);

            Config.selected_filename = commonData.getFilepathurl();
            Config.fileName = commonData.getName();
            Config.fileType = commonData.getType();
            Config.contentId = commonData.getId();
            Config.contId = commonData.getId();
            Config.version = commonData.getVersion();
            Config.documentKey = commonData.getDockey();
            Config.issetaccess = commonData.getIssetaccess();
            JSONObject jsonObject = null;

            // The online request uses lowercase keys and adds userid and orgid, unlike the
            // capitalized keys in the offline download request.
            if (Config.networkConnectionCheck(context)) {
                try {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("deviceid", Config.device_id);
                        jsonObject.put("userid", userId);
                        jsonObject.put("documentkey", commonData.getDockey());
                        jsonObject.put("devicename", Config.device_name);
                        jsonObject.put("deviceos", Config.device_os);
                        jsonObject.put("orgid", orgId);
                        jsonObject.put("appversion", Config.app_version);
                        jsonObject.put("fileextension", Config.fileType);
                        jsonObject.put("issetaccess", Config.issetaccess);
                        jsonObject.put("isoffline", Config.isoffline);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppPreferenceManager.getInstance().setShowOfflineContentStatus(false);
                    // false selects online viewing. The offline paths in arrowToDownload pass
                    // true.
                    new ContentViewPresenterImpl(this).viewCatalogContent(jsonObject, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWaterMarkBitMap(String docKey, Context context) {
        // Runs on the background thread started by viewContent. The status is checked through
        // HttpClient, and the bitmap is then decoded from a separate URL connection at full
        // resolution, since inSampleSize is 1. A status other than 200 leaves
        // Config.waterMarkBitmap unchanged.
        HttpGet request = new HttpGet(Config.videoWatermarkText.toString());
        URL imageurl;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            imageurl = new URL(Config.videoWatermarkText.toString());
            HttpResponse httpResponse = httpClient.execute(request);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                byte[] imageArray = EntityUtils.toByteArray(httpResponse.getEntity());
                BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);

                Bitmap bitMapImg = BitmapFactory.decodeStream(imageurl
                        .openConnection().getInputStream(), null, options);

                // An image larger than either stored screen bound is scaled down. For example,
                // with width 600, a 900 by 500 image gets an x factor of 600/2/900, about 0.33.
                // With height 800, the y factor stays 1, giving about 300 by 500.
                if (bitMapImg.getHeight() > (height)
                        || (bitMapImg.getWidth() > width)) {
                    int img_width = bitMapImg.getWidth();
                    int img_height = bitMapImg.getHeight();
                    Matrix matrix = new Matrix();
                    // The names are crossed: scaleWidth is derived from height and used as the y
                    // factor. Each factor shrinks the image dimension to half the screen dimension
                    // when it is larger, and is 1 otherwise or while that bound is unset. For
                    // example, with height 800 and an image 1000 tall, the y factor is 0.4.
                    float scaleWidth = img_height > (height) && height > 0 ? (float) (height) / 2 / img_height : 1f;
                    float scaleHeight = (float) img_width > (width) && width > 0 ? (float) (width) / 2 / img_width
                            : 1f;

                    matrix.postScale((float) scaleHeight, (float) scaleWidth);

                    // createBitmap is given the full source size, so it runs only when both
                    // dimensions are positive.
                    if (img_width > 0 && img_height > 0) {

                        Config.waterMarkBitmap = Bitmap.createBitmap(bitMapImg, 0, 0,
                                img_width, img_height, matrix, false);
                    }

                } else {
                    Config.waterMarkBitmap = bitMapImg;
                }

                LoginDatabaseHandler login_db = new LoginDatabaseHandler(context);
                // Offline document keys are queried with an empty user and organisation. The
                // stored watermark is updated only when docKey is among them, and it is given the
                // unscaled bitmap.
                String dockeys[] = login_db.getOfflineDockey("", "");
                List<String> listValues = Arrays.asList(dockeys);
                if (listValues.contains(docKey))
                    login_db.updateImageWaterMark(docKey, bitMapImg);
                // Holds the background thread for one second after a successful fetch. An
                // interruption lands in the catch below and is printed.
                Thread.sleep(1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        // Unregistering here matches the registration in onStart, so each start and stop pair adds
        // and removes the receiver once. It comes before super.onStop.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a token refresh each time the activity returns to the foreground, passing no
        // callback.
        TokenPresenterImpl.getInstance().refreshToken(this, null);
    }
}
