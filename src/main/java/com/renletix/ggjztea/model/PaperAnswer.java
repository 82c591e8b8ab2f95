/*
 * A student's whole answer sheet for marking: the questions with their items, the student's
 * answers, the question to open first, the marking status, the next student to mark, and the auto-
 * mark and finish-all flags.
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class PaperAnswer {
	/**
	 * 题目列表
	 */
	private List<Question> questionList;
	/**
	 * 答案列表
	 */
	private List<Answer> answerList;
	/**
	 * 题目数
	 */
	private int questionCount;
	/**
	 * 当前题号
	 */
	private int currentCount;
	/**
	 * 当前小题号
	 */
	private int currentItemCount;
	/**
	 * 阅卷状态
	 */
	private int status;
	/**
	 * 下一个学生ID
	 */
	private int nextStuId;
	/**
	 * 下一个学生姓名
	 */
	private String nextStuName;
	/**
	 * 是否自动批阅
	 */
	private boolean isAutoMark;
	/**
	 * 是否可全部提交完成
	 */
	private boolean canFinishAll;

	public List<Question> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<Question> questionList) {
		this.questionList = questionList;
	}
	public List<Answer> getAnswerList() {
		return answerList;
	}
	public void setAnswerList(List<Answer> answerList) {
		this.answerList = answerList;
	}
	public int getQuestionCount() {
		return questionCount;
	}
	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}
	public int getCurrentCount() {
		return currentCount;
	}
	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}
	public int getCurrentItemCount() {
		return currentItemCount;
	}
	public void setCurrentItemCount(int currentItemCount) {
		this.currentItemCount = currentItemCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getNextStuId() {
		return nextStuId;
	}
	public void setNextStuId(int nextStuId) {
		this.nextStuId = nextStuId;
	}
	public String getNextStuName() {
		return nextStuName;
	}
	public void setNextStuName(String nextStuName) {
		this.nextStuName = nextStuName;
	}
	public boolean isAutoMark() {
		return isAutoMark;
	}
	public void setIsAutoMark(boolean isAutoMark) {
		this.isAutoMark = isAutoMark;
	}
	public boolean canFinishAll() {
		return canFinishAll;
	}
	public void setCanFinishAll(boolean canFinishAll) {
		this.canFinishAll = canFinishAll;
	}
}
