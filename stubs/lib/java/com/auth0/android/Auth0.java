package com.auth0.android;

/**
 * Stand-in for the Auth0 SDK's account (the sign-in service is not rebuilt, see Lock): holds the
 * client id and domain the app names. There is no server to talk to, so the OIDC and logging
 * switches change nothing.
 */
public class Auth0 {

    private final String clientId;
    private final String domain;

    public Auth0(String clientId, String domain) {
        this.clientId = clientId;
        this.domain = domain;
    }

    public String getDomainUrl() {
        return "https://" + domain + "/";
    }

    /**
     * Ignored here; the SDK keeps this switch.
     */
    public void setOIDCConformant(boolean oidcConformant) {
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
    }
}
