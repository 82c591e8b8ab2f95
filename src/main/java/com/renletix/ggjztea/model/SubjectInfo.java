/*
 * A code and display name, used for both the subject and the grade choices of the profile screen.
 */
package com.renletix.ggjztea.model;

public class SubjectInfo {
	/**
	 * 编码
	 */
	private String code;
	/**
	 * 名称
	 */
	private String name;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
