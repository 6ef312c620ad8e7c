/*
 * Modal dialog that shows a comment as HTML in a web view and closes only through its close
 * button. The text is given at construction and rendered in onCreate. Links tapped inside the web
 * view open outside the dialog through an ACTION_VIEW intent.
 */
package com.obsania.assessment.review;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.webview.CustomWebView;

public class DescriptionDialog extends Dialog {

    private TextView txtDesc;
    private Context ctx;
    private String comments;
    private Button closeBtn;

    public DescriptionDialog(Context context, String comments) {
        super(context);
        ctx = context;
        this.comments = comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.description_feedback);
        // Both back press and taps outside are disabled, leaving close_btn as the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The window spans the full width and wraps its content height.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null value, an empty string or the literal "null" leaves the web view empty.
        if (comments != null && !comments.equalsIgnoreCase("") && !comments.equalsIgnoreCase("null")) {

            CustomWebView txtDescBody = (CustomWebView) findViewById(R.id.alert_webview_txt_desc);
            txtDescBody.getSettings().setDefaultTextEncodingName("utf-8");

            // Text that contains both html tags anywhere is loaded as is; other text is wrapped,
            // so "<b>Good</b>" becomes "<html><b>Good</b></html>".
            if (comments.contains("<html>") && comments.contains("</html>")) {
                // Charset is given as the encoding so non-ASCII comment text is decoded as UTF-8.
                txtDescBody.loadDataWithBaseURL(null, comments, "text/html", "UTF-8", null);
            } else {
                txtDescBody.loadDataWithBaseURL(null, "<html>" + comments + "</html>", "text/html", "UTF-8", null);

            }

            txtDescBody.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading (WebView webView, String url)
                {
                    // Returning true keeps the web view from loading the link itself, and the URL
                    // goes to whichever app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
            });
            txtDescBody.setScrollContainer(true);
        }

        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
