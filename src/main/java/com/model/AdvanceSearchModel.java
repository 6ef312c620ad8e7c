/*
 * Holds one top-level tag of the search tag tree. It has the same tag fields as the parent and
 * child entries, plus tagDetails, the next level of AdvanceSearchParentModel entries.
 */
package com.model;

import java.util.ArrayList;

public class AdvanceSearchModel {
    /**
     * Every string here starts null until a setter or direct write fills it.
     */
    public String TagId=null,Title=null,OrgId=null,MatchedStatus=null,TagDetailsWithAssociation=null,DisplayOrder=null;
    /**
     * Booleans are false until set.
     */
    public boolean IsMetadata,ShowInCRX,IsActive;

    /**
     * This field is package-private and starts as an empty list. getTagDetails therefore returns a
     * list, not null, unless setTagDetails is passed null.
     */
    ArrayList<AdvanceSearchParentModel> tagDetails = new ArrayList<>();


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

    /**
     * Returns the stored list itself, so callers that add to it change this model.
     */
    public ArrayList<AdvanceSearchParentModel> getTagDetails() {
        return tagDetails;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show here too.
     */
    public void setTagDetails(ArrayList<AdvanceSearchParentModel> tagDetails) {
        this.tagDetails = tagDetails;
    }
}
