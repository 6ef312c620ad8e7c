/*
 * Holds one tag at the lowest level of a three-level search tag tree. AdvanceSearchModel lists
 * AdvanceSearchParentModel entries, and each of those lists these entries in subTagDetails. It has
 * no children of its own. Its fields are public, so the accessors and direct field access change
 * the same state.
 */
package com.model;

public class AdvanceSearchChildModel {
    /**
     * String fields start null until set. DisplayOrder is held as text, not as a number.
     */
    public String TagId=null,Title=null,OrgId=null,TagDetailsWithAssociation=null,DisplayOrder=null,MatchedStatus=null;
    /**
     * Booleans default to false until set.
     */
    public boolean IsMetadata,ShowInCRX,IsActive;


    public String getTagId() {
        return TagId;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * The boolean accessors drop the field's Is prefix. For example, setMetadata writes
     * IsMetadata.
     */
    public boolean isMetadata() {
        return IsMetadata;
    }

    public void setMetadata(boolean metadata) {
        IsMetadata = metadata;
    }

    public boolean isShowInCRX() {
        return ShowInCRX;
    }

    public void setShowInCRX(boolean showInCRX) {
        ShowInCRX = showInCRX;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getMatchedStatus() {
        return MatchedStatus;
    }

    public void setMatchedStatus(String matchedStatus) {
        MatchedStatus = matchedStatus;
    }

    public String getTagDetailsWithAssociation() {
        return TagDetailsWithAssociation;
    }

    public void setTagDetailsWithAssociation(String tagDetailsWithAssociation) {
        TagDetailsWithAssociation = tagDetailsWithAssociation;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }
}
