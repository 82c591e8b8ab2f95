/*
 * One grade offered by the school error question screens, with a flag for the grade selected by
 * default.
 */
package com.renletix.ggjztea.model;

public class Grade {
	/**
	 * 年级编码
	 */
	private String gradeCode;
	/**
	 * 是否默认选中
	 */
	private boolean isDefault;

	/**
	 * 年级名称
	 */
	private String gradeName;

	public String getGradeCode() {
		return gradeCode;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
