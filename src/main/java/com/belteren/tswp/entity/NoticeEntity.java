/*
 * Holds two sets of String bean properties: one with st_ names plus opname and opdate, and one
 * with IG_ names plus uuid. Both use plain accessors, and no logic links the two sets. Setting a
 * field in one set never fills its look-alike in the other, such as st_title versus IG_Title or
 * opdate versus IG_Date.
 */
package com.belteren.tswp.entity;

public class NoticeEntity {

	/**
	 * The accessors for st_title, st_note, opname and opdate come before those fields are
	 * declared, which Java permits for instance fields.
	 */
	public String getSt_title() {
		return st_title;
	}

	public void setSt_title(String st_title) {
		this.st_title = st_title;
	}

	public String getSt_note() {
		return st_note;
	}

	public void setSt_note(String st_note) {
		this.st_note = st_note;
	}

	public String getOpname() {
		return opname;
	}

	public void setOpname(String opname) {
		this.opname = opname;
	}

	public String getOpdate() {
		return opdate;
	}

	public void setOpdate(String opdate) {
		this.opdate = opdate;
	}

	private String st_title;
	private String st_note;
	private String opname;
	private String opdate;

	/**
	 * Stored exactly as given, with no escaping or trimming.
	 */
	private String IG_UEContent;

	public String getIG_UEContent() {
		return IG_UEContent;
	}

	public void setIG_UEContent(String iG_UEContent) {
		IG_UEContent = iG_UEContent;
	}

	private String IG_NCName;

	public String getIG_NCName() {
		return IG_NCName;
	}

	public void setIG_NCName(String iG_NCName) {
		IG_NCName = iG_NCName;
	}

	private String IG_SysCode;

	public String getIG_SysCode() {
		return IG_SysCode;
	}

	public void setIG_SysCode(String iG_SysCode) {
		IG_SysCode = iG_SysCode;
	}

	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	private String IG_Title;

	public String getIG_Title() {
		return IG_Title;
	}

	public void setIG_Title(String iG_Title) {
		IG_Title = iG_Title;
	}

	private String IG_Date;

	public String getIG_Date() {
		return IG_Date;
	}

	public void setIG_Date(String iG_Date) {
		IG_Date = iG_Date;
	}

	private String IG_PName;

	public String getIG_PName() {
		return IG_PName;
	}

	public void setIG_PName(String iG_PName) {
		IG_PName = iG_PName;
	}

	private String IG_ImgUrl;

	public String getIG_ImgUrl() {
		return IG_ImgUrl;
	}

	public void setIG_ImgUrl(String iG_ImgUrl) {
		IG_ImgUrl = iG_ImgUrl;
	}

}
