/*
 * One grade row of the admin and leader grade ranking lists.
 */
package com.renletix.ggjztea.model;

public class GradePaper {
	/**
	 * 年级编码
	 */
	private String gradeCode;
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
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
