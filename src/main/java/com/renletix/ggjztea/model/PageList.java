/*
 * One page of a paged list reply: the rows of the requested page and the page count. The list
 * screens append getList to what they show and stop paging at getPc. Generic over the row type.
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class PageList<T> {
	/**
	 * 当前页数据
	 */
	private List<T> list;
	/**
	 * 总页数
	 */
	private int pc;

	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
	public int getPc() {
		return pc;
	}
	public void setPc(int pc) {
		this.pc = pc;
	}
}
