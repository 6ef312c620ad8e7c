/*
 * Contract for fetching an organization's settings by org and user id, with a refresh flag.
 */
package com.obsania.orgdetails;

public interface OrgSettingsPresenter {
    void getOrganizationSettings(String orgID, String userId, boolean isRefresh);
}
