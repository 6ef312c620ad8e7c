/*
 * Shows a description for a piece of content in a web view, with a title taken from the fragment
 * arguments. For assessments, the description comes directly from the arguments. For other
 * content, it is either the quiz description argument or fetched through the presenter, which
 * later calls updateInfoView. When the text is empty or the literal "null", a no-description
 * layout is shown instead.
 */
package com.obsania.assessment.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.R;
import com.utils.Config;
import com.webview.CustomWebView;

public class AssessmentOverviewFragment extends Fragment implements AssessmentOverviewView {
    private LinearLayout llNodesc;
    private TextView txt_desc_title;
    private CustomWebView wv;
    private String description;
    private String quizzDesc;
    private String descriptionTitle;
    private String contentMode;
    private String contentId;
    private AssessmentMenuPresenter assessmentMenuPresenter;
    /**
     * A boxed flag that defaults to false when the argument is absent.
     */
    private Boolean notAssessment = false;
    private boolean fromQuizzes = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assessment_overview_fragment, container, false);
        // Arguments must be read before initView, because initView writes descriptionTitle into
        // the title view.
        getIntentValues();
        initView(view);

        // Only non-assessment content that did not come from quizzes needs a network request; the
        // other two paths render at once.
        if(notAssessment){
            if(fromQuizzes){
                description = quizzDesc;
                assessmentDesc();
            }else {
                assessmentMenuPresenter = new AssessmentMenuPresenterImpl(getContext(), this);
                assessmentMenuPresenter.getDescription(contentId, contentMode);
            }
        }else {
            assessmentDesc();
        }

        return view;
    }

    private void initView(View view) {
        txt_desc_title = view.findViewById(R.id.txt_desc_title);
        llNodesc = view.findViewById(R.id.ll_nodesc);
        wv = view.findViewById(R.id.alert_webview_txt_desc);
        txt_desc_title.setText(descriptionTitle);
    }

    private void assessmentDesc() {
        // The literal "null" is treated as absent, as well as null and empty text.
        if (description != null && !description.equalsIgnoreCase("")
                && !description.equalsIgnoreCase("null")) {

            wv.getSettings().setDefaultTextEncodingName("utf-8");
            // Both branches load the text the same way; only text not wrapped in html tags gets a
            // client that sends tapped links out of the web view.
            if (description.contains("<html>")
                    && description.contains("</html>")) {
                // Base64 content lets loadData take any characters without percent-escaping.
                // getBytes uses the platform charset, UTF-8 on Android, which matches the declared
                // charset.
                String encodedHtml = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
                wv.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
            } else {
                String encodedHtml = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
                wv.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the web view from loading the link itself; the link
                        // opens through an ACTION_VIEW intent instead.
                        AssessmentOverviewFragment.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                });
            }
            wv.setScrollContainer(true);

        } else {
            llNodesc.setVisibility(View.VISIBLE);
        }
    }


    private void getIntentValues() {
        // Arguments are required; a fragment created without them fails on the next line.
        Bundle bundle = getArguments();
        contentId = bundle.getString("assessmentId");
        descriptionTitle = bundle.getString("descriptionTitle");
        description = bundle.getString("description");
        quizzDesc = bundle.getString("quizz_desc");
        if (bundle.containsKey("not_a_assessment")) {
            notAssessment = bundle.getBoolean("not_a_assessment");
        }
        if (bundle.containsKey("from_quizzes")) {
            fromQuizzes = bundle.getBoolean("from_quizzes");
        }

        // Non-assessment content uses the global Config id and mode and ignores the assessmentId
        // argument; assessments always use mode "7".
        if (notAssessment) {
            contentId = Config.contentId;
            contentMode = Config.contentMode;
        } else {
            contentMode = "7";
        }
    }

    @Override
    public void updateInfoView(String LongDescription, String ShortDescription) {
        // String concatenation turns two nulls into "nullnull", which the check below treats as
        // empty. A single null stays as text, so null plus "Intro" becomes "nullIntro" and is
        // shown.
        String des = LongDescription + ShortDescription;
        if (des != null && !des.equalsIgnoreCase("")
                && !des.equalsIgnoreCase("null") && !des.equalsIgnoreCase("nullnull")) {
            wv.getSettings().setDefaultTextEncodingName("utf-8");
            if (des.contains("<html>")
                    && des.contains("</html>")) {
                String encodedHtml = Base64.encodeToString(des.getBytes(), Base64.DEFAULT);
                wv.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
            } else {
                String encodedHtml = Base64.encodeToString(des.getBytes(), Base64.DEFAULT);
                wv.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AssessmentOverviewFragment.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                });
            }
            wv.setScrollContainer(true);

        } else {
            llNodesc.setVisibility(View.VISIBLE);
        }
    }
}
