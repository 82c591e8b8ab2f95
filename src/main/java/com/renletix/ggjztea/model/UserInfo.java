/*
 * The signed-in user, or a student in a list: id, account code and name, photo, user type (1 is a
 * teacher), login count, grade and subject, and the leader roles. Serializable, since the start
 * and user screens pass it in Intents.
 */
package com.renletix.ggjztea.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goes through Java serialization whole when placed in an Intent, so every field value must itself
 * be serializable; the String and int fields qualify, but leaderList's elements are typed Object
 * and are only checked when serialization runs, which throws NotSerializableException if one is
 * not serializable.
 */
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

	/**
	 * 错题数（校本错题）
	 */
	private int errorCount;
	/**
	 * 试题数（知识点下）
	 */
	private int allCount;
	/**
	 * 试卷数
	 */
	private int paperCount;
	/**
	 * 选择题数
	 */
	private int xzCount;
	/**
	 * 填空题数
	 */
	private int tkCount;
	/**
	 * 判断题数
	 */
	private int pdCount;
	/**
	 * 其他题数
	 */
	private int qtCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * code and name are independent strings; setting one never fills or checks the other, and
	 * either reads null until set.
	 */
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
	/**
	 * Returns the raw int as set; nothing limits its range, and it reads 0 when never set.
	 */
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
	/**
	 * Returns the stored list itself, so changes made through it change this object; it is null
	 * until setLeaderList is called.
	 */
	public List<Object> getLeaderList() {
		return leaderList;
	}
	/**
	 * Keeps the caller's reference rather than a copy, so later changes to that list show through
	 * getLeaderList.
	 */
	public void setLeaderList(List<Object> leaderList) {
		this.leaderList = leaderList;
	}
	/**
	 * The count fields from here down default to 0 when not set, so 0 may mean either no value or
	 * a true zero.
	 */
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	/**
	 * allCount is not computed from xzCount, tkCount, pdCount and qtCount; each is stored as
	 * given, and nothing checks that they add up.
	 */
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
	public int getTkCount() {
		return tkCount;
	}
	public void setTkCount(int tkCount) {
		this.tkCount = tkCount;
	}
	public int getPdCount() {
		return pdCount;
	}
	public void setPdCount(int pdCount) {
		this.pdCount = pdCount;
	}
	public int getQtCount() {
		return qtCount;
	}
	public void setQtCount(int qtCount) {
		this.qtCount = qtCount;
	}
}
