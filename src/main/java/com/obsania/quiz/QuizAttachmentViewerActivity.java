/*
 * Displays one quiz attachment whose URL and heading arrive as intent extras, choosing the viewer
 * by substrings of the URL. An ".mp4" URL opens a full-screen, screenshot-blocked video player
 * whose toolbar and controls hide themselves 5000 ms after being shown. Image URLs load into an
 * ImageView through Glide, and ".pdf" or ".doc" URLs load into a WebView. Intent values must be
 * read before a layout is chosen, and the connectivity receiver is built in onCreate, registered
 * in onStart and unregistered in onStop. The receiver drives two banners, one for lost network and
 * one for restored network.
 */
package com.obsania.quiz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvilio.TokenPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obsania.assessment.contentlaunch.videoplayer.CRVideoPlayerWithDefaultControls;
import com.utils.Config;
import com.webview.CustomWebView;

import org.json.JSONException;

public class QuizAttachmentViewerActivity extends AppCompatActivity {

    private String fileUrl;
    private String title;
    public Toolbar toolbar;
    /**
     * Set only by getIntentValues and only for a URL containing ".mp4" or ".MP4"; with no extras
     * it stays false and the non-video layout is used.
     */
    private boolean isVideo;
    private ImageView imgView;
    private CustomWebView webView;
    private Handler headerHandler;
    private CRVideoPlayerWithDefaultControls crVideoPlayer;
    /**
     * True only when onPause itself paused a playing video, so onResume restarts playback it
     * interrupted but leaves a video the viewer paused alone.
     */
    private boolean fromPause;
    private TextView txtNoNetwork;
    private TextView txtNetworkAvailable;
    private BroadcastReceiver networkReceiver;
    /**
     * Holds the last seen connection state, so the "connection available" banner appears only on a
     * change from offline to online, not on every connectivity broadcast.
     */
    private boolean networkAlreadyConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.getOrganizationValues(this);
        // Must run before setContentView below, because isVideo decides which layout and which
        // views exist.
        getIntentValues();
        if (isVideo) {
            // FLAG_SECURE keeps the video out of screenshots and off non-secure displays; together
            // with full screen and keep-screen-on it applies to video mode only.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(com.R.layout.videolayout);
            crVideoPlayer = findViewById(com.R.id.video_player_cr);

            LinearLayout progressLayout = findViewById(com.R.id.viewer_progress_bar);
            ProgressBar progressView = findViewById(com.R.id.progress_bar);
            TextView progressTextView = findViewById(com.R.id.txt_progress_percentage);
            progressLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);

