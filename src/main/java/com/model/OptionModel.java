/*
 * Holds one answer choice: its text, its id, and whether it is a correct answer, which
 * QuestionModel.getCorrectAnswerId reads.
 */
package com.model;

public class OptionModel {

    private String mAnswer;
    private String mAnswerId;
    /**
     * Defaults to false until setIsCorrectAnswer is called.
     */
    private boolean mIsCorrectAnswer;

    public String getAnswerId() {
        return mAnswerId;
    }

    public void setAnswerId(String answerId) {
        mAnswerId = answerId;
    }

    public boolean isCorrectAnswer() {
        return mIsCorrectAnswer;
    }

    public void setIsCorrectAnswer(boolean isCorrectAnswer) {
        mIsCorrectAnswer = isCorrectAnswer;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }
}
