package com.auth0.android.lock;

import com.auth0.android.result.Credentials;

/**
 * Stand-in for the Auth0 Lock callback the app implements: signed in, closed by the user, or
 * failed (onError, from LockCallback).
 */
public abstract class AuthenticationCallback implements LockCallback {

    public abstract void onAuthentication(Credentials credentials);

    public abstract void onCanceled();
}
