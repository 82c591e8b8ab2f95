/*
 * One node of the knowledge tree on the school error question screens, with its question count and
 * child nodes. Serializable, since a node is passed in an Intent.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.List;

public class KnowledgeNode implements Serializable {
	/**
	 * 知识点ID
	 */
	private int id;
	/**
	 * 知识点名称
	 */
	private String text;
	/**
	 * 错题数
	 */
	private int allCount;
	/**
	 * 子知识点
	 */
	private List<KnowledgeNode> children;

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
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public List<KnowledgeNode> getChildren() {
		return children;
	}
	public void setChildren(List<KnowledgeNode> children) {
		this.children = children;
	}
}
