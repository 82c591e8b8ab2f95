/*
 * One student's redo (error practice) sheet: paper id and name, the redo number, the student, the
 * end time used to group the list by month, and the marking status. Serializable, since it is
 * passed to the redo marking screens in an Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.Date;

public class RedoPaper implements Serializable {
	/**
	 * 答题卡ID
	 */
	private int paperId;
	/**
	 * 答题卡名称
	 */
	private String paperName;
	/**
	 * 第几次错题再练
	 */
	private int number;
	/**
	 * 学生ID
	 */
	private int userId;
	/**
	 * 学生姓名
	 */
	private String userName;
	/**
	 * 学生头像
	 */
	private String userPhoto;
	/**
	 * 答题时间
	 */
	private Date endTime;
	/**
	 * 状态
	 */
	private int status;

	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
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
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
