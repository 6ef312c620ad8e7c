/*
 * Shows one piece of assessment content picked by the launch extras: office documents through a
 * bundled viewer page in a WebView, web packages and HTML pages in the same WebView, images
 * through Glide, and video through CRVideoPlayer. onCreate reads the extras, picks the video
 * layout or the general layout, and then updateView routes on either a numeric file-type code
 * (uploaded files) or a file-type string matched against string resources. For video, the activity
 * pauses and resumes the player around onPause/onResume, hides the toolbar and play controls five
 * seconds after showing them, and can hand edited timestamp comments back to the caller. A
 * connectivity receiver, registered from onStart to onStop, shows a "no connection" banner and a
 * short-lived "connection available" banner.
 */
package com.obsania.assessment.contentlaunch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.LoginActivity;
import com.R;
import com.WebViewerActivity;
import com.cyvilio.TokenPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obsania.assessment.contentlaunch.videoplayer.CRVideoPlayer;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;
import com.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentViewActivity extends AppCompatActivity{

    public static String TAG = WebViewerActivity.class.getSimpleName();

    private String filetype = null;
    public static int currentPage = 1;
    WebView webView;
    private ImageView imgContent;
    private ImageView imgProgress;

    JSONArray jArray;

    public static int width;
    public static int height;

    /**
     * Static watermark settings that ReturnWatermarkData serializes for the document viewer;
     * ReturnAnnotationEmail overwrites watermarkemail each time the page asks for it.
     */
    public static String watermarkoption = "0";
    public static String watermarkfilepath = "";
    public static String watermarkfontcolor="";
    public static String watermarkfontsize="";
    public static String watermarkopacity="";
    public static String watermarkposition="";
    public static String watermarkemail="";
    /**
     * Assigned in onCreate only when a content URL is present; the error branch leaves it as it
     * was.
     */
    static ContentViewActivity activity;
    String watermark =  "";
    private TextView txtNoData;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    public ProgressDialog pDialog = null;
    public RelativeLayout rl;
    public static TextView notesbtn;

    public static boolean flag = true;
    public static boolean no_networkflag;

    public SharedPreferences orgOfflineStatuspref;
    public SharedPreferences.Editor orgOfflineEditorStatuspref;

    private BroadcastReceiver networkReceiver;
    /**
     * Remembers whether the last known state was connected, so the "available" banner appears only
     * when going from disconnected to connected, not on every broadcast.
     */
    private boolean networkAlreadyConnected = false;
    /**
     * Chooses which of fileTypeCode and fileType getIntentValues fills: when true, fileType stays
     * null; when false, fileTypeCode stays 0.
     */
    private boolean isUploadedFile;
    private int fileTypeCode;
    String contentUrl;
    private String assessmentId;
    private String fileType;
    public static TextView title;

    public SharedPreferences refreshSettingPref;
    public SharedPreferences.Editor refreshSettingEditor;
    private String assessmentName;
    public Toolbar videoViewToolBar;
    /**
     * Set by onPause only when this activity paused a playing video itself, so onResume restarts
     * only playback it stopped.
     */
    private boolean fromPause;
    private boolean enableSeekBar;
    private CRVideoPlayer crVideoPlayer;
    /**
     * Created only on the video path in onCreate; the toolbar show/hide methods dereference it and
     * so are usable only for video content.
     */
    private Handler headerHandler;
    private List<TimeStampCommentsDto> timeStampCommentsDtoList;
    /**
     * Static, so onCreate resets it before reading the extras; otherwise a value from an earlier
     * launch would carry into this one.
     */
    public static boolean fromReSubmisisonPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.getOrganizationValues(this);
        // Must come before getIntentValues, which only ever sets this flag to true.
        fromReSubmisisonPage = false;
        getIntentValues();
        initNetworkReceiver();
        // A missing or empty launch_url skips content loading and goes to the error alert branch.
        if(contentUrl != null && !contentUrl.equalsIgnoreCase("")) {
            // fileTypeCode is 0 unless the file was uploaded, so the code check can only match
            // uploaded videos; other content is matched by the streaming string.
            if (fileTypeCode == 5 || (fileType != null && fileType.equalsIgnoreCase(getResources().getString(R.string.streaming)))) {
                // Fullscreen is applied only for video. FLAG_SECURE, set in every branch, blocks
                // screenshots and display on non-secure screens.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setContentView(R.layout.activity_video_content_launch);
                initToolBar();
                txtNoNetwork = findViewById(R.id.txt_no_connection);
                txtNetworkAvailable = findViewById(R.id.txt_connection_available);
                initVideoView();
                // Only this branch creates the handler; showToolBar, showOrHideToolBar and
                // alwaysShowToolBar need it.
                headerHandler = new Handler();
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setContentView(R.layout.activity_content_view);
                initToolBar();
                txtNoNetwork = findViewById(R.id.txt_no_connection);
                txtNetworkAvailable = findViewById(R.id.txt_connection_available);
                initView();
            }
            activity = this;
            // Runs after the layout views are found, because every launch method touches webView,
            // imgContent or crVideoPlayer.
            updateView();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_content_view);
            initToolBar();
            txtNoNetwork = findViewById(R.id.txt_no_connection);
            txtNetworkAvailable = findViewById(R.id.txt_connection_available);
            initView();
            // The alert cannot be cancelled; its OK button finishes the activity.
            showErrorAlert();
            imgProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the context and file type to the player before launchVideo sets the URI and builds
     * it.
     */
    private void initVideoView() {
        crVideoPlayer = findViewById(R.id.video_player_cr);
        crVideoPlayer.setContext(ContentViewActivity.this);
        crVideoPlayer.setFileType(fileType, fileTypeCode);
    }

    private void getIntentValues() {
        Bundle b = getIntent().getExtras();
        if(b != null) {
            contentUrl = b.getString("launch_url");
            assessmentId = b.getString("assessmentId");
            assessmentName = b.getString("assessment_name");
            isUploadedFile = b.getBoolean("is_uploaded_file");
            // Only one type field is read: file_type_code for uploaded files, file_type otherwise.
            if(isUploadedFile)
                fileTypeCode = b.getInt("file_type_code");
            else
                fileType = b.getString("file_type");
            // The extra is a string, so only "true" (case ignored) enables the seek bar; a missing
            // key gives null and therefore false.
            enableSeekBar= Boolean.valueOf(b.getString("enable_seek_bar"));
            if(b.containsKey("video_comments")) {
                // Unchecked cast: the extra must be a serializable List of TimeStampCommentsDto or
                // the loop in launchVideo will fail.
                timeStampCommentsDtoList = (List<TimeStampCommentsDto>) b.getSerializable("video_comments");
            }
            if(b.containsKey("from_re_submission_page")) {
                // Only the key's presence matters; its value is never read.
                fromReSubmisisonPage = true;
            }
        }
    }

    /**
     * Loads the comment markers, builds and starts the player, then shows or hides its controls by
     * file type and by re-submission mode.
     */
    private void launchVideo() {
        if(timeStampCommentsDtoList != null && timeStampCommentsDtoList.size()>0) {
            HashMap<Integer, String> timeCommentMap = new HashMap<>();
            List<Integer> timeList = new ArrayList<>();

            for (TimeStampCommentsDto timeStampCommentsDto : timeStampCommentsDtoList) {
                int time = timeStampCommentsDto.getCommentAddedOn();
                String comment = timeStampCommentsDto.getComments();
                // Duplicate times collapse in the map but not in the list: comments at 12 and 12
                // give timeList [12, 12] and a map holding only the later comment under 12.
                timeCommentMap.put(time, comment);
                timeList.add(time);
            }

            // Assigned before build so the player has the markers when it sets itself up.
            crVideoPlayer.progressList = timeList;
            crVideoPlayer.commentMap = timeCommentMap;
        }
        // The order is URI, build, then view access and play; the player's child views are used
        // only after build.
        crVideoPlayer.setMediaUri(contentUrl);
        crVideoPlayer.build(ContentViewActivity.this);
        crVideoPlayer.imgAssessment.setVisibility(View.GONE);
        crVideoPlayer.textViewTitle.setText(assessmentName);
        crVideoPlayer.play();
        // Only streaming content can hide the seek controls, and only when enableSeekBar is false.
        // Uploaded video (fileType null, code 5) always falls to the else branch with the controls
        // shown.
        if(fileType != null && fileType.equalsIgnoreCase("STREAMING")) {
            if (enableSeekBar) {
                crVideoPlayer.linearLayoutControls.setVisibility(View.VISIBLE);
                crVideoPlayer.hideControllers(false);
            } else {
                crVideoPlayer.hideControllers(true);
                crVideoPlayer.linearLayoutControls.setVisibility(View.GONE);
                crVideoPlayer.imgComment.setVisibility(View.GONE);
            }
        } else {
            crVideoPlayer.linearLayoutControls.setVisibility(View.VISIBLE);
            crVideoPlayer.hideControllers(false);
        }
        // Re-submission mode shows the comment editing widgets and an instruction button that
        // opens a dialog with Config.assessmentDescription; all other launches hide them.
        if(fromReSubmisisonPage) {
            crVideoPlayer.imgComment.setVisibility(View.VISIBLE);
            crVideoPlayer.btnSaveComment.setVisibility(View.VISIBLE);
            crVideoPlayer.btnDeleteComment.setVisibility(View.VISIBLE);
            crVideoPlayer.imgDone.setVisibility(View.VISIBLE);
            crVideoPlayer.imgInstruction.setVisibility(View.VISIBLE);
            crVideoPlayer.imgInstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentLaunchOverviewDialog contentLaunchOverviewDialog =
                            new ContentLaunchOverviewDialog(ContentViewActivity.this, Config.assessmentDescription, "Instruction");
                    contentLaunchOverviewDialog.show();
                }
            });
        } else {
            crVideoPlayer.imgComment.setVisibility(View.GONE);
            crVideoPlayer.btnSaveComment.setVisibility(View.GONE);
            crVideoPlayer.btnDeleteComment.setVisibility(View.GONE);
            crVideoPlayer.imgDone.setVisibility(View.GONE);
            crVideoPlayer.imgInstruction.setVisibility(View.GONE);
        }
    }

    /**
     * Shows plain HTML, lab or other web content with JavaScript and DOM storage on and zoom off.
     */
    private void launchHTML () {
        imgContent.setVisibility(View.GONE);
        imgProgress.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(false);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Consuming the long click stops the WebView's own long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.loadUrl(contentUrl);
        // This client only calls the default onPageFinished. Because a client is set, link
        // navigation stays in this WebView instead of going to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Loads the image at contentUrl into imgContent through Glide, skipping the memory cache and
     * the fade animation.
     */
    private void launchImage () {
        webView.setVisibility(View.GONE);
        imgContent.setVisibility(View.VISIBLE);

        Glide.with(getApplicationContext()).load(contentUrl).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imgProgress.setVisibility(View.GONE);
                // Returning false from both callbacks lets Glide go on with its normal handling:
                // it sets the drawable on success or applies its failure handling. The progress
                // indicator is hidden either way.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imgContent.setVisibility(View.VISIBLE);
                imgProgress.setVisibility(View.GONE);
                return false;
            }
        }).into(imgContent);
    }

    /**
     * Shows e-book, Articulate and SCORM packages. These settings add storage, form data,
     * geolocation, a fit-to-width wide viewport and media playback without a user gesture to the
     * basic web setup.
     */
    private void launchArticulate() {
        webView.setVisibility(View.VISIBLE);
        imgContent.setVisibility(View.GONE);
        imgProgress.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        webView.loadUrl(contentUrl);
        // WebClientClass keeps non-network URLs from loading and dismisses the Config progress
        // dialog when a page finishes.
        WebClientClass wcc = new WebClientClass();
        webView.setWebViewClient(wcc);
    }

    /**
     * The document is not loaded directly. A viewer page from the app's assets loads instead, and
     * its script gets the document URL by calling getXodContentUri on the object registered as
     * "Android".
     */
    private void launchPdfViewer() {

        webView.setVisibility(View.VISIBLE);
        imgContent.setVisibility(View.GONE);
        imgProgress.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.supportZoom();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Web database files go to a private app directory named "database".
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        // LOAD_NO_CACHE makes each load of the viewer and its resources fetch fresh data rather
        // than use the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Injected objects become visible to the page on the next load, so this must come before
        // loadUrl.
        webView.addJavascriptInterface(new WebViewerJavaScriptInterface(this, contentUrl), "Android");
        webView.loadUrl("file:///android_asset/html5_v3.2.0/MobileReaderControlForAssessment.html");
    }

    /**
     * Finds the general layout's views and sets up the WebView parts shared by the HTML, web
     * package and document paths.
     */
    private void initView() {

        imgContent = findViewById(R.id.img_content);
        imgProgress = findViewById(R.id.img_progress);
        webView = findViewById(R.id.webview);
        txtNoData = findViewById(R.id.tv_no_data_available);

        // A hardware layer is used on API 19 and above, a software layer below that.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time a page exceeds its web database quota, the new quota is twice the
                // page's estimate; an estimate of 5 MB grants 10 MB.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        TextView tvAssessment = findViewById(R.id.toolbar_title);
        tvAssessment.setText(assessmentName);

    }

    /**
     * Clearing the title again after setSupportActionBar keeps the action bar's own title blank,
     * so only the toolbar_title TextView shows the assessment name.
     */
    private void initToolBar() {
        videoViewToolBar =  findViewById(R.id.toolbar);
        videoViewToolBar.setTitle("");
        setSupportActionBar(videoViewToolBar);
        videoViewToolBar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoViewToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the up arrow through onBackPressed so it runs the same video cleanup as
                // the back key.
                onBackPressed();
            }

        });
        TextView tvAssessment = findViewById(R.id.toolbar_title);
        tvAssessment.setText(assessmentName);
    }

    /**
     * Shows the toolbar and play controls and hides them 5000 ms later. Clearing the pending
     * callbacks first restarts the timer, so an earlier hide cannot cut a later show short.
     */
    public void showToolBar() {
        headerHandler.removeCallbacksAndMessages(null);
        videoViewToolBar.setVisibility(View.VISIBLE);
        crVideoPlayer.fl_play_controls.setVisibility(View.VISIBLE);
        headerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoViewToolBar.setVisibility(View.GONE);
                crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Toggles the toolbar and play controls. Showing them arms the same 5000 ms auto-hide as
     * showToolBar.
     */
    public void showOrHideToolBar() {
        if(videoViewToolBar.getVisibility() == View.VISIBLE) {
            videoViewToolBar.setVisibility(View.GONE);
            crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
        } else {
            headerHandler.removeCallbacksAndMessages(null);
            videoViewToolBar.setVisibility(View.VISIBLE);
            crVideoPlayer.fl_play_controls.setVisibility(View.VISIBLE);
            headerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoViewToolBar.setVisibility(View.GONE);
                    crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Cancels any pending auto-hide, so the toolbar and controls stay visible until another method
     * hides them.
     */
    public void alwaysShowToolBar() {
        headerHandler.removeCallbacksAndMessages(null);
        videoViewToolBar.setVisibility(View.VISIBLE);
        crVideoPlayer.fl_play_controls.setVisibility(View.VISIBLE);
    }

    /**
     * Used only when no content URL was supplied; the user's only choice is OK, which closes the
     * activity.
     */
    private void showErrorAlert() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("The file is not ready to view, please check after some time!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Uploaded files use codes: 1 to 4 and 11 open the document viewer, 5 video, 6 image, and any
     * other code launches nothing. For example, code 11 goes to launchPdfViewer.
     */
    private void updateView() {
        if(isUploadedFile) {
            switch (fileTypeCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    launchPdfViewer();
                    break;
                case 5:
                    launchVideo();
                    break;
                case 6:
                    launchImage();
                    break;
                default:
                    break;
            }
        } else {
            // For files that were not uploaded, fileType is matched case-insensitively against
            // string resources, so fileType must not be null on this path.
            if (fileType.equalsIgnoreCase(getResources().getString(R.string.pdf))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.doc))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.ppt))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.xls))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.word))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.odt))) {
                launchPdfViewer();
            } else if (fileType.equalsIgnoreCase(getResources().getString(R.string.swf))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.wmv))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.avi))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.ziparchived))) {
                // Formats the app cannot show hide every content view and report "not supported"
                // in a dialog. A type matching no branch launches nothing, and the views stay as
                // the layout set them.
                webView.setVisibility(View.GONE);
                imgContent.setVisibility(View.GONE);
                imgProgress.setVisibility(View.GONE);

                Config.showAlertDialog(ContentViewActivity.this, getResources().getString(R.string.file_format), getResources().getString(R.string.file_format_not_supported), "OK", null);
            } else if (fileType.equalsIgnoreCase(getResources().getString(R.string.streaming))) {
                launchVideo();
            } else if (fileType.equalsIgnoreCase(getResources().getString(R.string.content_description))) {
                launchImage();
            } else if (fileType.equalsIgnoreCase(getResources().getString(R.string.ebook))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.articulate))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.scorm))) {
                launchArticulate();
            } else if (fileType.equalsIgnoreCase(getResources().getString(R.string.html))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.labs))
                    || fileType.equalsIgnoreCase(getResources().getString(R.string.other))) {
                launchHTML();
            }

        }
    }

    /**
     * For video, the first back press while the comment panel is open resumes playback and closes
     * the panel without leaving. Otherwise a playing video is stopped, portrait orientation is
     * requested and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if ((fileType != null && fileType.equalsIgnoreCase(getResources().getString(R.string.streaming))) || fileTypeCode == 5) {
            if (crVideoPlayer.linearLayoutComment.getVisibility() == View.VISIBLE) {
                crVideoPlayer.play();
                crVideoPlayer.hideCommentLayout();
                return;
            }
            if(crVideoPlayer != null && crVideoPlayer.isPlaying()) {
                crVideoPlayer.stop();
            }
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        //added to refresh the token
        TokenPresenterImpl tokenPresenter=TokenPresenterImpl.getInstance();
        // The token is refreshed on every resume, not only the first.
        tokenPresenter.refreshToken(this, null);

        // Only playback that onPause itself paused is restarted, and the flag is cleared so a
        // later resume does not restart it again.
        if (fromPause) {
            if ((fileType != null && fileType.equalsIgnoreCase("STREAMING")) || fileTypeCode == 5) {
                crVideoPlayer.play();
                fromPause = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((fileType != null && fileType.equalsIgnoreCase("STREAMING")) || fileTypeCode == 5) {
            if (crVideoPlayer != null && crVideoPlayer.pauseVideo) {
                fromPause = false;
            } else if (crVideoPlayer != null) {
                crVideoPlayer.pause();
                fromPause = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down is handled on key down and volume up on key up; both tell the player. The
        // event still goes to super, so the system volume changes as usual.
        if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if ((fileType != null && fileType.equalsIgnoreCase("STREAMING")) || fileTypeCode == 5) {
                crVideoPlayer.volumeKeyPressed();
            }
         }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
            if ((fileType != null && fileType.equalsIgnoreCase("STREAMING")) || fileTypeCode == 5) {
                crVideoPlayer.volumeKeyPressed();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Object exposed to the document viewer page as "Android". Its methods are called on the
     * WebView's JavaScript thread, not the UI thread, so anything touching views must be posted.
     */
    public class WebViewerJavaScriptInterface {

        private String documentFilePath;
        private Context context;

        /**
         * Instantiate the interface and set the context.
         */
        public WebViewerJavaScriptInterface(Context c, String documentUrl) {
            this.context = c;
            // The document URL given here is what the viewer page loads through getXodContentUri.
            documentFilePath = documentUrl;
        }

        /**
         * Return the url of Document.
         */
        @JavascriptInterface
        public String getXodContentUri() {
            return documentFilePath;
        }

        /**
         * Log a message sent by the viewer.
         */
        @JavascriptInterface
        public void showToast(final String message) {
            // Writes the viewer's message to the debug log under a fixed tag; no toast is
            // displayed.
            Log.d("Msg From Tron", message);
        }

        @JavascriptInterface
        public void SaveAnnotation(final String data) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * Annotations are not stored, so this always returns an empty string.
         */
        @JavascriptInterface
        public String LoadAnnotation() {
            return "";
        }

        @JavascriptInterface
        public void getAnnotaionResult(final String result) {
        }

        @JavascriptInterface
        public void GetPageIndex(final String result) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void getTotalPageNumberResult(final String result) {
        }

        @JavascriptInterface
        public void GetDocSession(final String paramAnnotation, final String sessionid,
                                  final String userid) {
        }

        @JavascriptInterface
        public void AddPageSession(final String sessionid, final String userid) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * Return an empty watermark font color to JS.
         */
        @JavascriptInterface
        public String ReturnWatermarkFontColor() {
                return "";
        }

        /**
         * Return an empty watermark to JS.
         */
        @JavascriptInterface
        public String ReturnWatermark() {
            return "";
        }

        /**
         * Return an empty watermark font size to JS.
         */
        @JavascriptInterface
        public String ReturnWatermarkFontsize() {
            return "";
        }

        /**
         * Return an empty watermark position to JS.
         */
        @JavascriptInterface
        public String ReturnWatermarkPosition() {
            return "";
        }

        /**
         * Return an empty watermark opacity to JS.
         */
        @JavascriptInterface
        public String ReturnWatermarkOpacity() {
            return "";
        }

        /**
         * Return dynamic annotation user email on to JS.
         */
        @JavascriptInterface
        public String ReturnAnnotationEmail() {
            // Returns LoginActivity.emailid when it is non-empty. An empty value, or any exception
            // while reading it, gives "". The result is also stored in the static watermarkemail.
            String email = "";
            try {
                if (LoginActivity.emailid.length() > 0) {
                    email = LoginActivity.emailid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            watermarkemail = email;

            Log.i("watermarkemail", "" + email);
            return email;
        }

        /**
         * Return the watermark option to JS; always "0".
         */
        @JavascriptInterface
        public String ReturnWatermarkOption() {
            return "0";
        }

        /**
         * Return watermark path and fontsize and opacity and fontcolor and position on to JS.
         */
        @JavascriptInterface
        public void ReturnWatermarkData() throws JSONException {
            jArray = new JSONArray();
            JSONObject jObj = new JSONObject();
            jObj.put("watermarkoption", watermarkoption);
            jObj.put("watermark", watermark);
            jObj.put("watermarkfilepath", watermarkfilepath);
            jObj.put("watermarkfontsize", watermarkfontsize);
            jObj.put("watermarkopacity", watermarkopacity);
            jObj.put("watermarkfontcolor", watermarkfontcolor);
            jObj.put("watermarkposition", watermarkposition);

            jArray.put(jObj);

            // loadUrl on the WebView must run on the UI thread, and this method runs on the
            // JavaScript thread, so the call is posted.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:setJson(" + jArray + ")");
                }
            });
        }

        /**
         * No file type is reported to JS.
         */
        @JavascriptInterface
        public String ReturnFileType() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            return null;
        }

        @JavascriptInterface
        public String ExitTronViewer() {
            // Always returns an empty string.
            return "";
        }
    }

    /**
     * Client for web package content: it logs each page start, dismisses the Config progress
     * dialog when a page finishes, and loads only http and https URLs.
     */
    public class WebClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            Log.d("WebClientClass URL", url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the progress dialog through Config after every page finish, including
            // redirects and frames that fire this callback.
            Config.getProgressDialogDismiss(ContentViewActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean urlLoading = false;
            if (!URLUtil.isNetworkUrl(url)) {
                urlLoading = true;
            }
            return urlLoading; // Returns true if the host application
            // should override the page load.
        }
    }

    /**
     * In re-submission mode, stores the player's comment map under "comment_map" as the activity
     * result. It must run before finish for the caller to receive it.
     */
    public void setResultIntent() {
        if(fromReSubmisisonPage) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("comment_map", crVideoPlayer.commentMap);
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(headerHandler != null) {
            // Removes pending auto-hide callbacks so none run against the views after the activity
            // is destroyed; the handler is null for non-video content.
            headerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Slides away the "no connection" banner, shows the "connection available" banner, and hides
     * that banner after 2000 ms. Nothing happens if the layout has no no-connection view.
     */
    private void showReConnectAlert() {
        if(txtNoNetwork != null) {
            txtNoNetwork.animate().translationY(txtNoNetwork.getHeight());
            txtNoNetwork.setVisibility(View.GONE);

            txtNetworkAvailable.animate().translationY(0);
            txtNetworkAvailable.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtNetworkAvailable.animate().translationY(txtNoNetwork.getHeight());
                    txtNetworkAvailable.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * The banner stays visible until showReConnectAlert hides it.
     */
    private void showNoConnectionAlert() {
        if(txtNoNetwork != null) {
            txtNoNetwork.animate().translationY(0);
            txtNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The receiver is created once here and registered only between onStart and onStop. A
     * disconnect shows the banner on every broadcast; a reconnect shows the "available" banner
     * only on the change from disconnected.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                if(Config.networkConnectionCheck(context)) {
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

    @Override
    public void onStart() {
        super.onStart();
        // Seeding the flag while connected keeps the broadcast that comes with registration from
        // showing the "available" banner when nothing changed.
        if(Config.networkConnectionCheck(ContentViewActivity.this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the registration in onStart, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(networkReceiver);
        if(Config.networkConnectionCheck(ContentViewActivity.this)) {
            networkAlreadyConnected = true;
        }
    }

}
