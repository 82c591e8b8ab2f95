/*
 * One answer choice of a question with the share of students who chose it, as listed in
 * ErrorInfo.detailList. Serializable because ErrorInfo is.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class UserChooseDetail implements Serializable {
	/**
	 * 选项
	 */
	private String result;
	/**
	 * 选择比例
	 */
	private String rate;
	/**
	 * 选择该项的学生
	 */
	private String userNames;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getUserNames() {
		return userNames;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
