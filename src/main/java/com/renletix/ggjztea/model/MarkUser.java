/*
 * One student of a class answer sheet as the marking and score lists show him: id, name and photo,
 * marking status (0, 1 or 2), hand-in time, total score, rank in class and right and wrong counts.
 * The /mark/getcount reply uses the same class for the answered and unanswered counts.
 * Serializable, since it is passed between the marking screens in Intents.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class MarkUser implements Serializable {
	/**
	 * 学生ID
	 */
	private int stuId;
	/**
	 * 学生姓名
	 */
	private String stuName;
	/**
	 * 学生头像
	 */
	private String stuPhoto;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 交卷时间
	 */
	private String answerEndDate;
	/**
	 * 总分
	 */
	private String totalScore;
	/**
	 * 班级排名
	 */
	private int groupRank;
	/**
	 * 正确题数
	 */
	private int correctCount;
	/**
	 * 错误题数
	 */
	private int incorrectCount;
	/**
	 * 已答题人数
	 */
	private int finishCount;
	/**
	 * 未答题人数
	 */
	private int unFinishCount;

	public int getStuId() {
		return stuId;
	}
	public void setStuId(int stuId) {
		this.stuId = stuId;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getStuPhoto() {
		return stuPhoto;
	}
	public void setStuPhoto(String stuPhoto) {
		this.stuPhoto = stuPhoto;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getAnswerEndDate() {
		return answerEndDate;
	}
	public void setAnswerEndDate(String answerEndDate) {
		this.answerEndDate = answerEndDate;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
	public int getGroupRank() {
		return groupRank;
	}
	public void setGroupRank(int groupRank) {
		this.groupRank = groupRank;
	}
	public int getCorrectCount() {
		return correctCount;
	}
	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}
	public int getIncorrectCount() {
		return incorrectCount;
	}
	public void setIncorrectCount(int incorrectCount) {
		this.incorrectCount = incorrectCount;
	}
	public int getFinishCount() {
		return finishCount;
	}
	public void setFinishCount(int finishCount) {
		this.finishCount = finishCount;
	}
	public int getUnFinishCount() {
		return unFinishCount;
	}
	public void setUnFinishCount(int unFinishCount) {
		this.unFinishCount = unFinishCount;
	}
}
