/*
 * One question's error statistics on a class answer sheet: its number and type, how many students
 * got it wrong out of how many, the error rate, the students' names, the right answer, the
 * teacher's one-click mark and a per-choice breakdown in detailList. Serializable, since the rank
 * screens pass it in an Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.List;

public class ErrorInfo implements Serializable {
	/**
	 * 小题ID
	 */
	private int questionItemId;
	/**
	 * 题号
	 */
	private String number;
	/**
	 * 题型，1为选择题
	 */
	private int questionType;
	/**
	 * 错误人数
	 */
	private int errorCount;
	/**
	 * 总人数
	 */
	private int totalCount;
	/**
	 * 错误率
	 */
	private String errorRate;
	/**
	 * 答错学生姓名
	 */
	private String userNames;
	/**
	 * 正确答案
	 */
	private String rightResult;
	/**
	 * 批注
	 */
	private String mark;
	/**
	 * 批注附件
	 */
	private String markFile;
	/**
	 * 各选项选择情况
	 */
	private List<UserChooseDetail> detailList;

	public int getQuestionItemId() {
		return questionItemId;
	}
	public void setQuestionItemId(int questionItemId) {
		this.questionItemId = questionItemId;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getErrorRate() {
		return errorRate;
	}
	public void setErrorRate(String errorRate) {
		this.errorRate = errorRate;
	}
	public String getUserNames() {
		return userNames;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
	public String getRightResult() {
		return rightResult;
	}
	public void setRightResult(String rightResult) {
		this.rightResult = rightResult;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getMarkFile() {
		return markFile;
	}
	public void setMarkFile(String markFile) {
		this.markFile = markFile;
	}
	public List<UserChooseDetail> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<UserChooseDetail> detailList) {
		this.detailList = detailList;
	}
}
