/*
 * Shows a fixed HTML note on printing library content in the help layout's WebView, with the back
 * image calling onBackPressed.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.utils.Config;

/**
 * Shows a static HTML page on printing library content, beside HelpActivity's page on video formats.
 */
public class PrintHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        Config.getProgressDialogDismiss(this);
        findViewById(R.id.ivhelpback).setOnClickListener(v -> onBackPressed());
        // The page is built inline and loaded with loadData, so no file or network fetch is
        // needed; the "&gt;" entity keeps the menu path a literal character in HTML.
        String summary = "<html><body><B> Printing library content </B><br/>" +
                " -   Whether a document can be printed is set by its publisher.<br/>" +
                " -   Pages the publisher marks as non-printable are never printed.<br/>" +
                " -   Android prints through a print service, which must be installed and turned on under Settings &gt; Printing.<br/>" +
                "</body></html>";
        ((WebView) findViewById(R.id.helpWebview)).loadData(summary, "text/html", "utf-8");
    }
}
