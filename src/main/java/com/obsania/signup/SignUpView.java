package com.obsania.signup;

import com.dto.Portal;
import com.dto.SignUpField;

import java.util.List;

/**
 * Receives the portal list, the customer type options and info, and the sign-up result code.
 */
public interface SignUpView {
    void showPortalList(List<Portal> portalList);
    void updateCustomerType(List<SignUpField> signUpFieldList);
    /**
     * result is the server's ActionStatus string as received.
     */
    void signUpResult(String result);
    void setCustomerTypeInfo(String message);
}
