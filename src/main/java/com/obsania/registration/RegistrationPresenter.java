/*
 * Declares the two registration requests, each sent with a JSON body.
 */
package com.obsania.registration;

import org.json.JSONObject;

public interface RegistrationPresenter {

    void submitRegistrationDetails(JSONObject jsonobj);

    void getDefaultPackage(JSONObject jsonobj);
}
