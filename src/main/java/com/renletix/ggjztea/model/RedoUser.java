/*
 * One student in the redo student list. Serializable, since it is passed to RedoMarkListActivity
 * in an Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class RedoUser implements Serializable {
	/**
	 * 学生ID
	 */
	private int userId;
	/**
	 * 学生姓名
	 */
	private String userName;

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
}
