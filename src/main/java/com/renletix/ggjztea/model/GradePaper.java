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

	/**
	 * 本月发布卷子数
	 */
	private int paperCount;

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
	public int getPaperCount() {
		return paperCount;
	}
	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}
}
