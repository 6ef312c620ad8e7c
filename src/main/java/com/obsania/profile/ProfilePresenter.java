/*
 * Loads or saves a profile and fetches customer-type fields by organization.
 */
package com.obsania.profile;

import com.dto.Profile;

public interface ProfilePresenter {
    void getProfile(String orgId);
    void saveProfile(Profile profile);
    void getCustomerTypeList(String orgId);
}
