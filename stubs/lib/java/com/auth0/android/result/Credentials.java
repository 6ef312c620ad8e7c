package com.auth0.android.result;

/**
 * Stand-in for the Auth0 sign-in result. The Lock stand-in signs nobody in, so none is ever made;
 * the type exists for the app's callback.
 */
public class Credentials {

    private final String accessToken;

    /**
     * Only the access token is kept; the library's Credentials also carries the ID token, refresh
     * token, token type and expiry.
     */
    public Credentials(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
