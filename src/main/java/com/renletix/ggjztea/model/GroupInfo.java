/*
 * One class (group) taking part in an answer sheet, shown as a tab on the marking and ranking
 * screens. Serializable because PaperInfo holds a list of them.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class GroupInfo implements Serializable {
	/**
	 * 班级ID
	 */
	private int groupId;
	/**
	 * 班级名称
	 */
	private String groupName;

	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
