/*
 * The detail of one class answer sheet: name, subject, description, start and end dates, the
 * highest, lowest and average scores, the paper file and the attached files.
 */
package com.renletix.ggjztea.model;

import java.util.List;

/**
 * Fields are only stored and returned, with no checks or conversion. Dates and scores stay
 * strings, so a caller that compares dates or does arithmetic on scores must parse them first.
 */
public class PaperDetail {
	/**
	 * 答题卡名称
	 */
	private String paperName;
	/**
	 * 学科
	 */
	private String subjectName;
	/**
	 * 说明
	 */
	private String description;
	/**
	 * 开始时间
	 */
	private String startDate;
	/**
	 * 结束时间
	 */
	private String endDate;
	/**
	 * 最高分
	 */
	private String maxScore;
	/**
	 * 最低分
	 */
	private String minScore;
	/**
	 * 平均分
	 */
	private String avgScore;
	/**
	 * 试卷文件
	 */
	private String paperFile;
	/**
	 * 附件列表
	 */
	private List<PaperFile> fileList;

	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**
	 * The end date is returned as stored; nothing here checks that it falls after the start date.
	 */
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * The highest score is text, so comparing two scores as strings sorts them by character, not
	 * by value.
	 */
	public String getMaxScore() {
		return maxScore;
	}
	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}
	public String getMinScore() {
		return minScore;
	}
	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}
	public String getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	public String getPaperFile() {
		return paperFile;
	}
	public void setPaperFile(String paperFile) {
		this.paperFile = paperFile;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this detail.
	 */
	public List<PaperFile> getFileList() {
		return fileList;
	}
	/**
	 * Keeps the given list without copying it; later changes to that list change this detail.
	 */
	public void setFileList(List<PaperFile> fileList) {
		this.fileList = fileList;
	}
}
