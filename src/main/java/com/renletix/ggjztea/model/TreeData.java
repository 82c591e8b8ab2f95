/*
 * One node of the admin knowledge tree with its path, the count of answer sheets and the question
 * counts by type (choice, true/false, fill-in, other), and its child nodes.
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class TreeData {
	/**
	 * 知识点ID
	 */
	private int id;
	/**
	 * 知识点名称
	 */
	private String text;
	/**
	 * 知识点路径
	 */
	private String path;
	/**
	 * 试题总数
	 */
	private int allCount;
	/**
	 * 答题卡数
	 */
	private int paperCount;
	/**
	 * 选择题数
	 */
	private int xzCount;
	/**
	 * 判断题数
	 */
	private int pdCount;
	/**
	 * 填空题数
	 */
	private int tkCount;
	/**
	 * 其他题数
	 */
	private int qtCount;
	/**
	 * 子节点
	 */
	private List<TreeData> children;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public int getPaperCount() {
		return paperCount;
	}
	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}
	public int getXzCount() {
		return xzCount;
	}
	public void setXzCount(int xzCount) {
		this.xzCount = xzCount;
	}
	public int getPdCount() {
		return pdCount;
	}
	public void setPdCount(int pdCount) {
		this.pdCount = pdCount;
	}
	public int getTkCount() {
		return tkCount;
	}
	public void setTkCount(int tkCount) {
		this.tkCount = tkCount;
	}
	public int getQtCount() {
		return qtCount;
	}
	public void setQtCount(int qtCount) {
		this.qtCount = qtCount;
	}
	public List<TreeData> getChildren() {
		return children;
	}
	public void setChildren(List<TreeData> children) {
		this.children = children;
	}
}
