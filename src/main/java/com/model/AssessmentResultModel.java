/*
 * Holds the outcome of one assessment question as plain values: the question text, id and type, an
 * explanation, the selected and correct answer responses, and a flag for showing the answer. Every
 * field is public, and each accessor reads or writes one field with no checks.
 */
package com.model;

public class AssessmentResultModel {
	
	/**
	 * These String fields are null until set, and SelectedAnswerIsCorrect holds text rather than a
	 * boolean, so callers compare its contents.
	 */
	public String Question,QuestionId,QuestionType,Explaination,SelectedAnswerIsCorrect;
	public String SelectedAnswerResponse,CorrectAnswerResponse;
	/**
	 * Starts false, but as a Boolean it can be set to null, and unboxing a null getShowAnswer
	 * result into a boolean throws NullPointerException.
	 */
	public Boolean showAnswer = false;

	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public String getQuestionId() {
		return QuestionId;
	}
	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}
	public String getQuestionType() {
		return QuestionType;
	}
	public void setQuestionType(String questionType) {
		QuestionType = questionType;
	}
	public String getExplaination() {
		return Explaination;
	}
	public void setExplaination(String explaination) {
		Explaination = explaination;
	}
	public String getSelectedAnswerIsCorrect() {
		return SelectedAnswerIsCorrect;
	}
	public void setSelectedAnswerIsCorrect(String selectedAnswerIsCorrect) {
		SelectedAnswerIsCorrect = selectedAnswerIsCorrect;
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
	public Boolean getShowAnswer() {
		return showAnswer;
	}
	public void setShowAnswer(Boolean showAnswer) {
		this.showAnswer = showAnswer;
	}
}
