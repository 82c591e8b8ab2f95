/*
 * One question of the question bank or of the school error lists: id, type and difficulty, the
 * question and answer texts and files, the teacher and the use count. Serializable, since it is
 * passed between the school error screens in Intents.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class TestQuestion implements Serializable {
	/**
	 * 试题ID
	 */
	private int id;
	/**
	 * 题型
	 */
	private int questionType;
	/**
	 * 题型名称
	 */
	private String questionTypeStr;
	/**
	 * 难度
	 */
	private String questionDifficultyStr;
	/**
	 * 题目图片
	 */
	private String questionFile;
	/**
	 * 题目附件
	 */
	private String questionContentFile;
	/**
	 * 正确答案
	 */
	private String right;
	/**
	 * 正确答案附件
	 */
	private String rightFile;
	/**
	 * 出题教师
	 */
	private String userName;
	/**
	 * 使用次数
	 */
	private int useCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public String getQuestionTypeStr() {
		return questionTypeStr;
	}
	public void setQuestionTypeStr(String questionTypeStr) {
		this.questionTypeStr = questionTypeStr;
	}
	public String getQuestionDifficultyStr() {
		return questionDifficultyStr;
	}
	public void setQuestionDifficultyStr(String questionDifficultyStr) {
		this.questionDifficultyStr = questionDifficultyStr;
	}
	public String getQuestionFile() {
		return questionFile;
	}
	public void setQuestionFile(String questionFile) {
		this.questionFile = questionFile;
	}
	public String getQuestionContentFile() {
		return questionContentFile;
	}
	public void setQuestionContentFile(String questionContentFile) {
		this.questionContentFile = questionContentFile;
	}
	public String getRight() {
		return right;
	}
	public void setRight(String right) {
		this.right = right;
	}
	public String getRightFile() {
		return rightFile;
	}
	public void setRightFile(String rightFile) {
		this.rightFile = rightFile;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUseCount() {
		return useCount;
	}
	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}
}
