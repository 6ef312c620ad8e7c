package com;

import android.webkit.WebSettings;

/**
 * Ebook, Articulate and SCORM packages: the web viewer with zoom, wide viewport and media that
 * plays without a tap, as such packages need.
 */
public class ArticulateEbookActivity extends WebViewActivity {

    @Override
    protected void configure(WebSettings settings) {
        super.configure(settings);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide pages are laid out at their own width, then zoomed out to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
