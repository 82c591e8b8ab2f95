/*
 * One question of an answer sheet with its items.
 */
package com.renletix.ggjztea.model;

import java.util.List;

/**
 * itemCount and itemList are set separately, so nothing here keeps itemCount equal to the size of
 * itemList.
 */
public class Question {
	/**
	 * 题号
	 */
	private int number;
	/**
	 * 小题数
	 */
	private int itemCount;
	/**
	 * 小题列表
	 */
	private List<QuestionItem> itemList;

	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	/**
	 * Returns the stored list itself; a caller's edits change this question.
	 */
	public List<QuestionItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<QuestionItem> itemList) {
		this.itemList = itemList;
	}
}
