/*
 * One heading of a sectioned list (CategoryAdapter) with the items under it. The heading takes
 * the first position of the section: getItemCount counts it with the items, getItem(0) returns the
 * name and getItem(i) returns item i - 1. Built on the client, not read from JSON.
 */
package com.renletix.ggjztea.model;

import java.util.ArrayList;
import java.util.List;

public class Category<T> {
	/**
	 * 分类名称
	 */
	private String name;
	/**
	 * 分类下的数据
	 */
	private List<T> items = new ArrayList<>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void addItem(T item) {
		items.add(item);
	}
	/**
	 * 项数，包括分类名称本身
	 */
	public int getItemCount() {
		return items.size() + 1;
	}
	/**
	 * position 0 is the name, later positions the items
	 */
	public Object getItem(int position) {
		if (position == 0) {
			return name;
		}
		return items.get(position - 1);
	}
}
