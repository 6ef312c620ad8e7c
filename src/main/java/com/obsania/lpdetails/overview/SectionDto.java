/*
 * Carries one group of LpDetailsDto children for an expandable list, together with several dozen
 * optional text fields that callers copy onto it. The constructor passes the title, subtitle, icon
 * value, channel and child list straight to ExpandableGroup and sets none of this class's own
 * fields, so every field here starts null until a setter or a direct assignment fills it. Each
 * field is public and also has a plain getter and setter, and both routes read and write the same
 * storage. A separate list of LearningPathSectionContentDetails can be attached through
 * setArrayList, and it is independent of the child list given to the superclass.
 */
package com.obsania.lpdetails.overview;

import com.expandablelist.models.ExpandableGroup;
import com.model.LearningPathSectionContentDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument fixes the children passed to the constructor to LpDetailsDto objects, while
 * the extra fields below describe the group as a whole.
 */
public class SectionDto extends ExpandableGroup<LpDetailsDto>
{
    /**
     * Package-private and untouched by the constructor, so it stays null until setArrayList is
     * called; it holds whatever list reference was last stored there.
     */
    ArrayList<LearningPathSectionContentDetails> arrayList;
    /**
     * Every field from here on is a String that starts as null, including flag-like ones such as
     * IsDraft, IsLocked and IsDeleted, so callers compare text rather than booleans and must allow
     * for null when nothing was set.
     */
    public String LearningPathId = null;
    public String LearningPathTitle = null;
    public String ExternalId = null;
    public String BannerUrl = null;
    public String ShortDescription = null;
    public String DifficultyLevel = null;
    public String Cost = null;
    public String PublishedBy = null;
    public String LongDescription = null;
    public String IsDraft = null;
    public String CertificateMode = null;
    public String OrgId = null;
    /**
     * Dates are kept as raw text; nothing in this class parses them or checks their format.
     */
    public String AccessStartDate = null;
    public String AccessEndDate = null;
    public String CreatedBy = null;
    public String TagId = null;
    public String CategoryId = null;
    public String CreatedDate = null;
    public String DifficultyName = null;
    public String SectionId = null;
    public String SectionName = null;
    public String OtherName = null;
    public String OtherId = null;
    public String OtherUrl = null;
    public String ContentId = null;
    public String ContentName = null;
    public String ContentType = null;
    public String ContentMode = null;
    public String IsLocked = null;
    /**
     * DisplayOrder and SectionDisplayOrder hold numbers as text, so a plain String comparison
     * would put "10" before "2"; parse them to integers before ordering groups or items by them.
     */
    public String DisplayOrder = null;
    public String SectionDisplayOrder = null;
    public String IsCertification = null;
    public String LastViewedContent = null;
    public String ContentDuration = null;
    /**
     * Unlike its neighbours this field starts with a lower-case letter, which matters in
     * setIsViewed where the parameter has the same name.
     */
    public String isViewed = null;
    public String UserId = null;
    public String GroupId = null;
    public String IsPublic = null;
    public String PermissionId = null;
    public String IsDeleted = null;
    /**
     * Kept apart from ContentId and stored as one String; this class never splits or joins it.
     */
    public String ContentIds = null;
    public String AllowRequest = null;
    public String PublishId = null;
    public String Selfpacedlab = null;
    public String Channel = null;

    /**
     * All five arguments go only to ExpandableGroup; none is copied into this class's fields, so,
     * for example, the channel given here is not what getChannel returns.
     */
    public SectionDto(String title, String subtitle, String iconResId, String channel, List<LpDetailsDto> items)
    {
        super(title, subtitle, iconResId, channel, items);
    }

