/*
 * Holds one image entry as a local path and a thumbnail path, with its orientation and two UI
 * flags. Each field has a plain getter and setter. It implements Serializable, so an entry can
 * travel in an Intent extra or a Bundle.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;

public class ImageFileInfo implements Serializable{
	/**
	 * 本地文件路径
	 */
	private String normalUri;
	/**
	 * 缩微图路径
	 */
	private String thumbNailUri;
	/**
	 * 照片方向
	 */
    private int orientation;
	/**
	 * 是否被选中
	 */
	private boolean isSelected = false;
	/**
	 * 是否为编辑状态
	 */
	private boolean isEditModel = false;
	
	public String getNormalUri() {
		return normalUri;
	}
	public void setNormalUri(String normalUri) {
		this.normalUri = normalUri;
	}
	public String getThumbNailUri() {
		return thumbNailUri;
	}
	public void setThumbNailUri(String thumbNailUri) {
		this.thumbNailUri = thumbNailUri;
	}
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public boolean isSelected() {
		return isSelected;
	}
	/**
	 * Both flags start false, so a new entry is unselected and out of edit mode until these
	 * setters change it.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isEditModel() {
		return isEditModel;
	}
	public void setEditModel(boolean isEditModel) {
		this.isEditModel = isEditModel;
	}
}
