/*
 * Holds the score breakdown for one class answer sheet. There are four numbered sections, each
 * with an obtained score (scoreN), a full-mark total (totalScoreN) and a list of PaperItem results
 * (itemsN), plus paper-wide totals and an unnumbered items list. Every value is a string or a list
 * that the getters and setters pass through untouched. Unlike PaperInfo, it does not implement
 * Serializable, so it cannot be put into an Intent as a Serializable extra as written.
 */
package com.renletix.ggjztea.model;

import java.util.List;

/**
 *班级答题卡分数
 */
public class PaperScore {
	/**
	 * 班级答题卡ID
	 */
	private int paperId;
	/**
	 * 班级答题卡名称
	 */
	private String paperName;
	/**
	 * 客观题分数
	 */
	private String score1;
	/**
	 * 解答题分数
	 */
	private String score2;
	/**
	 * 作文分数
	 */
	private String score3;
	/**
	 * 附加题分数
	 */
	private String score4;
	/**
	 * 客观题总分
	 */
	private String totalScore1;
	/**
	 * 解答题总分
	 */
	private String totalScore2;
	/**
	 * 作文总分
	 */
	private String totalScore3;
	/**
	 * 附加题总分
	 */
	private String totalScore4;
	/**
	 * 试卷总分
	 */
	private String totalScore;
	/**
	 * 卷面总分
	 */
	private String totalSumScore;
	/**
	 * 题目得分
	 */
	private List<PaperItem>items1;
	/**
	 * items2, items3 and items4 use the same suffix numbers as score2 to score4 and totalScore2 to
	 * totalScore4, so each section's question results sit in the list with the matching number.
	 */
	private List<PaperItem>items2;
	private List<PaperItem>items3;
	private List<PaperItem>items4;
	/**
	 * items has no section number and is set and read on its own, apart from the four numbered
	 * lists.
	 */
	private List<PaperItem>items;
	
	

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public String getTotalScore1() {
		return totalScore1;
	}

	public void setTotalScore1(String totalScore1) {
		this.totalScore1 = totalScore1;
	}

	public String getTotalScore2() {
		return totalScore2;
	}

	public void setTotalScore2(String totalScore2) {
		this.totalScore2 = totalScore2;
	}

	public String getTotalScore3() {
		return totalScore3;
	}

	public void setTotalScore3(String totalScore3) {
		this.totalScore3 = totalScore3;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getTotalSumScore() {
		return totalSumScore;
	}

	public void setTotalSumScore(String totalSumScore) {
		this.totalSumScore = totalSumScore;
	}

	/**
	 * The lists are returned as stored, not copied, and stay null until set, because none of them
	 * is initialised.
	 */
	public List<PaperItem> getItems1() {
		return items1;
	}

	public void setItems1(List<PaperItem> items1) {
		this.items1 = items1;
	}

	public List<PaperItem> getItems2() {
		return items2;
	}

	public void setItems2(List<PaperItem> items2) {
		this.items2 = items2;
	}

	public List<PaperItem> getItems3() {
		return items3;
	}

	public void setItems3(List<PaperItem> items3) {
		this.items3 = items3;
	}

	public List<PaperItem> getItems() {
		return items;
	}

	public void setItems(List<PaperItem> items) {
		this.items = items;
	}

	public String getScore4() {
		return score4;
	}

	public void setScore4(String score4) {
		this.score4 = score4;
	}

	public String getTotalScore4() {
		return totalScore4;
	}

	public void setTotalScore4(String totalScore4) {
		this.totalScore4 = totalScore4;
	}

	public List<PaperItem> getItems4() {
		return items4;
	}

	public void setItems4(List<PaperItem> items4) {
		this.items4 = items4;
	}
	
	
}