    /**
     * Returns the stored reference itself, or null if setArrayList has never been called.
     */
    public ArrayList<LearningPathSectionContentDetails> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getArrayList; passing null clears it.
     */
    public void setArrayList(ArrayList<LearningPathSectionContentDetails> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * The accessors from here to the end each read or write a single field with no checks or
     * conversion, so null and empty strings pass through unchanged.
     */
    public String getSectionDisplayOrder()
    {
        return SectionDisplayOrder;
    }

    public void setSectionDisplayOrder(String sectionDisplayOrder)
    {
        SectionDisplayOrder = sectionDisplayOrder;
    }

    public String getIsCertification()
    {
        return IsCertification;
    }

    public void setIsCertification(String isCertification)
    {
        IsCertification = isCertification;
    }

    public String getLastViewedContent()
    {
        return LastViewedContent;
    }

    public void setLastViewedContent(String lastViewedContent)
    {
        LastViewedContent = lastViewedContent;
    }

    public String getContentDuration()
    {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration)
    {
        ContentDuration = contentDuration;
    }

    public String getIsViewed()
    {
        return isViewed;
    }

    public void setIsViewed(String isViewed)
    {
        // The parameter shadows the field of the same name, so this. is required; without it the
        // assignment would only rewrite the parameter and the field would stay null.
        this.isViewed = isViewed;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLearningPathId() {
        return LearningPathId;
    }

    public void setLearningPathId(String learningPathId) {
        LearningPathId = learningPathId;
    }

    public String getLearningPathTitle() {
        return LearningPathTitle;
    }

    public void setLearningPathTitle(String learningPathTitle) {
        LearningPathTitle = learningPathTitle;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String externalId) {
        ExternalId = externalId;
    }

    public String getBannerUrl() {
        return BannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getDifficultyLevel() {
        return DifficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        DifficultyLevel = difficultyLevel;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getPublishedBy() {
        return PublishedBy;
    }

    public void setPublishedBy(String publishedBy) {
        PublishedBy = publishedBy;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getIsDraft() {
        return IsDraft;
    }

    public void setIsDraft(String isDraft) {
        IsDraft = isDraft;
    }

    public String getCertificateMode() {
        return CertificateMode;
    }

    public void setCertificateMode(String certificateMode) {
        CertificateMode = certificateMode;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getAccessStartDate() {
        return AccessStartDate;
    }

    public void setAccessStartDate(String accessStartDate) {
        AccessStartDate = accessStartDate;
    }

    public String getAccessEndDate() {
        return AccessEndDate;
    }

    public void setAccessEndDate(String accessEndDate) {
        AccessEndDate = accessEndDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getTagId() {
        return TagId;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDifficultyName() {
        return DifficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        DifficultyName = difficultyName;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getOtherName() {
        return OtherName;
    }

    public void setOtherName(String otherName) {
        OtherName = otherName;
    }

    public String getOtherId() {
        return OtherId;
    }

    public void setOtherId(String otherId) {
        OtherId = otherId;
    }

    public String getOtherUrl() {
        return OtherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        OtherUrl = otherUrl;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getContentMode() {
        return ContentMode;
    }

    public void setContentMode(String contentMode) {
        ContentMode = contentMode;
    }

    public String getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(String isLocked) {
        IsLocked = isLocked;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String isPublic) {
        IsPublic = isPublic;
    }

    public String getPermissionId() {
        return PermissionId;
    }

    public void setPermissionId(String permissionId) {
        PermissionId = permissionId;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getContentIds() {
        return ContentIds;
    }

    public void setContentIds(String contentIds) {
        ContentIds = contentIds;
    }

    public String getAllowRequest() {
        return AllowRequest;
    }

    public void setAllowRequest(String allowRequest) {
        AllowRequest = allowRequest;
    }

    public String getPublishId() {
        return PublishId;
    }

    public void setPublishId(String publishId) {
        PublishId = publishId;
    }

    public String getSelfpacedlab() {
        return Selfpacedlab;
    }

    public void setSelfpacedlab(String selfpacedlab) {
        Selfpacedlab = selfpacedlab;
    }

    /**
     * Returns the Channel field, which only setChannel or a direct assignment fills; it stays null
     * even when a channel was passed to the constructor.
     */
    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }
}
