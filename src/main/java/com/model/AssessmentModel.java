/*
 * Carries assessment result data entirely as strings: status, marks, the name and id, show, send
 * and share settings, answer responses, retake values and messages. Every field is public and also
 * has a getter and setter that only read or write it, so either path has the same effect. Values
 * the attempt models keep as ints, such as marks and retake counts, are held here as text, so
 * storing one means converting it. The class does no parsing or formatting.
 */
package com.model;

public class AssessmentModel {

    /**
     * Fields start null. Their capitalized names differ from the property names the accessors
     * imply, since getStatus decapitalizes to status.
     */
    public String Status;
    /**
     * Held as text, so comparing marks directly is lexicographic: "9" sorts after "10", and
     * numeric checks need parsing first.
     */
    public String MarkSecured;
    public String AssessmentName;
    public String AssessmentId;
    public String ShowResult;
    public String SendResult;
    public String ShareResult;
    public String SelectedAnswerResponse;
    public String CorrectAnswerResponse;
    /**
     * Comparing RetakeCount with NoOfRetake requires parsing both; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, for example the initial null.
     */
    public String Retake;
    public String RetakeCount;
    public String NoOfRetake;
    /**
     * Starts null, unlike the parent model's message field, which defaults to empty text.
     */
    public String Messages;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMarkSecured() {
        return MarkSecured;
    }

    public void setMarkSecured(String markSecured) {
        MarkSecured = markSecured;
    }

    public String getAssessmentName() {
        return AssessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        AssessmentName = assessmentName;
    }

    public String getAssessmentId() {
        return AssessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        AssessmentId = assessmentId;
    }

    public String getShowResult() {
        return ShowResult;
    }

    public void setShowResult(String showResult) {
        ShowResult = showResult;
    }

    public String getSendResult() {
        return SendResult;
    }

    public void setSendResult(String sendResult) {
        SendResult = sendResult;
    }

    public String getShareResult() {
        return ShareResult;
    }

    public void setShareResult(String shareResult) {
        ShareResult = shareResult;
    }

    public String getSelectedAnswerResponse() {
        return SelectedAnswerResponse;
    }

    public void setSelectedAnswerResponse(String selectedAnswerResponse) {
        SelectedAnswerResponse = selectedAnswerResponse;
    }

    public String getCorrectAnswerResponse() {
        return CorrectAnswerResponse;
    }

    public void setCorrectAnswerResponse(String correctAnswerResponse) {
        CorrectAnswerResponse = correctAnswerResponse;
    }

    public String getRetake() {
        return Retake;
    }

    public void setRetake(String retake) {
        Retake = retake;
    }

    public String getRetakeCount() {
        return RetakeCount;
    }

    public void setRetakeCount(String retakeCount) {
        RetakeCount = retakeCount;
    }

    public String getNoOfRetake() {
        return NoOfRetake;
    }

    public void setNoOfRetake(String noOfRetake) {
        NoOfRetake = noOfRetake;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }
}
