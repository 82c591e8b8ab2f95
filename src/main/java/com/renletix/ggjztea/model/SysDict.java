/*
 * A dictionary entry (code and name), used for the grade and subject choices of the admin and
 * leader screens.
 */
package com.renletix.ggjztea.model;

public class SysDict {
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
