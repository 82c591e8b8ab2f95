/*
 * One question item (sub-question) of an answer sheet: ids and numbers, type, full score, whether
 * it is scored, the question content and content file, the right answer and answer file, and the
 * number of choices. itemCount is a public field because the choice views read it directly.
 */
package com.renletix.ggjztea.model;

public class QuestionItem {
	/**
	 * 小题ID
	 */
	private int id;
	/**
	 * 题目ID
	 */
	private int questionId;
	/**
	 * 小题号
	 */
	private int number;
	/**
	 * 显示题号
	 */
	private String questionNumber;
	/**
	 * 答题卡名称
	 */
	private String paperName;
	/**
	 * 题型
	 */
	private int type;
	/**
	 * 满分
	 */
	private double score;
	/**
	 * 是否计分
	 */
	private boolean isScore;
	/**
	 * 题目内容图片
	 */
	private String questionContent;
	/**
	 * 题目内容附件
	 */
	private String questionContentFile;
	/**
	 * 正确答案
	 */
	private String result;
	/**
	 * 正确答案附件
	 */
	private String resultFile;
	/**
	 * 选项个数
	 */
	public int itemCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getQuestionNumber() {
		return questionNumber;
	}
	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}
	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public boolean getIsScore() {
		return isScore;
	}
	public void setIsScore(boolean isScore) {
		this.isScore = isScore;
	}
	public String getQuestionContent() {
		return questionContent;
	}
	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
	public String getQuestionContentFile() {
		return questionContentFile;
	}
	public void setQuestionContentFile(String questionContentFile) {
		this.questionContentFile = questionContentFile;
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
}
