/*
 * Holds one entry of a learner's submission history for the review screens. It carries text
 * fields, some of which are flags kept as strings, a learner profile, three lists (documents,
 * timestamped comments, grading points) and two int point counts that start at zero. Values go in
 * through setters and come out through getters. equals, hashCode and toString each read the same
 * fourteen fields through those getters, so two instances are equal exactly when every field
 * matches. A field added to one of these methods must be added to the other two.
 */
package com.obsania.assessment.review;

import com.obsania.assessment.learnersubmission.GradingPointsDto;
import com.obsania.assessment.learnersubmission.SubmissionDocumentDto;
import com.obsania.assessment.learnersubmission.TimeStampCommentsDto;

import java.util.List;

public class LearnerSubmittedHistoryDto {

    private String comments;
    private String draft;
    /**
     * Flag values are plain strings, so equals compares them by exact text: "true" and "TRUE"
     * count as different values.
     */
    private String showVideoComment;
    private String enableResubmission;
    private String requestForReSubmit;
    private String graderFlag;
    /**
     * Compared with List.equals, so element order matters and element equality rests on the
     * element type's own equals.
     */
    private List<SubmissionDocumentDto> submissionDocumentDtoList;
    private String gradedId;
    private LearnerProfileDto learnerProfileDto;
    /**
     * A timestamp kept as text; two spellings of the same instant make two instances unequal.
     */
    private String submittedOn;
    private List<TimeStampCommentsDto> timeStampCommentsDtoList;
    private List<GradingPointsDto> gradingPointsDtoList;
    /**
     * Both point counts default to zero, so an entry that is never given points reports 0 of 0.
     * Both take part in equals and hashCode.
     */
    private int gradePoints=0;
    private int totalPoints=0;

