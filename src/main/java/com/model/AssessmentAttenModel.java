/*
 * Holds one assessment's settings together with a user's attempt state as a plain mutable bean:
 * identity and text, audit fields, flags and counts kept as ints, retake limits, timing strings
 * and last-attempt details. Lombok's @Data generates accessors, equals, hashCode and toString from
 * the fields. The hand-written methods below read and write the same fields, so a value set
 * through one accessor is seen through any other for that field. Nothing validates or converts
 * values, and dates and durations stay as whatever strings callers supply.
 */
package com.model;

import lombok.Data;

@Data
public class AssessmentAttenModel {
    protected String mAssessmentId;
    protected String mAssessmentName;
    protected String mAssessmentDescription;
    protected String mOrgId;
    protected String mArchive;
    protected String mCreatedBy;
    protected String mUpdatedBy;
    /**
     * The draft state is an int rather than a boolean, so callers must agree on which numbers mean
     * draft; nothing here limits the range.
     */
    protected int mDraft;
    /**
     * Unlike mDraft this flag is a real boolean, and its hand-written getter below is named
     * getDeleted rather than using the is prefix.
     */
    protected boolean mDeleted;
    protected int mPassMark;
    /**
     * These display, send and share settings are ints as well, with no range check, so any value a
     * caller stores is kept as given.
     */
    protected int mDisplayResult;
    protected int mSendResult;
    protected int mShareResult;
    protected String mUpdatedDate;
    protected String mCreatedDate;
    protected int mQuestionCount;
    /**
     * The three retake values are independent fields, and nothing ties mRetakeCount to mNoOfRetake
     * or to whether mRetake is set.
     */
    protected int mRetake;
    protected int mRetakeCount;
    protected int mNoOfRetake;
    /**
     * These fields lack the m prefix, so Lombok builds their accessor names from the names as
     * written; for a boolean it uses is, giving isSaveProgress and setSaveProgress.
     */
    protected boolean SaveProgress;
    protected int AttenAssessmentResultId;
    protected int QuestionId;
    protected int DisplayOrder;
    protected boolean ShowAnswer;
    protected boolean ResultForAll;
    /**
     * This is the only field with an initializer, so it reads as empty text rather than null until
     * set.
     */
    protected String message = "";
    /**
     * The time parts are separate strings, and nothing keeps TimetoComplete consistent with Hours,
     * Minutes and Sec.
     */
    protected String ShowTimeDuration;
    protected String Hours;
    protected String Minutes;
    protected String Sec;
    protected String TimetoComplete;
    /**
     * The last attempt's score and date are kept as text, so callers that need a number or a date
     * must parse them.
     */
    protected String LastAttemptScore;
    protected String LastAttemptDate;

    // Accessors without the "m" field prefix, alongside the generated ones

    public String getAssessmentId() {
        return mAssessmentId;
    }

    public void setAssessmentId(String mAssessmentId) {
        this.mAssessmentId = mAssessmentId;
    }

    public String getAssessmentName() {
        return mAssessmentName;
    }

    public void setAssessmentName(String mAssessmentName) {
        this.mAssessmentName = mAssessmentName;
    }

    public String getAssessmentDescription() {
        return mAssessmentDescription;
    }

    public void setAssessmentDescription(String mAssessmentDescription) {
        this.mAssessmentDescription = mAssessmentDescription;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public void setOrgId(String mOrgId) {
        this.mOrgId = mOrgId;
    }

    public String getArchive() {
        return mArchive;
    }

    public void setArchive(String mArchive) {
        this.mArchive = mArchive;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String mUpdatedBy) {
        this.mUpdatedBy = mUpdatedBy;
    }

    public int getDraft() {
        return mDraft;
    }

    public void setDraft(int mDraft) {
        this.mDraft = mDraft;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean mDeleted) {
        this.mDeleted = mDeleted;
    }

    public int getPassMark() {
        return mPassMark;
    }

    public void setPassMark(int mPassMark) {
        this.mPassMark = mPassMark;
    }

    public int getDisplayResult() {
        return mDisplayResult;
    }

    public void setDisplayResult(int mDisplayResult) {
        this.mDisplayResult = mDisplayResult;
    }

    public int getSendResult() {
        return mSendResult;
    }

    public void setSendResult(int mSendResult) {
        this.mSendResult = mSendResult;
    }

    public int getShareResult() {
        return mShareResult;
    }

    public void setShareResult(int mShareResult) {
        this.mShareResult = mShareResult;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String mUpdatedDate) {
        this.mUpdatedDate = mUpdatedDate;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public int getQuestionCount() {
        return mQuestionCount;
    }

    public void setQuestionCount(int mQuestionCount) {
        this.mQuestionCount = mQuestionCount;
    }

    public int getRetake() {
        return mRetake;
    }

    public void setRetake(int mRetake) {
        this.mRetake = mRetake;
    }

    public int getRetakeCount() {
        return mRetakeCount;
    }

    public void setRetakeCount(int mRetakeCount) {
        this.mRetakeCount = mRetakeCount;
    }

    public int getNoOfRetake() {
        return mNoOfRetake;
    }

    public void setNoOfRetake(int mNoOfRetake) {
        this.mNoOfRetake = mNoOfRetake;
    }
}
