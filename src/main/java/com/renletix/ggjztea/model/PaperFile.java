/*
 * One attached file of a PaperDetail: its display name and its path on the file server.
 */
package com.renletix.ggjztea.model;

public class PaperFile {
	/**
	 * 文件名
	 */
	private String name;
	/**
	 * 文件路径
	 */
	private String path;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
