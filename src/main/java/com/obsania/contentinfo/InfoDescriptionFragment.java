/*
 * Renders a content item's short and long descriptions as HTML in two web views, and shows a
 * no-data placeholder when both are empty. initView binds the views in onViewCreated, so
 * updateView, which takes a ContentInfoDto, has to be called afterwards. Each description is
 * handled the same way: hidden when null or empty, otherwise loaded as UTF-8 HTML and given a
 * client that sends tapped links to outside apps.
 */
package com.obsania.contentinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.R;

public class InfoDescriptionFragment extends Fragment {

    private WebView wvShortDesc, wvLongDesc;
    private LinearLayout llNoDataFound;

    public InfoDescriptionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_description, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Initializing View Elements
     */
    private void initView(View view) {
        llNoDataFound = view.findViewById(R.id.no_data_found);
        wvShortDesc = view.findViewById(R.id.wv_short_desc);
        wvLongDesc = view.findViewById(R.id.wv_long_desc);
    }

    public void updateView(ContentInfoDto contentInfoDto) {
        // The placeholder starts hidden and is shown only by the final check, when both
        // descriptions are empty.
        llNoDataFound.setVisibility(View.GONE);
        String shortDesc = contentInfoDto.getShortDescription();
        String longDesc = contentInfoDto.getLongDescription();

        if (shortDesc != null && shortDesc.length() > 0) {
            llNoDataFound.setVisibility(View.GONE);
            wvShortDesc.setVisibility(View.VISIBLE);
            // Markup lacking either literal tag gets wrapped, so "<b>Hi</b>" loads as
            // "<html><b>Hi</b></html>".
            if (shortDesc.contains("<html>") && shortDesc.contains("</html>"))
                wvShortDesc.loadDataWithBaseURL(null, shortDesc, "text/html", "UTF-8", null);
            else
                wvShortDesc.loadDataWithBaseURL(null, "<html>" + shortDesc + "</html>", "text/html", "UTF-8", null);
            // Every link tapped in the description opens outside the app through ACTION_VIEW,
            // never inside the web view; a link no app can handle is ignored.
            wvShortDesc.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // Returning true stops the web view from loading the URL itself, whether or
                    // not an app opened it.
                    return true;
                }
            });
        } else {
            // A null or empty short description hides its view and leaves the placeholder decision
            // to the final check.
            wvShortDesc.setVisibility(View.GONE);
        }
        if (longDesc != null && longDesc.length() > 0) {
            llNoDataFound.setVisibility(View.GONE);
            // Each view is made visible again when its description is non-empty.
            wvLongDesc.setVisibility(View.VISIBLE);
            // Same wrapping rule as the short description.
            if (longDesc.contains("<html>") && longDesc.contains("</html>"))
                wvLongDesc.loadDataWithBaseURL(null, longDesc, "text/html", "UTF-8", null);
            else
                wvLongDesc.loadDataWithBaseURL(null, "<html>" + longDesc + "</html>", "text/html", "UTF-8", null);
            // Links here follow the same outside-app routing as the short description.
            wvLongDesc.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
            });
        } else {
            wvLongDesc.setVisibility(View.GONE);
        }
        // Calling length() here needs both strings non-null, which the DTO's empty-string defaults
        // give unless a setter stored null. This branch also hides both web views, repeating what
        // the else branches already did.
        if ((shortDesc.length() == 0) && (longDesc.length() == 0)) {
            wvShortDesc.setVisibility(View.GONE);
            wvLongDesc.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }
    }
}
