/*
 * One question item's result in a student's score breakdown (PaperScore), identified by question
 * and item number. Serializable, since the score screen passes it to the marking screen in an
 * Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class PaperItem implements Serializable {
	/**
	 * 题号
	 */
	private int questionNumber;
	/**
	 * 小题号
	 */
	private int questionItemNumber;
	/**
	 * 得分
	 */
	private String score;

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
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
