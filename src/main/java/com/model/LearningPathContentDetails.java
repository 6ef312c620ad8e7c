/*
 * Carries one flat learning-path record: path-level text, one section, one content item and some
 * user and access fields, plus an optional list of LearningPathSectionContentDetails records.
 * Every scalar value is a String, so flags, dates, costs, counts and orders are kept as text, and
 * the caller has to do any parsing. Each scalar field is public and also has a getter and setter
 * over the same storage, so a write through one route is seen through the other. Nothing is
 * computed or checked; instances are filled by setters or direct assignment and then read back.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives the stream version from the class shape.
 * Adding, removing or retyping a field changes that version, and data serialized before such a
 * change no longer deserializes into the new class. Serializing an instance also serializes the
 * list and each element in it.
 */
public class LearningPathContentDetails implements Serializable {

    /**
     * Every scalar field starts as null rather than empty text. Until a setter or assignment runs,
     * a call such as getCost().equals(x) throws NullPointerException, so write x.equals(getCost())
     * or check for null first.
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
     * AccessStartDate, AccessEndDate and CreatedDate are plain text with no format enforced here,
     * so ordering or range checks on them must first parse them in whatever format the filling
     * code used.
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

    /**
     * ContentId through isViewed describe a single content item on this flat record.
     * LearningPathSectionContentDetails has fields of the same names, but nothing here copies
     * values between the two, so whoever fills both has to keep them in step.
     */
    public String ContentId = null;
    public String ContentName = null;
    public String ContentType = null;
    public String ContentMode = null;
    public String IsLocked = null;
    public String DisplayOrder = null;
    /**
     * DisplayOrder and SectionDisplayOrder are text, so sorting on them as Strings puts "10"
     * before "9"; parse them to numbers before ordering sections or items.
     */
    public String SectionDisplayOrder = null;
    public String IsCertification = null;
    public String LastViewedContent = null;
    public String ContentDuration = null;
    /**
     * The field name is lower-case isViewed, yet its accessors are getIsViewed and setIsViewed;
     * they read and write this field, not a separate IsViewed.
     */
    public String isViewed = null;

    public String UserId = null;
    public String GroupId = null;
    public String IsPublic = null;
    public String PermissionId = null;
    public String IsDeleted = null;
    /**
     * ContentIds is a single String, separate from ContentId; the class neither splits nor
     * validates it, so the caller that sets it decides any layout of several ids inside it.
     */
    public String ContentIds = null;
    public String AllowRequest = null;
    public String PublishId = null;

    public String Selfpacedlab = null;
    public String Channel = null;

    /**
     * Package-private with no initializer, so it stays null until setArrayList runs; code that
     * iterates the result of getArrayList must check for null before looping.
     */
    ArrayList<LearningPathSectionContentDetails> arrayList;

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's list.
     */
    public ArrayList<LearningPathSectionContentDetails> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later edits the caller makes to that
     * list show through getArrayList; passing null puts the field back to its unset state.
     */
    public void setArrayList(ArrayList<LearningPathSectionContentDetails> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * This and every accessor below return or assign the public field directly, with no trimming,
     * conversion or null check, so a stored null or empty value comes back unchanged.
     */
    public String getSectionDisplayOrder() {
        return SectionDisplayOrder;
    }

    public void setSectionDisplayOrder(String sectionDisplayOrder) {
        SectionDisplayOrder = sectionDisplayOrder;
    }

    public String getIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(String isCertification) {
        IsCertification = isCertification;
    }

    public String getLastViewedContent() {
        return LastViewedContent;
    }

    public void setLastViewedContent(String lastViewedContent) {
        LastViewedContent = lastViewedContent;
    }

    public String getContentDuration() {
        return ContentDuration;
    }

    public void setContentDuration(String contentDuration) {
        ContentDuration = contentDuration;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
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

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }
}
