/*
 * Shows a consent screen built entirely from values cached in shared preferences by
 * GdprPresenterImpl: section visibility, HTML texts and link targets. Intent extras decide how
 * confirmation ends. From sign-up, the checkbox states go back as an activity result. Otherwise
 * they are posted to the server, and on success the activity either returns RESULT_OK to a login
 * flow or opens the home screen. The confirm button is gated by the terms checkbox. Links in the
 * HTML texts are swapped for ClickableSpans that open a stored or extracted URL with ACTION_VIEW.
 */
package com.obsania.termsandconditions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ContentRavenLauncherActivity;
import com.HomeActivtiy;
import com.LoginActivity;
import com.R;
import com.android.volley.VolleyError;
import com.common.AppSharedPrefence;
import com.lannevio.RequestCreator;
import com.lannevio.RestListener;
import com.utils.Config;
import com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TermsAndConditionsActivity extends AppCompatActivity implements View.OnClickListener, RestListener {

    private LinearLayout llTermsConditions;
    private LinearLayout llPrivacyPolicy;
    private CheckBox chkTermsConditions;
    private CheckBox chkPrivacyPolicy;
    private TextView txtTermsConditions;
    private TextView txtPrivacyPolicy;
    private Button btnConfirm;
    private Toolbar toolbar;
    private TextView txt_tc_desc;
    /**
     * 1 while the terms box is checked, 0 otherwise; sent as the integer ApprovalStatus.
     */
    private Integer termsAndConditionsStatus = 0;
    /**
     * Privacy box state. It is sent to the server as the string "true" or "false" and put in the
     * sign-up result as a boolean.
     */
    private Boolean isPrivacyPolicyStatus = false;
    private Boolean fromSignUp = false;
    private Boolean fromLogin =  false;
    private Boolean fromGeLogin =  false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_terms_and_conditions);
        getIntentValues();
        initToolBar();
        // Must run before enableDisableConfirmButton, which reads the views found here.
        initViews();
        // Called once at start so the confirm button begins disabled until the terms box is
        // checked, or enabled when the terms section is hidden.
        enableDisableConfirmButton();
    }

    private void getIntentValues() {

        Bundle bundle = getIntent().getExtras();
        // Only the presence of a key matters; an extra carrying false still sets the flag.
        if (bundle != null && bundle.containsKey("from_sign_up")) {
            fromSignUp = true;
        }
        if (bundle != null && bundle.containsKey("from_login")) {
            fromLogin = true;
        }
        if (bundle != null && bundle.containsKey("from_ge_login")) {
            fromGeLogin = true;
        }
    }

    private void initViews() {
        llTermsConditions = findViewById(R.id.ll_term_conditions);
        llPrivacyPolicy = findViewById(R.id.ll_privacy_policy);

        chkTermsConditions = findViewById(R.id.chk_term_conditions);
        chkPrivacyPolicy = findViewById(R.id.chk_privacy_policy);
        txt_tc_desc = findViewById(R.id.txt_tc_desc);
        txtTermsConditions = findViewById(R.id.txt_term_conditions);
        txtPrivacyPolicy = findViewById(R.id.txt_privacy_policy);

        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // Both default to false, so if nothing was cached both sections are hidden and the confirm
        // button starts enabled.
        boolean isPrivayPolicy = AppSharedPrefence.readBoolean(this, "is_gdpr_enabled", false);
        boolean isTermsAndConditions = AppSharedPrefence.readBoolean(this,"is_tc_enabled", false);

        if (isPrivayPolicy) {
            llPrivacyPolicy.setVisibility(View.VISIBLE);
        } else {
            llPrivacyPolicy.setVisibility(View.GONE);
        }

        if (isTermsAndConditions) {
            llTermsConditions.setVisibility(View.VISIBLE);
        } else {
            llTermsConditions.setVisibility(View.GONE);
        }

        String strTitleText = AppSharedPrefence.readString(this, "tc_title_text", "");
        txt_tc_desc.setMovementMethod(LinkMovementMethod.getInstance());
        // The title keeps the plain URLSpans from Html.fromHtml, unlike the two checkbox texts,
        // which setTextViewHTML rewires.
        txt_tc_desc.setText(Html.fromHtml(strTitleText));

        String strTCText = AppSharedPrefence.readString(this, "tc_text", "");
        String strPrivacyPolicyText = AppSharedPrefence.readString(this, "privacy_policy_text", "");

        setTextViewHTML(txtTermsConditions, strTCText);
        setTextViewHTML(txtPrivacyPolicy, strPrivacyPolicyText);

        chkTermsConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads isChecked directly, so it does not matter that the status field is updated
                // after this call.
                enableDisableConfirmButton();

                if (b) {
                    termsAndConditionsStatus = 1;
                } else {
                    termsAndConditionsStatus = 0;
                }
            }
        });

        chkPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button is re-evaluated only for touch-driven changes, but the status field
                // follows every change.
                if (compoundButton.isPressed()) {
                    enableDisableConfirmButton();
                }

                if (b) {
                    isPrivacyPolicyStatus = true;
                } else {
                    isPrivacyPolicyStatus = false;
                }
            }
        });
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle("Terms and Conditions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // From sign-up no request is sent; the caller receives both states as result extras.
            if (fromSignUp) {
                Intent intent = new Intent();
                intent.putExtra("ApprovalStatus", termsAndConditionsStatus);
                intent.putExtra("AcceptGDPR ", isPrivacyPolicyStatus);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                confirmGDPR();
            }
        }
    }

    private void confirmGDPR() {
        try {
            String gdprStatus = String.valueOf(isPrivacyPolicyStatus);
            Config.getProgressDialog(this);
            JSONObject jObj = new JSONObject();
            // The email comes from LoginActivity's static username field, and the organization id
            // is sent empty.
            jObj.put("EmailId", LoginActivity.username);
            jObj.put("OrganizationId", "");
            jObj.put("ApprovalStatus", termsAndConditionsStatus);
            jObj.put("AcceptGdpr", gdprStatus);
            // The reply is tagged SAVE_GDPR, which successResponse matches.
            RequestCreator.getInstance().postRequest(this, Config.SAVE_GDPR_API, jObj, this,
                    Config.restIdentifier.SAVE_GDPR, "jobj_req");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the terms box gates confirmation, while its section is shown; the privacy box is optional.
     */
    private void enableDisableConfirmButton() {
        // Example: terms section hidden and box unchecked gives an enabled button at full opacity;
        // section shown and box unchecked gives a disabled button at half opacity.
        if (chkTermsConditions.isChecked() || llTermsConditions.getVisibility() != View.VISIBLE) {
            btnConfirm.setEnabled(true);
            btnConfirm.setAlpha(1f);
        } else {
            btnConfirm.setEnabled(false);
            btnConfirm.setAlpha(0.5f);
        }
    }

    /**
     * Parses the url argument as HTML and uses the class of its first anchor to choose the stored
     * terms or GDPR URL. If there is no anchor, first() returns null, and the resulting exception
     * is caught and logged, so nothing opens.
     */
    protected void makeTitleLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final String url) {
        // The replacement span reuses the original's range and flags so it covers exactly the same
        // text.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        final int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    org.jsoup.nodes.Document document = Jsoup.parse(url);
                    org.jsoup.select.Elements elements = document.select("a");
                    org.jsoup.nodes.Element element = elements.first();
                    String attributeClass = element.attr("class");
                    String realUrl = null;
                    // The anchor's class decides which stored url is opened
                    if (attributeClass.equalsIgnoreCase("tc-link")) {
                        realUrl = AppSharedPrefence.readString(TermsAndConditionsActivity.this, "tc_url", null);
                    } else if (attributeClass.equalsIgnoreCase("tc-main")) {
                        realUrl = AppSharedPrefence.readString(TermsAndConditionsActivity.this, "gdpr_url", null);
                    }

                    if (realUrl != null) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(realUrl));
                        startActivity(i);
                    } else {
                        Toast.makeText(TermsAndConditionsActivity.this, "Url not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the URLSpan leaves only the new ClickableSpan to receive taps at that range.
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, final String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every anchor across the whole text.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            // The full html is passed rather than this span's href, so every link opens the URL
            // Utils.extractUrls picks from the whole text.
            makeLinkClickable(strBuilder, span, html);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod, ClickableSpans do not receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final String html) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        final int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    String gdprUrl = Utils.extractUrls(html);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(gdprUrl));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    @Override
    public void successResponse(Config.restIdentifier identifier, JSONObject object) {
        switch (identifier) {
            case SAVE_GDPR:
                Config.getProgressDialogDismiss(TermsAndConditionsActivity.this);
                // Login flows get RESULT_OK with no extras; any other flow goes on to the home
                // screen.
                if (fromLogin || fromGeLogin) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // A static flag on the launcher activity decides whether a login-status flag
                    // is stored before the home screen opens.
                    if (ContentRavenLauncherActivity.isUipath) {
                        AppSharedPrefence.writeBoolean(this, "uipath_login_status", true);
                    }
                    Intent intent = new Intent(this, HomeActivtiy.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void errorResponse(Config.restIdentifier ident, VolleyError error) {
        // On failure only the dialog closes; the screen stays open, so confirm can be pressed
        // again.
        Config.getProgressDialogDismiss(TermsAndConditionsActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
