/*
 * Extends the attempt model with one result's data: the result id, the selected and correct answer
 * responses, the marks secured and an email flag, each with a plain getter and setter. It inherits
 * the parent's fields and the equals, hashCode and toString that Lombok generated there. Those
 * methods cover only the parent's fields, so two results that differ only in the fields declared
 * here compare equal.
 */
package com.model;

/**
 * This model hold the assessment result details
 */
public class AssessmentAttenResultModel extends AssessmentAttenModel {

    /**
     * Private, unlike the protected fields beside it, so any further subclass reaches this value
     * and mSendEmailToUser only through their accessors.
     */
    private String mAssessmentResultId;
    protected String mCorrectAnswerResponse;
    /**
     * An int here, while AssessmentModel keeps the same figure as a String.
     */
    protected int mMarkSecured;
    protected String mSelectedAnswerResponse;
    private int mSendEmailToUser;

    public int getMarkSecured() {
        return mMarkSecured;
    }

    public void setMarkSecured(int markSecured) {
        mMarkSecured = markSecured;
    }

    public String getSelectedAnswerResponse() {
        return mSelectedAnswerResponse;
    }

    public void setSelectedAnswerResponse(String selectedAnswerResponse) {
        mSelectedAnswerResponse = selectedAnswerResponse;
    }

    public String getCorrectAnswerResponse() {
        return mCorrectAnswerResponse;
    }

    public void setCorrectAnswerResponse(String correctAnswerResponse) {
        mCorrectAnswerResponse = correctAnswerResponse;
    }

    public String getAssessmentResultId() {
        return mAssessmentResultId;
    }

    public void setAssessmentResultId(String assessmentResultId) {
        mAssessmentResultId = assessmentResultId;
    }

    public int getSendEmailToUser() {
        return mSendEmailToUser;
    }

    public void setSendEmailToUser(int sendEmailToUser) {
        mSendEmailToUser = sendEmailToUser;
    }
}
