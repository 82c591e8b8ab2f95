/*
 * One step of marking by question: the current student's answer to the question item, the item
 * itself, the current and next student ids, and the students to choose from.
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class QuestionMarkDetail {
	/**
	 * 学生答案
	 */
	private Answer answer;
	/**
	 * 小题
	 */
	private QuestionItem questionItem;
	/**
	 * 当前学生ID
	 */
	private int stuId;
	/**
	 * 下一个学生ID
	 */
	private int nexStuId;
	/**
	 * 学生列表
	 */
	private List<UserInfo> userList;

	public Answer getAnswer() {
		return answer;
	}
	public void setAnswer(Answer answer) {
		this.answer = answer;
	}
	public QuestionItem getQuestionItem() {
		return questionItem;
	}
	public void setQuestionItem(QuestionItem questionItem) {
		this.questionItem = questionItem;
	}
	public int getStuId() {
		return stuId;
	}
	public void setStuId(int stuId) {
		this.stuId = stuId;
	}
	public int getNexStuId() {
		return nexStuId;
	}
	public void setNexStuId(int nexStuId) {
		this.nexStuId = nexStuId;
	}
	public List<UserInfo> getUserList() {
		return userList;
	}
	public void setUserList(List<UserInfo> userList) {
		this.userList = userList;
	}
}
