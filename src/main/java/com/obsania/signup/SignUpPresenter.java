package com.obsania.signup;

/**
 * Portal list, sign-up form data and sign-up submission; results reach the view asynchronously.
 */
public interface SignUpPresenter {
    /**
     * Each call answers later through SignUpView callbacks, never through a return value.
     */
    void getPortalList(String orgId);
    void getFormFields(String orgId, String portalId);
    void getSignUpFieldValues(String orgId);
    /**
     * templateId is sent as MobileTemplate; the two flags are sent as JSON booleans.
     */
    void signUpSubmit(String orgId, String customerType, String email, String password, String firstName,
                      String lastName, String customerName, String accountNumber, String phoneNumber,
                      String referred, boolean termsAndCondition, boolean allowSms, String city, String state,
                      String portalId, String empIdentifier, int templateId);
}
