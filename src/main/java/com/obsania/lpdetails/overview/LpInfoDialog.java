/*
 * Shows one learning-path item's details in a dialog that only the close icon can dismiss. The
 * constructor reads the item's title, thumbnail URL, short and long descriptions, content type and
 * duration from the DTO, and onCreate binds them to the layout. Both descriptions are loaded into
 * web views as base64-encoded HTML. The thumbnail is fetched with Glide and falls back to a
 * content-type icon from Config.setDocType. The duration row is shown only for a non-zero value.
 */
package com.obsania.lpdetails.overview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.utils.Config;
import com.webview.CustomWebView;

public class LpInfoDialog extends Dialog {
    private WebView shortDes;
    private ImageView imgClose, imgThumbNail;
    private TextView txtTitle, txtDuration, txtShortDesc;
    private String isTitle, isThumbnali, isShortdec, isLongdec, isContenttype, isDuration;

    private LinearLayout ll_duration_layout;

    /**
     * Values are read from the DTO once, here, and onCreate works only from these fields, so the
     * dialog shows the item as it was when constructed.
     */
    public LpInfoDialog(Context context, LpDetailsDto extras) {
        super(context);
        isTitle = extras.getContentName();
        isThumbnali = extras.getThumbUrl();
        isShortdec = extras.getShortDesc();
        isLongdec = extras.getLongDesc();
        isContenttype = extras.getContentType();
        isDuration = extras.getDuration();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lp_overview_info_dialog);
        // Back presses and outside touches are both ignored, so the close icon's dismiss() is the
        // only way to close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Set after setContentView so the window spans the full screen width and sizes its height
        // to the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        imgClose = (ImageView) findViewById(R.id.imageview_close);
        imgThumbNail = (ImageView) findViewById(R.id.imageview_thumbnail);
        txtTitle = (TextView) findViewById(R.id.textview_title);
        txtDuration = (TextView) findViewById(R.id.textview_duration);
        shortDes = (WebView) findViewById(R.id.webview_shortdesc);
        ll_duration_layout = (LinearLayout)findViewById(R.id.duration_view);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtTitle.setText(isTitle);

        // An empty string or the literal text "null", in any letter case, counts as no short
        // description and hides its web view.
        if (!isShortdec.equalsIgnoreCase("") && !isShortdec.equalsIgnoreCase("null")) {
            shortDes.getSettings().setDefaultTextEncodingName("utf-8");
            if (isShortdec.contains("<html>") && isShortdec.contains("</html>")) {
                // Encoding the text as base64 and passing "base64" to loadData stops characters
                // such as '#' and '%' from being read as URL syntax by the WebView.
                String base64 = Base64.encodeToString(isShortdec.getBytes(), Base64.DEFAULT);
                shortDes.loadData(base64, "text/html; charset=UTF-8", "base64");
            } else {
                String base64 = Base64.encodeToString(isShortdec.getBytes(), Base64.DEFAULT);
                shortDes.loadData(base64, "text/html; charset=UTF-8", "base64");
                // Both branches load the same data and differ only in this client. It applies to
                // text not wrapped in <html> and </html>, and hands every clicked link to an
                // ACTION_VIEW intent. Returning true means the web view itself never navigates,
                // and a link that no installed app can open is silently dropped.
                shortDes.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            getContext().startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        return true;
                    }
                });
            }
            shortDes.setScrollContainer(true);
        } else {
            shortDes.setVisibility(View.GONE);
        }
        // The same empty and "null" test and the same html-tag rule apply to the long description.
        // When the text is empty, alert_webview is not touched and keeps its layout state.
        if (!isLongdec.equalsIgnoreCase("") && !isLongdec.equalsIgnoreCase("null")) {
            CustomWebView alert_webview = (CustomWebView) findViewById(R.id.alert_webview);
            alert_webview.getSettings().setDefaultTextEncodingName("utf-8");
            if (isLongdec.contains("<html>") && isLongdec.contains("</html>")) {
                alert_webview.loadData(Base64.encodeToString(isLongdec.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
            } else {
                alert_webview.loadData(Base64.encodeToString(isLongdec.getBytes(), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
                alert_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            getContext().startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        return true;
                    }
                });
            }
            alert_webview.setScrollContainer(true);
        }

        if (isThumbnali == "") {
            imgThumbNail.setBackgroundResource(R.drawable.user);
        } else if (isThumbnali != null && !isThumbnali.trim().equalsIgnoreCase("")) {
            // For a non-blank URL, Glide shows the progress animation until the image arrives. It
            // does not take the image from the in-memory cache, so each opening of the dialog
            // loads it again.
            Glide.with(getContext().getApplicationContext()).load(isThumbnali).apply(new RequestOptions().placeholder(R.drawable.progress_animation).dontAnimate().skipMemoryCache(true)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the thumbnail becomes the icon that Config.setDocType picks for
                    // the content type. Returning false lets Glide carry on with its own failure
                    // handling for the target.
                    Config.setDocType(getContext(), isContenttype, imgThumbNail);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide still place the drawable into imgThumbNail after
                    // the scale type is set.
                    imgThumbNail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return false;
                }
            }).into(imgThumbNail);
        } else {
            // A null or whitespace-only URL goes straight to the content-type icon.
            Config.setDocType(getContext(), isContenttype, imgThumbNail);
        }

        // The duration row appears only when the value is not "", "0" or "00:00:00". For example,
        // " 00:05:30 " is shown as "00:05:30" after trimming.
        if (!isDuration.equalsIgnoreCase("") && !isDuration.equalsIgnoreCase("0") && !isDuration.equalsIgnoreCase("00:00:00")) {
            ll_duration_layout.setVisibility(View.VISIBLE);
            txtDuration.setText(isDuration.toString().trim());
        } else {
            ll_duration_layout.setVisibility(View.GONE);
        }

    }
}
