/*
 * Login actions for the screen: password and OAuth validation, password recovery, and device
 * activation requests.
 */
package com.obsania.login;

/**
 * @purpose Presenter for the login actions
 */
public interface LoginPresenter {

    void validateUser(String username, String password);

    void validateOauthUser(String strUserName, String strEmail, String strProfileImg, String strOauthUserId, String gtype);

    void forgotPassword(String strEmail);

    void sendDeviceActivation();
}
