/*
 * The lists of subjects and grades a teacher can choose from on the profile screen; both hold
 * SubjectInfo entries (code and name).
 */
package com.renletix.ggjztea.model;

import java.util.List;

public class GradeAndSubject {
	/**
	 * 学科列表
	 */
	private List<SubjectInfo> subjectList;
	/**
	 * 年级列表
	 */
	private List<SubjectInfo> gradeList;

	public List<SubjectInfo> getSubjectList() {
		return subjectList;
	}
	public void setSubjectList(List<SubjectInfo> subjectList) {
		this.subjectList = subjectList;
	}
	public List<SubjectInfo> getGradeList() {
		return gradeList;
	}
	public void setGradeList(List<SubjectInfo> gradeList) {
		this.gradeList = gradeList;
	}
}
