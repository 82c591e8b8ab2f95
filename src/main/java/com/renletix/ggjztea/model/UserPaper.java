/*
 * One teacher row of the teacher ranking lists: the teacher, subject, answer sheet count and
 * finish and mark rates.
 */
package com.renletix.ggjztea.model;

public class UserPaper {
	/**
	 * 教师ID
	 */
	private int userId;
	/**
	 * 教师姓名
	 */
	private String userName;
	/**
	 * 教师头像
	 */
	private String userPhoto;
	/**
	 * 学科
	 */
	private String subjectName;
	/**
	 * 答题卡数
	 */
	private int paperCount;
	/**
	 * 完成率
	 */
	private String finishRate;
	/**
	 * 阅卷率
	 */
	private String markRate;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public int getPaperCount() {
		return paperCount;
	}
	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}
	public String getFinishRate() {
		return finishRate;
	}
	public void setFinishRate(String finishRate) {
		this.finishRate = finishRate;
	}
	public String getMarkRate() {
		return markRate;
	}
	public void setMarkRate(String markRate) {
		this.markRate = markRate;
	}
}
