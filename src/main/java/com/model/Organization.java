/*
 * Plain data holder for an organization's name, id and encrypted id.
 */
package com.model;

import lombok.Data;

@Data
public class Organization {
    private String OrgName;
    private String orgId;
    private String encryptedOrgId;

    public void setEncryptedOrgId(String encryptedOrgId) {
        this.encryptedOrgId = encryptedOrgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getEncryptedOrgId() {
        return encryptedOrgId;
    }
}
