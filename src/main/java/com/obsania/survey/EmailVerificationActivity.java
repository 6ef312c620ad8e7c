package com.obsania.survey;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.LoginActivity;
import com.R;
import com.utils.Config;

/**
 * Tells the user to verify the e-mail address before signing in. "selection" "1": the SSO account
 * is not verified yet, so the SSO session is logged out and the launcher signs in afresh.
 * "2": a self-registration was saved; back to the login screen.
 */
public class EmailVerificationActivity extends AppCompatActivity {

    private boolean fromSso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        // Any selection other than "1", or none at all, takes the self-registration path.
        fromSso = "1".equals(getIntent().getStringExtra("selection"));
        ((TextView) findViewById(R.id.tv_verification_message)).setText(getString(fromSso
                ? R.string.email_not_verified_message : R.string.registration_verification_message));
        // Continue behaves exactly like the back key.
        findViewById(R.id.btn_continue).setOnClickListener(v -> onBackPressed());
    }

    /**
     * super is never called, so back only leaves through the SSO logout or the login screen.
     */
    @Override
    public void onBackPressed() {
        if (fromSso) {
            Config.auth0Logout(this);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing login screen instead of stacking
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
