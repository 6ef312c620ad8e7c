package com.auth0.android.lock.utils;

/**
 * Stand-in for the error the Auth0 Lock sign-in screen reports to its callback.
 */
public class LockException extends Exception {

    public LockException(String message) {
        super(message);
    }
}
