/*
 * One question type tab of the mark-by-question list.
 */
package com.renletix.ggjztea.model;

public class QuestionType {
	/**
	 * 题型ID
	 */
	private int id;
	/**
	 * 题型名称
	 */
	private String name;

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
}
