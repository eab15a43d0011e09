/*
 * Carries sixteen string values in a flat mutable object. Every setter stores its argument as
 * given and every getter returns it, so null or empty text passes through untouched and unset
 * fields read as null. Several values come in pairs, such as WS_Post with WS_PostName, held in
 * separate fields.
 */
package com.belteren.tswp.entity;

public class DyEntity {
	private String WS_BUName;
	private String WS_BUID;
	/**
	 * uid and uuid are distinct fields; nothing copies one into the other or generates either
	 * value, so each stays null until its own setter runs.
	 */
	private String uid;
	private String uuid;
	private String WS_Status;
	private String WS_Name;
	private String WS_KeyWords;
	private String WS_Post;
	/**
	 * Each ...Name field is independent of its paired code field (WS_Post, WS_Salary, WS_Country,
	 * WS_WorkNature). Setting the code neither fills in nor checks the name, so callers must set
	 * both to keep them consistent.
	 */
	private String WS_PostName;
	private String WS_Salary;
	private String WS_SalaryName;
	private String WS_Country;
	private String WS_CountryName;
	private String WS_WorkNature;
	private String WS_WorkNatureName;
	private String WS_Email;
	
	/**
	 * Under the JavaBeans naming rule, a getter whose first two letters after get are uppercase
	 * keeps them as written. So getWS_BUName exposes property WS_BUName while getUid exposes uid,
	 * and renaming an accessor changes the property name seen by bean-based mapping.
	 */
	public String getWS_BUName() {
		return WS_BUName;
	}
	public void setWS_BUName(String wS_BUName) {
		WS_BUName = wS_BUName;
	}
	public String getWS_BUID() {
		return WS_BUID;
	}
	public void setWS_BUID(String wS_BUID) {
		WS_BUID = wS_BUID;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getWS_Status() {
		return WS_Status;
	}
	public void setWS_Status(String wS_Status) {
		WS_Status = wS_Status;
	}
	public String getWS_Name() {
		return WS_Name;
	}
	public void setWS_Name(String wS_Name) {
		WS_Name = wS_Name;
	}
	public String getWS_KeyWords() {
		return WS_KeyWords;
	}
	public void setWS_KeyWords(String wS_KeyWords) {
		WS_KeyWords = wS_KeyWords;
	}
	public String getWS_Post() {
		return WS_Post;
	}
	public void setWS_Post(String wS_Post) {
		WS_Post = wS_Post;
	}
	public String getWS_PostName() {
		return WS_PostName;
	}
	public void setWS_PostName(String wS_PostName) {
		WS_PostName = wS_PostName;
	}
	public String getWS_Salary() {
		return WS_Salary;
	}
	public void setWS_Salary(String wS_Salary) {
		WS_Salary = wS_Salary;
	}
	public String getWS_SalaryName() {
		return WS_SalaryName;
	}
	public void setWS_SalaryName(String wS_SalaryName) {
		WS_SalaryName = wS_SalaryName;
	}
	public String getWS_Country() {
		return WS_Country;
	}
	public void setWS_Country(String wS_Country) {
		WS_Country = wS_Country;
	}
	public String getWS_CountryName() {
		return WS_CountryName;
	}
	public void setWS_CountryName(String wS_CountryName) {
		WS_CountryName = wS_CountryName;
	}
	public String getWS_WorkNature() {
		return WS_WorkNature;
	}
	public void setWS_WorkNature(String wS_WorkNature) {
		WS_WorkNature = wS_WorkNature;
	}
	public String getWS_WorkNatureName() {
		return WS_WorkNatureName;
	}
	public void setWS_WorkNatureName(String wS_WorkNatureName) {
		WS_WorkNatureName = wS_WorkNatureName;
	}
	public String getWS_Email() {
		return WS_Email;
	}
	public void setWS_Email(String wS_Email) {
		WS_Email = wS_Email;
	}
}
