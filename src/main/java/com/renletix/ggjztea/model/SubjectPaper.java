/*
 * One subject row of the admin subject ranking list with its answer sheet count.
 */
package com.renletix.ggjztea.model;

public class SubjectPaper {
	/**
	 * 学科编码
	 */
	private String subjectCode;
	/**
	 * 学科名称
	 */
	private String subjectName;
	/**
	 * 答题卡数
	 */
	private int paperCount;

	public String getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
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
}
