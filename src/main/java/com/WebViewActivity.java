/*
 * Shows a web page or an offline HTML package in a WebView and reports viewing time. onCreate
 * picks the address (the "filepath" extra, else the first ViewContentHandler entry), decrypts a
 * non-network path through WebViewerActivity.openLocal, then loads it; a failure shows the shared
 * error dialog and stops before the WebView is set up. onResume stamps a start time that onPause
 * sends as a session only when the screen closes online, and onDestroy wipes the decrypted cache.
 */
package com;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortara.ViewContentHandler;
import com.obsania.updatecontentstatus.UpdateContentStatusPresenterImpl;
import com.utils.Config;

/**
 * Opens web links and HTML content in a WebView: the server URL, or the encrypted offline package
 * at "filepath", unpacked and opened at its base page ("docbasepage").
 */
public class WebViewActivity extends AppCompatActivity {

    protected WebView webView;
    private long startTime;
    /**
     * True for a decrypted offline package; such views send no session in onPause.
     */
    private boolean local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Config.getProgressDialogDismiss(this);
        setResult(RESULT_OK);
        Bundle b = getIntent().getExtras();
        WebViewerActivity.initToolbar(this, b);
        String url = b.getString("filepath");
        try {
            if (url == null) {
                // An empty list throws here, and the exception lands in the error dialog below.
                url = ViewContentHandler.viewcontentlist.get(0).getViewfilepathurl();
            } else if (!URLUtil.isNetworkUrl(url)) {
                local = true;
                String basePage = b.getString("docbasepage");
                // The list's base page is used only when the extra is missing and the list has an
                // entry; a null that remains makes openLocal open index.html.
                if (basePage == null && ViewContentHandler.viewcontentlist.size() > 0) {
                    basePage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
                }
                url = "file://" + WebViewerActivity.openLocal(this, url, basePage);
            }
        } catch (Exception e) {
            WebViewerActivity.showOpenError(this, e);
            return;
        }
        final View progress = findViewById(R.id.web_progress);
        webView = findViewById(R.id.webview);
        configure(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress view after every finished load, including links followed
                // later inside the page.
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    protected void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onBackPressed() {
        // webView is still null when onCreate stopped at an open error.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent once, as the screen closes, with Config.contentId and Config.version rather than
        // ids from the extras.
        if (isFinishing() && !local && Config.networkConnectionCheck(this)) {
            new UpdateContentStatusPresenterImpl(this).updateSessionDetails(startTime, System.nanoTime(), 0, 0, 1, true,
                    Config.contentId, Config.version);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for online pages too; there is then no cache folder to remove.
        WebViewerActivity.deleteLocal(this);
    }
}
