package com.auth0.android.lock;

import com.auth0.android.lock.utils.LockException;

/**
 * Stand-in for the Auth0 Lock callback: how the sign-in flow reports back to the app.
 */
public interface LockCallback {

    /**
     * The library's LockCallback also declares onEvent, which carries sign-in and cancel results;
     * this one can report only errors.
     */
    void onError(LockException error);
}