    /**
     * Lets a subclass that overrides this refuse to equal a plain instance, which keeps equals
     * symmetric across the hierarchy.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LearnerSubmittedHistoryDto;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LearnerSubmittedHistoryDto)) return false;
        final LearnerSubmittedHistoryDto other = (LearnerSubmittedHistoryDto) o;
        // Asks the other object whether it accepts this one; a subclass returning false here makes
        // the objects unequal even when all fields match.
        if (!other.canEqual((Object) this)) return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        // Null-safe pattern used for every reference field: two nulls match, null against non-null
        // does not, otherwise the field's own equals decides.
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$draft = this.getDraft();
        final Object other$draft = other.getDraft();
        if (this$draft == null ? other$draft != null : !this$draft.equals(other$draft)) return false;
        final Object this$showVideoComment = this.getShowVideoComment();
        final Object other$showVideoComment = other.getShowVideoComment();
        if (this$showVideoComment == null ? other$showVideoComment != null : !this$showVideoComment.equals(other$showVideoComment))
            return false;
        final Object this$enableResubmission = this.getEnableResubmission();
        final Object other$enableResubmission = other.getEnableResubmission();
        if (this$enableResubmission == null ? other$enableResubmission != null : !this$enableResubmission.equals(other$enableResubmission))
            return false;
        final Object this$requestForReSubmit = this.getRequestForReSubmit();
        final Object other$requestForReSubmit = other.getRequestForReSubmit();
        if (this$requestForReSubmit == null ? other$requestForReSubmit != null : !this$requestForReSubmit.equals(other$requestForReSubmit))
            return false;
        final Object this$graderFlag = this.getGraderFlag();
        final Object other$graderFlag = other.getGraderFlag();
        if (this$graderFlag == null ? other$graderFlag != null : !this$graderFlag.equals(other$graderFlag))
            return false;
        final Object this$submissionDocumentDtoList = this.getSubmissionDocumentDtoList();
        final Object other$submissionDocumentDtoList = other.getSubmissionDocumentDtoList();
        if (this$submissionDocumentDtoList == null ? other$submissionDocumentDtoList != null : !this$submissionDocumentDtoList.equals(other$submissionDocumentDtoList))
            return false;
        final Object this$gradedId = this.getGradedId();
        final Object other$gradedId = other.getGradedId();
        if (this$gradedId == null ? other$gradedId != null : !this$gradedId.equals(other$gradedId))
            return false;
        final Object this$learnerProfileDto = this.getLearnerProfileDto();
        final Object other$learnerProfileDto = other.getLearnerProfileDto();
        if (this$learnerProfileDto == null ? other$learnerProfileDto != null : !this$learnerProfileDto.equals(other$learnerProfileDto))
            return false;
        final Object this$submittedOn = this.getSubmittedOn();
        final Object other$submittedOn = other.getSubmittedOn();
        if (this$submittedOn == null ? other$submittedOn != null : !this$submittedOn.equals(other$submittedOn))
            return false;
        final Object this$timeStampCommentsDtoList = this.getTimeStampCommentsDtoList();
        final Object other$timeStampCommentsDtoList = other.getTimeStampCommentsDtoList();
        if (this$timeStampCommentsDtoList == null ? other$timeStampCommentsDtoList != null : !this$timeStampCommentsDtoList.equals(other$timeStampCommentsDtoList))
            return false;
        final Object this$gradingPointsDtoList = this.getGradingPointsDtoList();
        final Object other$gradingPointsDtoList = other.getGradingPointsDtoList();
        if (this$gradingPointsDtoList == null ? other$gradingPointsDtoList != null : !this$gradingPointsDtoList.equals(other$gradingPointsDtoList))
            return false;
        // The int fields are compared directly because they can never be null.
        if (this.getGradePoints() != other.getGradePoints()) return false;
        if (this.getTotalPoints() != other.getTotalPoints()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with result = result * 59 + fieldHash, and a null field contributes
        // 43. Example: starting at 1, a null comments field gives 1 * 59 + 43 = 102, and a null
        // draft then gives 102 * 59 + 43 = 6061. Later steps overflow int and wrap silently, which
        // the formula tolerates.
        final int PRIME = 59;
        int result = 1;
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $draft = this.getDraft();
        result = result * PRIME + ($draft == null ? 43 : $draft.hashCode());
        final Object $showVideoComment = this.getShowVideoComment();
        result = result * PRIME + ($showVideoComment == null ? 43 : $showVideoComment.hashCode());
        final Object $enableResubmission = this.getEnableResubmission();
        result = result * PRIME + ($enableResubmission == null ? 43 : $enableResubmission.hashCode());
        final Object $requestForReSubmit = this.getRequestForReSubmit();
        result = result * PRIME + ($requestForReSubmit == null ? 43 : $requestForReSubmit.hashCode());
        final Object $graderFlag = this.getGraderFlag();
        result = result * PRIME + ($graderFlag == null ? 43 : $graderFlag.hashCode());
        final Object $submissionDocumentDtoList = this.getSubmissionDocumentDtoList();
        result = result * PRIME + ($submissionDocumentDtoList == null ? 43 : $submissionDocumentDtoList.hashCode());
        final Object $gradedId = this.getGradedId();
        result = result * PRIME + ($gradedId == null ? 43 : $gradedId.hashCode());
        final Object $learnerProfileDto = this.getLearnerProfileDto();
        result = result * PRIME + ($learnerProfileDto == null ? 43 : $learnerProfileDto.hashCode());
        final Object $submittedOn = this.getSubmittedOn();
        result = result * PRIME + ($submittedOn == null ? 43 : $submittedOn.hashCode());
        final Object $timeStampCommentsDtoList = this.getTimeStampCommentsDtoList();
        result = result * PRIME + ($timeStampCommentsDtoList == null ? 43 : $timeStampCommentsDtoList.hashCode());
        final Object $gradingPointsDtoList = this.getGradingPointsDtoList();
        result = result * PRIME + ($gradingPointsDtoList == null ? 43 : $gradingPointsDtoList.hashCode());
        // The int values are added as they are, so gradePoints = 5 adds 5 after the multiply.
        result = result * PRIME + this.getGradePoints();
        result = result * PRIME + this.getTotalPoints();
        return result;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDraft(final String draft) {
        this.draft = draft;
    }

    public void setEnableResubmission(final String enableResubmission) {
        this.enableResubmission = enableResubmission;
    }

    public void setGradePoints(final int gradePoints) {
        this.gradePoints = gradePoints;
    }

    public void setGradedId(final String gradedId) {
        this.gradedId = gradedId;
    }

    public void setGraderFlag(final String graderFlag) {
        this.graderFlag = graderFlag;
    }

    /**
     * Stores the caller's list reference as given. Later edits to that list change this DTO's
     * equals and hashCode results, so it should not be changed while the DTO is a key in a
     * hash-based collection.
     */
    public void setGradingPointsDtoList(final List<GradingPointsDto> gradingPointsDtoList) {
        this.gradingPointsDtoList = gradingPointsDtoList;
    }

