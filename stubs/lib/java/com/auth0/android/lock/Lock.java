package com.auth0.android.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.auth0.android.Auth0;
import com.auth0.android.lock.utils.CustomField;
import com.auth0.android.lock.utils.LockException;

import java.util.List;

/**
 * Stand-in for the Auth0 Lock sign-in screen (a Lock with Builder.setShowTerms is not served by
 * the registry). The sign-in service is not rebuilt and this stand-in signs nobody in: the
 * builder takes the screen's options and ignores them, and newIntent returns an intent that no
 * activity of the app handles while the callback is told, once the caller has gone on, that
 * sign-in is not available.
 */
public class Lock {

    private static final String SIGN_IN_ACTION = "com.auth0.android.lock.SIGN_IN";

    private final Auth0 account;
    private final LockCallback callback;

    private Lock(Auth0 account, LockCallback callback) {
        this.account = account;
        this.callback = callback;
    }

    public static Builder newBuilder(Auth0 account, LockCallback callback) {
        return new Builder(account, callback);
    }

    public Intent newIntent(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new LockException("Sign-in through " + account.getDomainUrl() + " is not available"));
            }
        });
        return new Intent(SIGN_IN_ACTION).setPackage(context.getPackageName());
    }

    public static class Builder {

        private final Auth0 account;
        private final LockCallback callback;

        private Builder(Auth0 account, LockCallback callback) {
            this.account = account;
            this.callback = callback;
        }

        /**
         * The activity is ignored; the library's build registers a receiver on the given context
         * so that Lock's results reach the callback.
         */
        public Lock build(Activity activity) {
            return new Lock(account, callback);
        }

        public Builder withScheme(String scheme) {
            return this;
        }

        public Builder withScope(String scope) {
            return this;
        }

        public Builder setMustAcceptTerms(boolean mustAcceptTerms) {
            return this;
        }

        public Builder setShowTerms(boolean showTerms) {
            return this;
        }

        public Builder setTermsURL(String url) {
            return this;
        }

        public Builder setPrivacyURL(String url) {
            return this;
        }

        public Builder closable(boolean closable) {
            return this;
        }

        public Builder withSignUpFields(List<CustomField> fields) {
            return this;
        }

        public Builder useLabeledSubmitButton(boolean useLabeledSubmitButton) {
            return this;
        }

        public Builder loginAfterSignUp(boolean loginAfterSignUp) {
            return this;
        }

        public Builder allowLogIn(boolean allow) {
            return this;
        }

        public Builder allowSignUp(boolean allow) {
            return this;
        }

        public Builder allowForgotPassword(boolean allow) {
            return this;
        }

        public Builder initialScreen(int screen) {
            return this;
        }

        public Builder allowedConnections(List<String> connections) {
            return this;
        }

        public Builder setDefaultDatabaseConnection(String connection) {
            return this;
        }

        public Builder hideMainScreenTitle(boolean hide) {
            return this;
        }
    }
}
