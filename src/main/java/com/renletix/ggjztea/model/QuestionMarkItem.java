/*
 * One question item in the mark-by-question list: ids and number, full score, average score and
 * correct rate, and how many answers are marked and still unmarked. Serializable, since it is
 * passed to QuestionMarkActivity in an Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class QuestionMarkItem implements Serializable {
	/**
	 * 题目ID
	 */
	private int questionId;
	/**
	 * 小题ID
	 */
	private int questionItemId;
	/**
	 * 题号
	 */
	private String questionNumber;
	/**
	 * 分值
	 */
	private String score;
	/**
	 * 平均分
	 */
	private String avgScore;
	/**
	 * 正确率
	 */
	private String correctRate;
	/**
	 * 已批阅数
	 */
	private int markCount;
	/**
	 * 待批阅数
	 */
	private int unMarkCount;

	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getQuestionItemId() {
		return questionItemId;
	}
	public void setQuestionItemId(int questionItemId) {
		this.questionItemId = questionItemId;
	}
	public String getQuestionNumber() {
		return questionNumber;
	}
	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	public String getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}
	public int getMarkCount() {
		return markCount;
	}
	public void setMarkCount(int markCount) {
		this.markCount = markCount;
	}
	public int getUnMarkCount() {
		return unMarkCount;
	}
	public void setUnMarkCount(int unMarkCount) {
		this.unMarkCount = unMarkCount;
	}
}