    /**
     * The profile is compared and hashed through its own equals and hashCode.
     */
    public void setLearnerProfileDto(final LearnerProfileDto learnerProfileDto) {
        this.learnerProfileDto = learnerProfileDto;
    }

    public void setRequestForReSubmit(final String requestForReSubmit) {
        this.requestForReSubmit = requestForReSubmit;
    }

    public void setShowVideoComment(final String showVideoComment) {
        this.showVideoComment = showVideoComment;
    }

    public void setSubmissionDocumentDtoList(final List<SubmissionDocumentDto> submissionDocumentDtoList) {
        this.submissionDocumentDtoList = submissionDocumentDtoList;
    }

    public void setSubmittedOn(final String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public void setTimeStampCommentsDtoList(final List<TimeStampCommentsDto> timeStampCommentsDtoList) {
        this.timeStampCommentsDtoList = timeStampCommentsDtoList;
    }

    public void setTotalPoints(final int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the lists and profile print through their own toString.
        return "LearnerSubmittedHistoryDto(comments=" + this.getComments() + ", draft=" + this.getDraft() + ", showVideoComment=" + this.getShowVideoComment() + ", enableResubmission=" + this.getEnableResubmission() + ", requestForReSubmit=" + this.getRequestForReSubmit() + ", graderFlag=" + this.getGraderFlag() + ", submissionDocumentDtoList=" + this.getSubmissionDocumentDtoList() + ", gradedId=" + this.getGradedId() + ", learnerProfileDto=" + this.getLearnerProfileDto() + ", submittedOn=" + this.getSubmittedOn() + ", timeStampCommentsDtoList=" + this.getTimeStampCommentsDtoList() + ", gradingPointsDtoList=" + this.getGradingPointsDtoList() + ", gradePoints=" + this.getGradePoints() + ", totalPoints=" + this.getTotalPoints() + ")";
    }

    public String getComments() {
        return this.comments;
    }

    public String getDraft() {
        return this.draft;
    }

    public String getShowVideoComment() {
        return this.showVideoComment;
    }

    public String getEnableResubmission() {
        return this.enableResubmission;
    }

    public String getRequestForReSubmit() {
        return this.requestForReSubmit;
    }

    public String getGraderFlag() {
        return this.graderFlag;
    }

    /**
     * Returns the stored list itself, so a caller who edits it edits this DTO.
     */
    public List<SubmissionDocumentDto> getSubmissionDocumentDtoList() {
        return this.submissionDocumentDtoList;
    }

    public String getGradedId() {
        return this.gradedId;
    }

    public LearnerProfileDto getLearnerProfileDto() {
        return this.learnerProfileDto;
    }

    public String getSubmittedOn() {
        return this.submittedOn;
    }

    public List<TimeStampCommentsDto> getTimeStampCommentsDtoList() {
        return this.timeStampCommentsDtoList;
    }

    public List<GradingPointsDto> getGradingPointsDtoList() {
        return this.gradingPointsDtoList;
    }

    /**
     * Read by equals, hashCode and toString through this getter rather than the field.
     */
    public int getGradePoints() {
        return this.gradePoints;
    }

    public int getTotalPoints() {
        return this.totalPoints;
    }
}
