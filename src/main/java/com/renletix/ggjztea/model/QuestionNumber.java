/*
 * Plain holder for one question's numbering: the question and sub-item numbers, a count, a display
 * string and an answered flag, each behind a getter and setter.
 */
package com.renletix.ggjztea.model;

public class QuestionNumber {
	private int questionNumber;
	private int questionItemNumber;
	private int questionCount;
	/**
	 * showNumber is stored apart from the numeric fields, so the label shown can differ from
	 * questionNumber and questionItemNumber.
	 */
	private String showNumber;
	private boolean isAnswered;
	
	public int getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}

	public int getQuestionItemNumber() {
		return questionItemNumber;
	}

	public void setQuestionItemNumber(int questionItemNumber) {
		this.questionItemNumber = questionItemNumber;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public String getShowNumber() {
		return showNumber;
	}

	public void setShowNumber(String showNumber) {
		this.showNumber = showNumber;
	}

	public boolean isAnswered() {
		return isAnswered;
	}

	public void setAnswered(boolean isAnswered) {
		this.isAnswered = isAnswered;
	}

}
