/*
 * Carries one record of sixty values in a flat mutable object: fifty-nine strings and the boolean
 * is_cheked, each with a getter and setter that store and return the value unchanged with no
 * validation. Many values come as a code and a display name in separate fields, such as WP_Sex
 * with WP_SexName, and nothing keeps the two in step. Because the class is Serializable, its field
 * set defines the default serialized form.
 */
package com.belteren.tswp.entity;

import java.io.Serializable;

/**
 * 岗位实体层
 */
public class GwEntity implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java computes one from the class structure. Adding,
	 * removing or retyping a field changes it, and instances serialized before the change then
	 * fail to deserialize with InvalidClassException.
	 */
	private String WP_WPID;
	private String WP_PBName;
	private String WP_PBCode;
	private String WP_WPName;
	private String WP_BSName;
	/**
	 * The WA_ fields are independent of the WP_ fields. WA_Status, WP_Status and WPStatus are
	 * three separate values, and setting one leaves the others as they were.
	 */
	private String WA_Status;
	private String WA_OPDate;
	private String WA_SPName;
	private String PB_BEName;
	private String PB_FBDW;
	private String PB_Address;
	private String PB_BDate;
	private String PB_EDate;
	private String WP_SJDate;
	/**
	 * WA_HPID, spid, WP_ID, id, uid and uuid are all separate fields. None is derived from
	 * another, so each must be set on its own.
	 */
	private String WA_HPID;
	private String spid;
	private String WP_ID;
	private String id;
	/**
	 * WPStatus differs from WP_Status only by the underscore. They are distinct fields, reached
	 * through getWPStatus and getWP_Status respectively.
	 */
	private String WPStatus;
	/**
	 * bw_code, bw_fid and bw_id here, together with bw_name declared further down, form a group of
	 * four independent strings.
	 */
	private String bw_code;
	private String bw_fid;
	private String bw_id;
	private String fid;
	private String gw_name;
	private String WP_Age;
	private String WP_BUID;
	private String WP_Country;
	private String WP_CountryName;
	private String WP_Date;
	private String WP_Description;
	private String WP_LinkMan;
	private String WP_LinkTel;
	private String WP_Name;
	private String WP_PassType;
	private String WP_PassTypeName;
	private String WP_PeopleNum;
	private String WP_Post;
	private String WP_PostName;
	private String WP_Salary;
	private String WP_SalaryName;
	private String WP_Sex;
	private String WP_SexName;
	private String WP_Status;
	private String WP_Tag;
	private String WP_TagName;
	private String WP_VisaType;
	private String WP_VisaTypeName;
	private String WP_WorkExperience;
	private String WP_WorkExperienceName;
	private String WP_WorkNature;
	private String WP_WorkNatureName;
	private String WP_XL;
	private String WP_XLName;
	private String uuid;
	private String uid;
	private String WP_BUName;
	/**
	 * is_cheked is the only primitive field, so it starts false rather than null and cannot
	 * represent an unset state.
	 */
	private boolean is_cheked;
	/**
	 * isCollect is a String, not a boolean, so its accessors are getIsCollect and setIsCollect and
	 * any text, including null, is accepted.
	 */
	private String isCollect;
	private String WP_isHW;
	

	public String getWP_isHW() {
		return WP_isHW;
	}

	/**
	 * WP_isHW is also a String. By the bean naming rule, getWP_isHW gives property WP_isHW because
	 * its first two letters are uppercase.
	 */
	public void setWP_isHW(String wP_isHW) {
		WP_isHW = wP_isHW;
	}

	/**
	 * For example, getWP_WPID keeps its uppercase start and yields property WP_WPID, while getSpid
	 * and getUid decapitalize to spid and uid.
	 */
	public String getWP_WPID() {
		return WP_WPID;
	}

	public void setWP_WPID(String wP_WPID) {
		WP_WPID = wP_WPID;
	}

	public String getWP_PBName() {
		return WP_PBName;
	}

	public void setWP_PBName(String wP_PBName) {
		WP_PBName = wP_PBName;
	}

	public String getWP_PBCode() {
		return WP_PBCode;
	}

	public void setWP_PBCode(String wP_PBCode) {
		WP_PBCode = wP_PBCode;
	}

	public String getWP_WPName() {
		return WP_WPName;
	}

	public void setWP_WPName(String wP_WPName) {
		WP_WPName = wP_WPName;
	}

	public String getWP_BSName() {
		return WP_BSName;
	}

	public void setWP_BSName(String wP_BSName) {
		WP_BSName = wP_BSName;
	}

	public String getPB_BEName() {
		return PB_BEName;
	}

	public void setPB_BEName(String pB_BEName) {
		PB_BEName = pB_BEName;
	}

	public String getPB_FBDW() {
		return PB_FBDW;
	}

	public void setPB_FBDW(String pB_FBDW) {
		PB_FBDW = pB_FBDW;
	}

	public String getPB_Address() {
		return PB_Address;
	}

	public void setPB_Address(String pB_Address) {
		PB_Address = pB_Address;
	}

	/**
	 * PB_BDate, PB_EDate, WP_SJDate and WA_OPDate are plain strings. Nothing here parses them,
	 * enforces a format or checks that PB_BDate comes before PB_EDate.
	 */
	public String getPB_BDate() {
		return PB_BDate;
	}

	public void setPB_BDate(String pB_BDate) {
		PB_BDate = pB_BDate;
	}

	public String getPB_EDate() {
		return PB_EDate;
	}

	public void setPB_EDate(String pB_EDate) {
		PB_EDate = pB_EDate;
	}

	public String getWP_SJDate() {
		return WP_SJDate;
	}

	public void setWP_SJDate(String wP_SJDate) {
		WP_SJDate = wP_SJDate;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getWA_SPName() {
		return WA_SPName;
	}

	public void setWA_SPName(String wA_SPName) {
		WA_SPName = wA_SPName;
	}

	public String getWA_HPID() {
		return WA_HPID;
	}

	public void setWA_HPID(String wA_HPID) {
		WA_HPID = wA_HPID;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getWP_ID() {
		return WP_ID;
	}

	public void setWP_ID(String wP_ID) {
		WP_ID = wP_ID;
	}

	public String getWPStatus() {
		return WPStatus;
	}

	public void setWPStatus(String wPStatus) {
		WPStatus = wPStatus;
	}

	public String getWP_WorkExperienceName() {
		return WP_WorkExperienceName;
	}

	public void setWP_WorkExperienceName(String wP_WorkExperienceName) {
		WP_WorkExperienceName = wP_WorkExperienceName;
	}

	public String getWP_PassTypeName() {
		return WP_PassTypeName;
	}

	public void setWP_PassTypeName(String wP_PassTypeName) {
		WP_PassTypeName = wP_PassTypeName;
	}

	public String getWP_VisaTypeName() {
		return WP_VisaTypeName;
	}

	public void setWP_VisaTypeName(String wP_VisaTypeName) {
		WP_VisaTypeName = wP_VisaTypeName;
	}

	public String getWP_WorkNatureName() {
		return WP_WorkNatureName;
	}

	public void setWP_WorkNatureName(String wP_WorkNatureName) {
		WP_WorkNatureName = wP_WorkNatureName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getWA_OPDate() {
		return WA_OPDate;
	}

	public void setWA_OPDate(String wA_OPDate) {
		WA_OPDate = wA_OPDate;
	}

	public String getWA_Status() {
		return WA_Status;
	}

	public void setWA_Status(String wA_Status) {
		WA_Status = wA_Status;
	}

	public String getWP_XLName() {
		return WP_XLName;
	}

	public void setWP_XLName(String wP_XLName) {
		WP_XLName = wP_XLName;
	}

	public String getWP_SexName() {
		return WP_SexName;
	}

	public void setWP_SexName(String wP_SexName) {
		WP_SexName = wP_SexName;
	}

	public String getWP_SalaryName() {
		return WP_SalaryName;
	}

	public void setWP_SalaryName(String wP_SalaryName) {
		WP_SalaryName = wP_SalaryName;
	}

	public String getWP_TagName() {
		return WP_TagName;
	}

	public void setWP_TagName(String wP_TagName) {
		WP_TagName = wP_TagName;
	}

	public String getWP_CountryName() {
		return WP_CountryName;
	}

	public void setWP_CountryName(String wP_CountryName) {
		WP_CountryName = wP_CountryName;
	}

	public String getWP_BUName() {
		return WP_BUName;
	}

	public void setWP_BUName(String wP_BUName) {
		WP_BUName = wP_BUName;
	}

	public String getWP_PostName() {
		return WP_PostName;
	}

	public void setWP_PostName(String wP_PostName) {
		WP_PostName = wP_PostName;
	}

	/**
	 * Because the field is a boolean, the getter uses the is prefix. Stripping is from isIs_cheked
	 * and lowercasing the first letter of Is_cheked gives the property name is_cheked, which
	 * matches the field.
	 */
	public boolean isIs_cheked() {
		return is_cheked;
	}

	public void setIs_cheked(boolean is_cheked) {
		this.is_cheked = is_cheked;
	}

	public String getBw_name() {
		return bw_name;
	}

	public void setBw_name(String bw_name) {
		this.bw_name = bw_name;
	}

	/**
	 * The field sits after its accessors, but its position in the source has no effect on them.
	 * Like the other strings, it starts null.
	 */
	private String bw_name;

	public String getBw_id() {
		return bw_id;
	}

	public void setBw_id(String bw_id) {
		this.bw_id = bw_id;
	}

	public String getBw_fid() {
		return bw_fid;
	}

	public void setBw_fid(String bw_fid) {
		this.bw_fid = bw_fid;
	}

	public String getBw_code() {
		return bw_code;
	}

	public void setBw_code(String bw_code) {
		this.bw_code = bw_code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * WP_Name is separate from WP_WPName, gw_name and bw_name, so setting one name field leaves
	 * the others unchanged.
	 */
	public String getWP_Name() {
		return WP_Name;
	}

	public void setWP_Name(String wP_Name) {
		WP_Name = wP_Name;
	}

	public String getWP_Salary() {
		return WP_Salary;
	}

	public void setWP_Salary(String wP_Salary) {
		WP_Salary = wP_Salary;
	}

	public String getWP_Sex() {
		return WP_Sex;
	}

	public void setWP_Sex(String wP_Sex) {
		WP_Sex = wP_Sex;
	}

	/**
	 * WP_Age, WP_Salary and WP_PeopleNum are held as Strings, so their setters accept non-numeric
	 * or empty text and any numeric use must parse the value first.
	 */
	public String getWP_Age() {
		return WP_Age;
	}

	public void setWP_Age(String wP_Age) {
		WP_Age = wP_Age;
	}

	public String getWP_XL() {
		return WP_XL;
	}

	public void setWP_XL(String wP_XL) {
		WP_XL = wP_XL;
	}

	public String getWP_Country() {
		return WP_Country;
	}

	public void setWP_Country(String wP_Country) {
		WP_Country = wP_Country;
	}

	public String getWP_Tag() {
		return WP_Tag;
	}

	public void setWP_Tag(String wP_Tag) {
		WP_Tag = wP_Tag;
	}

	public String getWP_Post() {
		return WP_Post;
	}

	public void setWP_Post(String wP_Post) {
		WP_Post = wP_Post;
	}

	public String getWP_PeopleNum() {
		return WP_PeopleNum;
	}

	public void setWP_PeopleNum(String wP_PeopleNum) {
		WP_PeopleNum = wP_PeopleNum;
	}

	public String getWP_WorkNature() {
		return WP_WorkNature;
	}

	public void setWP_WorkNature(String wP_WorkNature) {
		WP_WorkNature = wP_WorkNature;
	}

	public String getWP_WorkExperience() {
		return WP_WorkExperience;
	}

	public void setWP_WorkExperience(String wP_WorkExperience) {
		WP_WorkExperience = wP_WorkExperience;
	}

	public String getWP_PassType() {
		return WP_PassType;
	}

	public void setWP_PassType(String wP_PassType) {
		WP_PassType = wP_PassType;
	}

	public String getWP_VisaType() {
		return WP_VisaType;
	}

	public void setWP_VisaType(String wP_VisaType) {
		WP_VisaType = wP_VisaType;
	}

	public String getWP_Date() {
		return WP_Date;
	}

	public void setWP_Date(String wP_Date) {
		WP_Date = wP_Date;
	}

	public String getWP_LinkMan() {
		return WP_LinkMan;
	}

	public void setWP_LinkMan(String wP_LinkMan) {
		WP_LinkMan = wP_LinkMan;
	}

	public String getWP_LinkTel() {
		return WP_LinkTel;
	}

	public void setWP_LinkTel(String wP_LinkTel) {
		WP_LinkTel = wP_LinkTel;
	}

	public String getWP_Description() {
		return WP_Description;
	}

	public void setWP_Description(String wP_Description) {
		WP_Description = wP_Description;
	}

	public String getWP_Status() {
		return WP_Status;
	}

	public void setWP_Status(String wP_Status) {
		WP_Status = wP_Status;
	}

	/**
	 * WP_BUID and WP_BUName are stored separately; nothing looks up or validates one from the
	 * other.
	 */
	public String getWP_BUID() {
		return WP_BUID;
	}

	public void setWP_BUID(String wP_BUID) {
		WP_BUID = wP_BUID;
	}

	public String getGw_name() {
		return gw_name;
	}

	public void setGw_name(String gw_name) {
		this.gw_name = gw_name;
	}

	/**
	 * The class never generates a uuid, so it stays null until setUuid is called.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
