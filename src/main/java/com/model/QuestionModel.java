/*
 * Models one assessment question with its text, description, attachment, hint and explanation
 * settings, author fields, owning organization and assessment, answer options and selected
 * answers. Options are OptionModel objects, and getCorrectAnswerId joins the ids of those marked
 * correct into one comma-separated string. Apart from that method, the class only stores and
 * returns values.
 */
package com.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel {

    private String mQuestionId;
    private int mQuestionType;
    private String mQuestion;
    private String mDesc;
    private String mAttachmentUrl;
    /**
     * Boolean settings such as this one default to false until set.
     */
    private boolean mIsCorrectNext;
    private boolean mAnswerHint;
    private String mAnswerHintsDescription;
    private boolean mAddExplanation;
    private String mAnswerExplanationDescription;
    private boolean mTrueOrFalseAnswer;
    private String mCreatedBy;
    private String mUpdatedBy;
    /**
     * Starts as an empty list, so getOptions returns a list with no entries before any set.
     * setOptions stores the given list itself, null included, and getCorrectAnswerId handles both
     * the empty and the null case.
     */
    private List<OptionModel> mOptions = new ArrayList<>();
    /**
     * Unlike mOptions, this starts null, so getSelectedAnswer returns null until setSelectedAnswer
     * is called.
     */
    private List<String> mSelectedAnswer;
    private String mOrganizationId;
    private String mAssessmentId;

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public void setOrganizationId(String mOrganizationId) {
        this.mOrganizationId = mOrganizationId;
    }

    public String getAssessmentId() {
        return mAssessmentId;
    }

    public void setAssessmentId(String mAssessmentId) {
        this.mAssessmentId = mAssessmentId;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    public int getQuestionType() {
        return mQuestionType;
    }

    public void setQuestionType(int mQuestionType) {
        this.mQuestionType = mQuestionType;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getAttachmentUrl() {
        return mAttachmentUrl;
    }

    public void setAttachmentUrl(String mAttachmentUrl) {
        this.mAttachmentUrl = mAttachmentUrl;
    }

    public boolean isCorrectNext() {
        return mIsCorrectNext;
    }

    public void setIsCorrectNext(boolean mIsCorrectNext) {
        this.mIsCorrectNext = mIsCorrectNext;
    }

    public boolean isAnswerHint() {
        return mAnswerHint;
    }

    public void setAnswerHint(boolean mAnswerHint) {
        this.mAnswerHint = mAnswerHint;
    }

    public String getAnswerHintsDescription() {
        return mAnswerHintsDescription;
    }

    public void setAnswerHintsDescription(String mAnswerHintsDescription) {
        this.mAnswerHintsDescription = mAnswerHintsDescription;
    }

    public boolean isAddExplanation() {
        return mAddExplanation;
    }

    public void setAddExplanation(boolean mAddExplanation) {
        this.mAddExplanation = mAddExplanation;
    }

    public String getAnswerExplanationDescription() {
        return mAnswerExplanationDescription;
    }

    public void setAnswerExplanationDescription(String mAnswerExplanationDescription) {
        this.mAnswerExplanationDescription = mAnswerExplanationDescription;
    }

    public boolean isTrueOrFalseAnswer() {
        return mTrueOrFalseAnswer;
    }

    public void setTrueOrFalseAnswer(boolean mTrueOrFalseAnswer) {
        this.mTrueOrFalseAnswer = mTrueOrFalseAnswer;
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

    public List<OptionModel> getOptions() {
        return mOptions;
    }

    public void setOptions(List<OptionModel> mOptions) {
        this.mOptions = mOptions;
    }

    public void setSelectedAnswer(List<String> selectedAnswer) {
        mSelectedAnswer = selectedAnswer;
    }

    public List<String> getSelectedAnswer() {
        return mSelectedAnswer;
    }

    /**
     * Walks the options in order and appends the id of each correct one; a comma follows a correct
     * id unless its option sits at the last index. For options with ids 5, 6 and 7 where 5 and 7
     * are correct, the result is "5,7". With no options, or none correct, it is the empty string.
     */
    public String getCorrectAnswerId() {
        String ansId = "";
        if (mOptions != null && !mOptions.isEmpty()) {
            for (int i = 0; i < mOptions.size(); i++) {
                if (mOptions.get(i).isCorrectAnswer()) {
                    ansId += mOptions.get(i).getAnswerId();
                    if (i != mOptions.size() - 1) {
                        ansId += ",";
                    }
                }
            }
        }
        return ansId;
    }
}