            txtNoNetwork = findViewById(com.R.id.txt_no_connection);
            txtNetworkAvailable = findViewById(com.R.id.txt_connection_available);
        } else {
            setContentView(com.R.layout.activity_quiz_attachment_viewer);
            imgView = (ImageView) findViewById(com.R.id.quiz_image_content);
            webView = (CustomWebView) findViewById(com.R.id.quiz_web_view);
            txtNoNetwork = (TextView) findViewById(com.R.id.txt_no_connection);
            txtNetworkAvailable = (TextView) findViewById(com.R.id.txt_connection_available);
        }

        // The receiver object must exist before onStart registers it, and initToolBar works for
        // both branches because each layout provides a toolbar and toolbar_title view.
        initNetworkReceiver();
        initToolBar();

        if (isVideo) {
            playVideo();
        } else {
            // Matching is by substring and only in the listed letter cases, so "a.jpg?x=1" counts
            // as an image and ".Png" matches nothing. Image checks come first, so "x.pdf.png" is
            // shown as an image. ".doc" also matches ".docx". A URL matching no case leaves both
            // views as the layout defines them.
            if (fileUrl.contains(".jpg") || fileUrl.contains(".JPG") || fileUrl.contains(".jpeg") || fileUrl.contains(".JPEG") || fileUrl.contains(".png") || fileUrl.contains(".PNG")) {
                launchImage();
            } else if (fileUrl.contains(".pdf") || fileUrl.contains(".doc")) {
                launchPdfOrDoc();
            }
        }
    }

    private void launchPdfOrDoc() {
        imgView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        WebClientClass wcc = new WebClientClass();
        // With a WebViewClient set, links and redirects load inside this WebView instead of
        // opening another app; this client only logs page starts.
        webView.setWebViewClient(wcc);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowContentAccess(false);
        // The document is rendered by the Google Docs viewer, which fetches the file itself.
        // fileUrl is encoded before it is appended, so characters such as '&' in it stay part
        // of the url parameter of the viewer URL.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileUrl));

    }

    private void launchImage() {
        imgView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // The placeholder shows until the image arrives, and skipMemoryCache makes every launch
        // fetch again instead of reusing an in-memory copy. Both listener callbacks return false,
        // so Glide still does its default work of setting the loaded image or the failure state on
        // imgView.
        Glide.with(getApplicationContext()).load(fileUrl).apply(new RequestOptions().placeholder(com.R.drawable.progress_animation).dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imgView);
    }

    private void getIntentValues() {
        // Without extras, fileUrl and title stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            fileUrl = extras.getString("file_url");
            title = extras.getString("question");

            if (fileUrl != null && (fileUrl.contains(".mp4") || fileUrl.contains(".MP4"))) {
                isVideo = true;
            }
        }
    }

    private void initToolBar() {
        toolbar = findViewById(com.R.id.toolbar);
        // setSupportActionBar can put the activity's own title on the toolbar, so the title is
        // cleared again afterwards; the visible heading goes in the separate toolbar_title view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        ((TextView) findViewById(com.R.id.toolbar_title)).setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before finishing so it does not continue while the activity
                // is torn down.
                if (crVideoPlayer != null && crVideoPlayer.isPlaying()) {
                    crVideoPlayer.stop();
                }
                finish();
            }
        });
    }

    private void playVideo() {
        crVideoPlayer.setVisibility(View.VISIBLE);
        crVideoPlayer.setMediaUri(fileUrl);
        crVideoPlayer.build(this);
        crVideoPlayer.play();

        // Created on the main thread, so its runnables run there. showToolBar and
        // showOrHideToolBar reuse this handler for the auto-hide timer, which is why it exists
        // only in video mode.
        headerHandler = new Handler();
        headerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isVideo) {
            // When the player's own pauseVideo flag is set, the pause came from the viewer, so
            // nothing is resumed later; otherwise the video is paused here and marked for
            // onResume.
            if (crVideoPlayer != null && crVideoPlayer.pauseVideo) {
                fromPause = false;
            } else {
                crVideoPlayer.pause();
                fromPause = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.getOrganizationValues(this);
        TokenPresenterImpl.getInstance().refreshToken(this, null);
        if (isVideo) {
            if (fromPause) {
                if (crVideoPlayer != null) {
                    crVideoPlayer.play();
                    fromPause = false;
                }
            }
            // Every resume in video mode shows the controls again and restarts the 5000 ms hide
            // timer.
            showToolBar();
        }
    }

    /**
     * Shows the toolbar and player controls, then hides both after 5000 ms.
     * removeCallbacksAndMessages(null) drops every pending runnable on the handler first, so only
     * one hide timer is ever waiting and repeated calls push the hide time back.
     */
    public void showToolBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }

        if (crVideoPlayer != null && crVideoPlayer.fl_play_controls != null) {
            crVideoPlayer.fl_play_controls.setVisibility(View.VISIBLE);
        }

        if (headerHandler != null) {
            headerHandler.removeCallbacksAndMessages(null);
            headerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toolbar.setVisibility(View.GONE);
                    crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Toggles toolbar and controls. Hiding does not cancel a pending timer, while showing replaces
     * it; for example, show at 0 s and hide at 2 s, and the timer from 0 s still fires at 5 s on
     * already hidden views. Needs video mode, since the player and handler are dereferenced
     * directly.
     */
    public void showOrHideToolBar() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
        } else {
            headerHandler.removeCallbacksAndMessages(null);
            toolbar.setVisibility(View.VISIBLE);
            crVideoPlayer.fl_play_controls.setVisibility(View.VISIBLE);
            headerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toolbar.setVisibility(View.GONE);
                    crVideoPlayer.fl_play_controls.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                // Offline broadcasts show the no-connection banner each time and reset the flag.
                // Online broadcasts show the reconnect banner only once per offline-to-online
                // change.
                if (Config.networkConnectionCheck(context)) {
                    if (!networkAlreadyConnected) {
                        networkAlreadyConnected = true;
                        // onReceive for a receiver registered without a handler already runs on
                        // the main thread, so runOnUiThread runs this at once.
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
        // Slides the no-network text down by its own height and hides it, then shows the reconnect
        // text for 2000 ms. Both slides use txtNoNetwork's height.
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

    private void showNoConnectionAlert() {
        txtNoNetwork.animate().translationY(0);
        txtNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once; marking the flag first stops that delivery from showing a reconnect banner when
        // already online. When offline, the flag keeps its earlier value.
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        if (Config.networkConnectionCheck(this)) {
            networkAlreadyConnected = true;
        }
        // Unregistered before super.onStop so no broadcast reaches a stopped activity; each
        // onStart registers again.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    /**
     * Adds only logging of each page URL as loading starts; finishing behaves as in WebViewClient.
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
        }
    }

    public class WebViewerJavaScriptInterface {
        private Context context;
        private String documentFilePath;

        /**
         * Both values are kept as given; documentFilePath is returned unchanged by
         * getXodContentUri.
         */
        public WebViewerJavaScriptInterface(Context context, String documentFilePath) {
            this.context = context;
            this.documentFilePath = documentFilePath;
        }

        @JavascriptInterface
        public String getXodContentUri() {
            return documentFilePath;
        }

        @JavascriptInterface
        public String ReturnWatermark() {
            return "";
        }

        @JavascriptInterface
        public String ReturnWatermarkOption() {
            return "0";
        }

        @JavascriptInterface
        public String ReturnWatermarkFontColor() {
            return "";
        }

        @JavascriptInterface
        public String ReturnWatermarkFontsize() {
            return "";
        }

        @JavascriptInterface
        public String ReturnWatermarkOpacity() {
            return "";
        }

        @JavascriptInterface
        public String ReturnWatermarkPosition() {
            return "";
        }


        @JavascriptInterface
        public void showToast(String toast) {
            // Messages from page script only reach the debug log under this tag.
            Log.d("Msg From Tron", toast);
        }

        @JavascriptInterface
        public void SaveAnnotation(String json) {
            // Script calls arrive on a WebView background thread, so work that touches views has
            // to be posted to the UI thread like this.
            QuizAttachmentViewerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void getAnnotaionResult(String json) {
        }

        @JavascriptInterface
        public String LoadAnnotation() {
            return "";
        }

        @JavascriptInterface
        public String ReturnFileType() {
            QuizAttachmentViewerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Unlike the other string getters, this one returns null rather than "", so page
            // script receives null for it.
            return null;
        }

        @JavascriptInterface
        public String ReturnAnnotationEmail() {
            QuizAttachmentViewerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            return "";
        }

        @JavascriptInterface
        public String ExitTronViewer() {
            return "";
        }

        @JavascriptInterface
        public void getTotalPageNumberResult(String PageNumberResult) {
        }

        @JavascriptInterface
        public void GetDocSession(final String sessionId, final String email, final String documentId) {
        }

        @JavascriptInterface
        public void AddPageSession(String pageSession, String usePage) {
            QuizAttachmentViewerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void ReturnWatermarkData() throws JSONException {
            // Posting to the WebView runs the runnable on the UI thread. The declared
            // JSONException is never thrown by this body.
            QuizAttachmentViewerActivity.this.webView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
