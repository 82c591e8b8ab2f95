/*
 * Carries one class answer sheet: its id and name, start and end dates, hide and finish flags, the
 * classes taking part, and completion and marking progress, with a per-class breakdown in
 * groupList. It is a passive bean with one getter and setter per field. It implements
 * Serializable, so a whole instance, including its group list, can be passed in an Intent extra or
 * a Bundle. Dates, rates and counts are all kept as strings.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaperInfo implements Serializable {
	/**
	 * 班级答题卡ID
	 */
	private int id;
	/**
	 * 班级答题卡名称
	 */
	private String name;
	/**
	 * 开始时间
	 */
	private String startDate;
	/**
	 * 结束时间
	 */
	private String endDate;
	/**
	 * 是否隐藏
	 */
	private boolean isHide;
	/**
	 * 是否已结束
	 */
	private boolean isFinish;
	/**
	 * 是否可以选择结束答题再阅卷，否则直接阅卷
	 */
	private boolean canFinishAnswer;
	/**
	 * 是否可全部提交完成
	 */
	private boolean canFinishAll;
	/**
	 * 参与阅卷班级Ids
	 */
	private String groupStu;
	/**
	 * 考试完成度
	 */
	private String finishRate;
	/**
	 * 阅卷完成度
	 */
	private String markRate;
	/**
	 * 完成度计算说明
	 * */
	private String scoreMsg;
	/**
	 * 完成人数
	 */
	private String finishCount;
	/**
	 * 完成人数百分比
	 */
	private String finishPercentRate;
	/**
	 * 阅卷人数
	 */
	private String markCount;
	/**
	 * 阅卷人数百分比
	 */
	private String markPercentRate;
	/**
	 * 阅卷人数分班
	 * */
	private List<GroupInfo> groupList = new ArrayList<>();
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public boolean isHide() {
		return isHide;
	}
	public void setIsHide(boolean isHide) {
		this.isHide = isHide;
	}
	public boolean isFinish() {
		return isFinish;
	}
	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	public boolean isCanFinishAnswer() {
		return canFinishAnswer;
	}
	public void setCanFinishAnswer(boolean canFinishAnswer) {
		this.canFinishAnswer = canFinishAnswer;
	}
	public String getGroupStu() {
		return groupStu;
	}
	public void setGroupStu(String groupStu) {
		this.groupStu = groupStu;
	}
	/**
	 * The rate, count and percentage values are kept as the text they were set to; nothing here
	 * parses or checks them, so code that computes with them must parse them first and handle
	 * null.
	 */
	public String getFinishRate() {
		return finishRate;
	}
	public void setFinishRate(String finishRate) {
		this.finishRate = finishRate;
	}
	public String getMarkRate() {
		return markRate;
	}
	public void setMarkRate(String markRate) {
		this.markRate = markRate;
	}
	public String getFinishCount() {
		return finishCount;
	}
	public void setFinishCount(String finishCount) {
		this.finishCount = finishCount;
	}
	public String getFinishPercentRate() {
		return finishPercentRate;
	}
	public void setFinishPercentRate(String finishPercentRate) {
		this.finishPercentRate = finishPercentRate;
	}
	public String getMarkCount() {
		return markCount;
	}
	public void setMarkCount(String markCount) {
		this.markCount = markCount;
	}
	public String getMarkPercentRate() {
		return markPercentRate;
	}
	public void setMarkPercentRate(String markPercentRate) {
		this.markPercentRate = markPercentRate;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this object; it
	 * is an empty ArrayList until setGroupList replaces it.
	 */
	public List<GroupInfo> getGroupList() {
		return groupList;
	}
	/**
	 * Replaces the list reference outright, so passing null makes getGroupList return null instead
	 * of the initial empty list.
	 */
	public void setGroupList(List<GroupInfo> groupList) {
		this.groupList = groupList;
	}
	public String getScoreMsg() {
		return scoreMsg;
	}
	public void setScoreMsg(String scoreMsg) {
		this.scoreMsg = scoreMsg;
	}

	/**
	 * The canFinishAll flag is read through canFinishAll() and has no is-prefixed getter like the
	 * other boolean fields.
	 */
	public boolean canFinishAll() {
		return canFinishAll;
	}

	public void setCanFinishAll(boolean canFinishAll) {
		this.canFinishAll = canFinishAll;
	}
}
