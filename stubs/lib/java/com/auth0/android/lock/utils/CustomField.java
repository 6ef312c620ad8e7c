package com.auth0.android.lock.utils;

/**
 * Stand-in for an extra sign-up field of the Auth0 Lock screen: icon, input type, the key it is
 * stored under and its hint (resource ids). The stand-in shows no screen, so nothing reads it.
 */
public class CustomField {

    private final int icon;
    private final int type;
    private final String key;
    private final int hint;

    public CustomField(int icon, int type, String key, int hint) {
        this.icon = icon;
        this.type = type;
        this.key = key;
        this.hint = hint;
    }
}
