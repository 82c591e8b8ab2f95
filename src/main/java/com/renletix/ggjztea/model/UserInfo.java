/*
 * The signed-in user, or a student in a list: id, account code and name, photo, user type (1 is a
 * teacher), login count, grade and subject, and the leader roles. Serializable, since the start
 * and user screens pass it in Intents.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	/**
	 * 用户ID
	 */
	private int id;
	/**
	 * 账号
	 */
	private String code;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 头像
	 */
	private String photo;
	/**
	 * 用户类型
	 */
	private int userType;
	/**
	 * 登录次数
	 */
	private int loginCount;
	/**
	 * 年级编码
	 */
	private String gradeCode;
	/**
	 * 年级名称
	 */
	private String gradeName;
	/**
	 * 学科编码
	 */
	private String subjectCode;
	/**
	 * 学科名称
	 */
	private String subjectName;
	/**
	 * 领导角色列表
	 */
	private List<Object> leaderList;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getLoginCount() {
		return loginCount;
	}
	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}
	public String getGradeCode() {
		return gradeCode;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public List<Object> getLeaderList() {
		return leaderList;
	}
	public void setLeaderList(List<Object> leaderList) {
		this.leaderList = leaderList;
	}
}
