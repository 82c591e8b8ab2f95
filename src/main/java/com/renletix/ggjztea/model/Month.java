/*
 * One cell of the twelve-month grid on the admin and leader screens: the text shown and the month
 * number kept as the cell's tag.
 */
package com.renletix.ggjztea.model;

public class Month {
	/**
	 * 显示文字
	 */
	private String year;
	/**
	 * 月份
	 */
	private int month;

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
}
