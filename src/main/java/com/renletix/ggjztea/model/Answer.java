/*
 * One student's answer to one question item, as the marking screens receive it in PaperAnswer and
 * QuestionMarkDetail: the answer text and up to five answer files, the teacher's mark text and up
 * to five mark files, the score given and the item's full score. Plain bean, one getter and setter
 * per field.
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class Answer {
	/**
	 * 小题ID
	 */
	private int questionItemId;
	/**
	 * 题型
	 */
	private int type;
	/**
	 * 学生答案
	 */
	private String result;
	/**
	 * 学生答案附件
	 */
	private String resultFile;
	/**
	 * 学生答案附件2
	 */
	private String resultFile2;
	/**
	 * 学生答案附件3
	 */
	private String resultFile3;
	/**
	 * 学生答案附件4
	 */
	private String resultFile4;
	/**
	 * 学生答案附件5
	 */
	private String resultFile5;
	/**
	 * 学生答案附件列表
	 */
	private List<String> resultFileList;
	/**
	 * 批注
	 */
	private String mark;
	/**
	 * 批注附件
	 */
	private String markFile;
	/**
	 * 批注附件2
	 */
	private String markFile2;
	/**
	 * 批注附件3
	 */
	private String markFile3;
	/**
	 * 批注附件4
	 */
	private String markFile4;
	/**
	 * 批注附件5
	 */
	private String markFile5;
	/**
	 * 得分
	 */
	private double score;
	/**
	 * 总分，不为0表示已批阅
	 */
	private double totalScore;

	public int getQuestionItemId() {
		return questionItemId;
	}
	public void setQuestionItemId(int questionItemId) {
		this.questionItemId = questionItemId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResultFile() {
		return resultFile;
	}
	public void setResultFile(String resultFile) {
		this.resultFile = resultFile;
	}
	public String getResultFile2() {
		return resultFile2;
	}
	public void setResultFile2(String resultFile2) {
		this.resultFile2 = resultFile2;
	}
	public String getResultFile3() {
		return resultFile3;
	}
	public void setResultFile3(String resultFile3) {
		this.resultFile3 = resultFile3;
	}
	public String getResultFile4() {
		return resultFile4;
	}
	public void setResultFile4(String resultFile4) {
		this.resultFile4 = resultFile4;
	}
	public String getResultFile5() {
		return resultFile5;
	}
	public void setResultFile5(String resultFile5) {
		this.resultFile5 = resultFile5;
	}
	public List<String> getResultFileList() {
		return resultFileList;
	}
	public void setResultFileList(List<String> resultFileList) {
		this.resultFileList = resultFileList;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getMarkFile() {
		return markFile;
	}
	public void setMarkFile(String markFile) {
		this.markFile = markFile;
	}
	public String getMarkFile2() {
		return markFile2;
	}
	public void setMarkFile2(String markFile2) {
		this.markFile2 = markFile2;
	}
	public String getMarkFile3() {
		return markFile3;
	}
	public void setMarkFile3(String markFile3) {
		this.markFile3 = markFile3;
	}
	public String getMarkFile4() {
		return markFile4;
	}
	public void setMarkFile4(String markFile4) {
		this.markFile4 = markFile4;
	}
	public String getMarkFile5() {
		return markFile5;
	}
	public void setMarkFile5(String markFile5) {
		this.markFile5 = markFile5;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}
}
