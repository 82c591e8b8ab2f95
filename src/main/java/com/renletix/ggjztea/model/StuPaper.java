/*
 * One student's answer sheet counts and rates on the student paper statistics screen.
 */
package com.renletix.ggjztea.model;

/**
 * Holds values exactly as set, with no logic: unset counts read 0 and unset names, photo and rates
 * read null, so a 0 here cannot be told apart from a value never filled in.
 */
public class StuPaper {
	/**
	 * 学生姓名
	 */
	private String userName;
	/**
	 * 学号
	 */
	private String userCode;
	/**
	 * 头像
	 */
	private String photo;
	/**
	 * 答题卡数
	 */
	private int paperCount;
	/**
	 * 答题数
	 */
	private int answerCount;
	/**
	 * 完成数
	 */
	private int finishCount;
	/**
	 * 完成率
	 */
	private String finishRate;
	/**
	 * 正确数
	 */
	private int correctCount;
	/**
	 * 正确率
	 */
	private String correctRate;
	/**
	 * 已批阅数
	 */
	private int markCount;
	/**
	 * 未批阅数
	 */
	private int unMarkCount;
	/**
	 * 未批阅率
	 */
	private String unMarkRate;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * paperCount and answerCount are stored separately; nothing here links them or checks that
	 * finishCount or correctCount stay within either.
	 */
	public int getPaperCount() {
		return paperCount;
	}
	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}
	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	public int getFinishCount() {
		return finishCount;
	}
	public void setFinishCount(int finishCount) {
		this.finishCount = finishCount;
	}
	/**
	 * The rate is kept as text and never worked out from finishCount, so only the caller keeps the
	 * two in step.
	 */
	public String getFinishRate() {
		return finishRate;
	}
	public void setFinishRate(String finishRate) {
		this.finishRate = finishRate;
	}
	public int getCorrectCount() {
		return correctCount;
	}
	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}
	/**
	 * Likewise correctRate is not derived from correctCount; each setter changes only its own
	 * field.
	 */
	public String getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}
	public int getMarkCount() {
		return markCount;
	}
	public void setMarkCount(int markCount) {
		this.markCount = markCount;
	}
	public int getUnMarkCount() {
		return unMarkCount;
	}
	public void setUnMarkCount(int unMarkCount) {
		this.unMarkCount = unMarkCount;
	}
	/**
	 * unMarkRate is set independently of markCount and unMarkCount, so it need not match their
	 * ratio.
	 */
	public String getUnMarkRate() {
		return unMarkRate;
	}
	public void setUnMarkRate(String unMarkRate) {
		this.unMarkRate = unMarkRate;
	}
}
