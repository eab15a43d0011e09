/*
 * Carries a person's record as a Serializable JavaBean of String properties, each with a plain
 * getter and setter and no other logic. Many values come in pairs, such as HP_Sex with HP_SexName
 * or HP_Nation with HP_NationName, and the class never derives one half from the other, so whoever
 * fills an instance must set both halves. No setter checks, trims or converts its argument, so
 * null and empty strings are stored as given. Age, height and weight stay text. The class declares
 * no constructor, so every field starts null, and because all fields are Strings, Java
 * serialization carries the whole state.
 */
package com.belteren.tswp.entity;

import java.io.Serializable;

/**
 * 个人简历实体类
 * 
 */
public class HR_Person implements Serializable {

	/**
	 * Stored separately from HP_CardPic further down. Setting one never updates the other, so
	 * callers that need both must set each.
	 */
	private String HP_CardPicData;

	public String getHP_CardPicData() {
		return HP_CardPicData;
	}

	public void setHP_CardPicData(String hP_CardPicData) {
		HP_CardPicData = hP_CardPicData;
	}

	/**
	 * Counterpart of HP_CardPic2, kept independent of it in the same way as HP_CardPicData and
	 * HP_CardPic.
	 */
	private String HP_CardPic2Data;

	public String getHP_CardPic2Data() {
		return HP_CardPic2Data;
	}

	public void setHP_CardPic2Data(String hP_CardPic2Data) {
		HP_CardPic2Data = hP_CardPic2Data;
	}

	/**
	 * Independent of HP_BYZPic. As with the other Data fields, the class does not keep the pair
	 * consistent.
	 */
	private String HP_BYZPicData;

	public String getHP_BYZPicData() {
		return HP_BYZPicData;
	}

	public void setHP_BYZPicData(String hP_BYZPicData) {
		HP_BYZPicData = hP_BYZPicData;
	}

	/**
	 * Read back exactly as set, and null until setHP_CardPic is called.
	 */
	private String HP_CardPic;

	public String getHP_CardPic() {
		return HP_CardPic;
	}

	public void setHP_CardPic(String hP_CardPic) {
		HP_CardPic = hP_CardPic;
	}

	private String HP_CardPic2;

	public String getHP_CardPic2() {
		return HP_CardPic2;
	}

	public void setHP_CardPic2(String hP_CardPic2) {
		HP_CardPic2 = hP_CardPic2;
	}

	private String HP_BYZPic;

	public String getHP_BYZPic() {
		return HP_BYZPic;
	}

	public void setHP_BYZPic(String hP_BYZPic) {
		HP_BYZPic = hP_BYZPic;
	}

	/**
	 * A single free-text field with no Name counterpart, unlike HP_JZD_Province and HP_JZD_City.
	 */
	private String HP_JZD_Address;

	public String getHP_JZD_Address() {
		return HP_JZD_Address;
	}

	public void setHP_JZD_Address(String hP_JZD_Address) {
		HP_JZD_Address = hP_JZD_Address;
	}

	/**
	 * HP_LinkMan and HP_LinkTel are set independently. Nothing checks that a number accompanies a
	 * name or that the number is well formed.
	 */
	private String HP_LinkMan;

	public String getHP_LinkMan() {
		return HP_LinkMan;
	}

	public void setHP_LinkMan(String hP_LinkMan) {
		HP_LinkMan = hP_LinkMan;
	}

	private String HP_LinkTel;

	public String getHP_LinkTel() {
		return HP_LinkTel;
	}

	public void setHP_LinkTel(String hP_LinkTel) {
		HP_LinkTel = hP_LinkTel;
	}

	/**
	 * Here the Name half is declared before HP_OutYear. Declaration order has no effect on
	 * behaviour.
	 */
	private String HP_OutYearName;

	public String getHP_OutYearName() {
		return HP_OutYearName;
	}

	public void setHP_OutYearName(String hP_OutYearName) {
		HP_OutYearName = hP_OutYearName;
	}

	private String HP_OutYear;

	public String getHP_OutYear() {
		return HP_OutYear;
	}

	public void setHP_OutYear(String hP_OutYear) {
		HP_OutYear = hP_OutYear;
	}

	/**
	 * As far as this class goes, spid, uid and uuid are three unrelated fields. Setting one leaves
	 * the other two unchanged.
	 */
	private String spid;

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * HP_ImageData and HP_ImageUrl are stored separately, so an instance may hold either, both or
	 * neither.
	 */
	private String HP_ImageData;

	public String getHP_ImageData() {
		return HP_ImageData;
	}

	public void setHP_ImageData(String hP_ImageData) {
		HP_ImageData = hP_ImageData;
	}

	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	private String HP_ImageUrl;

	public String getHP_ImageUrl() {
		return HP_ImageUrl;
	}

	public void setHP_ImageUrl(String hP_ImageUrl) {
		HP_ImageUrl = hP_ImageUrl;
	}

	/**
	 * No length or emptiness check is made, so an empty string is kept as is.
	 */
	private String HP_Name;

	public String getHP_Name() {
		return HP_Name;
	}

	public void setHP_Name(String hP_Name) {
		HP_Name = hP_Name;
	}

	/**
	 * Paired with HP_SexName, which is declared further down rather than next to it.
	 */
	private String HP_Sex;

	public String getHP_Sex() {
		return HP_Sex;
	}

	public void setHP_Sex(String hP_Sex) {
		HP_Sex = hP_Sex;
	}

	/**
	 * Independent of the Age field further down, so both may hold different values at once.
	 */
	private String HP_Age;

	public String getHP_Age() {
		return HP_Age;
	}

	public void setHP_Age(String hP_Age) {
		HP_Age = hP_Age;
	}

	/**
	 * Separate from HP_Telephone. The class puts no format rule on either number.
	 */
	private String HP_Mobilephone;

	public String getHP_Mobilephone() {
		return HP_Mobilephone;
	}

	public void setHP_Mobilephone(String hP_Mobilephone) {
		HP_Mobilephone = hP_Mobilephone;
	}

	/**
	 * Paired with HP_XLName further down. Neither setter touches the other field.
	 */
	private String HP_XL;

	public String getHP_XL() {
		return HP_XL;
	}

	public void setHP_XL(String hP_XL) {
		HP_XL = hP_XL;
	}

	/**
	 * Stored as given, with no length or checksum validation.
	 */
	private String HP_CardNo;

	public String getHP_CardNo() {
		return HP_CardNo;
	}

	public void setHP_CardNo(String hP_CardNo) {
		HP_CardNo = hP_CardNo;
	}

	private String HP_SexName;

	public String getHP_SexName() {
		return HP_SexName;
	}

	public void setHP_SexName(String hP_SexName) {
		HP_SexName = hP_SexName;
	}

	/**
	 * The field name starts with an upper-case letter, but the accessors are getAge and setAge.
	 * Under JavaBeans naming the property is therefore age, while getHP_Age yields HP_Age, because
	 * a name whose first two letters are upper case stays unchanged. The two therefore bind to
	 * different keys.
	 */
	private String Age;

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	private String HP_XLName;

	public String getHP_XLName() {
		return HP_XLName;
	}

	public void setHP_XLName(String hP_XLName) {
		HP_XLName = hP_XLName;
	}

	/**
	 * HP_JG_Province, HP_JG_City and HP_JG_County are set independently. Nothing checks any
	 * relation among the three levels or against their Name fields below.
	 */
	private String HP_JG_Province;

	public String getHP_JG_Province() {
		return HP_JG_Province;
	}

	public void setHP_JG_Province(String hP_JG_Province) {
		HP_JG_Province = hP_JG_Province;
	}

	private String HP_JG_City;

	public String getHP_JG_City() {
		return HP_JG_City;
	}

	public void setHP_JG_City(String hP_JG_City) {
		HP_JG_City = hP_JG_City;
	}

	private String HP_JG_County;

	public String getHP_JG_County() {
		return HP_JG_County;
	}

	public void setHP_JG_County(String hP_JG_County) {
		HP_JG_County = hP_JG_County;
	}

	/**
	 * These are the Name fields for the three HP_JG_ levels above. Each one is set on its own.
	 */
	private String HP_JG_ProvinceName;

	public String getHP_JG_ProvinceName() {
		return HP_JG_ProvinceName;
	}

	public void setHP_JG_ProvinceName(String hP_JG_ProvinceName) {
		HP_JG_ProvinceName = hP_JG_ProvinceName;
	}

	private String HP_JG_CityName;

	public String getHP_JG_CityName() {
		return HP_JG_CityName;
	}

	public void setHP_JG_CityName(String hP_JG_CityName) {
		HP_JG_CityName = hP_JG_CityName;
	}

	private String HP_JG_CountyName;

	public String getHP_JG_CountyName() {
		return HP_JG_CountyName;
	}

	public void setHP_JG_CountyName(String hP_JG_CountyName) {
		HP_JG_CountyName = hP_JG_CountyName;
	}

	/**
	 * This group has only province and city levels and no county field, unlike the HP_JG_ group.
	 * HP_JZD_Address sits apart from it.
	 */
	private String HP_JZD_Province;

	public String getHP_JZD_Province() {
		return HP_JZD_Province;
	}

	public void setHP_JZD_Province(String hP_JZD_Province) {
		HP_JZD_Province = hP_JZD_Province;
	}

	private String HP_JZD_City;

	public String getHP_JZD_City() {
		return HP_JZD_City;
	}

	public void setHP_JZD_City(String hP_JZD_City) {
		HP_JZD_City = hP_JZD_City;
	}

	private String HP_JZD_ProvinceName;

	public String getHP_JZD_ProvinceName() {
		return HP_JZD_ProvinceName;
	}

	public void setHP_JZD_ProvinceName(String hP_JZD_ProvinceName) {
		HP_JZD_ProvinceName = hP_JZD_ProvinceName;
	}

	private String HP_JZD_CityName;

	public String getHP_JZD_CityName() {
		return HP_JZD_CityName;
	}

	public void setHP_JZD_CityName(String hP_JZD_CityName) {
		HP_JZD_CityName = hP_JZD_CityName;
	}

	/**
	 * HP_Nation and HP_NationName are set independently, as are HP_MarriageStatus and its Name
	 * field below.
	 */
	private String HP_Nation;

	public String getHP_Nation() {
		return HP_Nation;
	}

	public void setHP_Nation(String hP_Nation) {
		HP_Nation = hP_Nation;
	}

	private String HP_NationName;

	public String getHP_NationName() {
		return HP_NationName;
	}

	public void setHP_NationName(String hP_NationName) {
		HP_NationName = hP_NationName;
	}

	private String HP_MarriageStatus;

	public String getHP_MarriageStatus() {
		return HP_MarriageStatus;
	}

	public void setHP_MarriageStatus(String hP_MarriageStatus) {
		HP_MarriageStatus = hP_MarriageStatus;
	}

	private String HP_MarriageStatusName;

	public String getHP_MarriageStatusName() {
		return HP_MarriageStatusName;
	}

	public void setHP_MarriageStatusName(String hP_MarriageStatusName) {
		HP_MarriageStatusName = hP_MarriageStatusName;
	}

	/**
	 * HP_LYSL and HP_JZSL have no Name counterparts. Both are plain strings with no range check.
	 */
	private String HP_LYSL;

	public String getHP_LYSL() {
		return HP_LYSL;
	}

	public void setHP_LYSL(String hP_LYSL) {
		HP_LYSL = hP_LYSL;
	}

	private String HP_JZSL;

	public String getHP_JZSL() {
		return HP_JZSL;
	}

	public void setHP_JZSL(String hP_JZSL) {
		HP_JZSL = hP_JZSL;
	}

	/**
	 * Height and weight are kept as text, so no unit or numeric range is enforced. Any parsing
	 * happens outside this class.
	 */
	private String HP_Height;

	public String getHP_Height() {
		return HP_Height;
	}

	public void setHP_Height(String hP_Height) {
		HP_Height = hP_Height;
	}

	private String HP_Weight;

	public String getHP_Weight() {
		return HP_Weight;
	}

	public void setHP_Weight(String hP_Weight) {
		HP_Weight = hP_Weight;
	}

	private String HP_Telephone;

	public String getHP_Telephone() {
		return HP_Telephone;
	}

	public void setHP_Telephone(String hP_Telephone) {
		HP_Telephone = hP_Telephone;
	}

	/**
	 * HP_QQ and HP_Email are stored without any format validation.
	 */
	private String HP_QQ;

	public String getHP_QQ() {
		return HP_QQ;
	}

	public void setHP_QQ(String hP_QQ) {
		HP_QQ = hP_QQ;
	}

	private String HP_Email;

	public String getHP_Email() {
		return HP_Email;
	}

	public void setHP_Email(String hP_Email) {
		HP_Email = hP_Email;
	}

	/**
	 * HP_ZY begins a run of value and Name pairs that lasts through HP_Goabroad. Every field in
	 * the run has its own setter, and none updates its partner.
	 */
	private String HP_ZY;

	public String getHP_ZY() {
		return HP_ZY;
	}

	public void setHP_ZY(String hP_ZY) {
		HP_ZY = hP_ZY;
	}

	private String HP_ZYName;

	public String getHP_ZYName() {
		return HP_ZYName;
	}

	public void setHP_ZYName(String hP_ZYName) {
		HP_ZYName = hP_ZYName;
	}

	private String HP_CrimeHistory;

	public String getHP_CrimeHistory() {
		return HP_CrimeHistory;
	}

	public void setHP_CrimeHistory(String hP_CrimeHistory) {
		HP_CrimeHistory = hP_CrimeHistory;
	}

	private String HP_CrimeHistoryName;

	public String getHP_CrimeHistoryName() {
		return HP_CrimeHistoryName;
	}

	public void setHP_CrimeHistoryName(String hP_CrimeHistoryName) {
		HP_CrimeHistoryName = hP_CrimeHistoryName;
	}

	private String HP_FamilyConsent;

	public String getHP_FamilyConsent() {
		return HP_FamilyConsent;
	}

	public void setHP_FamilyConsent(String hP_FamilyConsent) {
		HP_FamilyConsent = hP_FamilyConsent;
	}

	private String HP_FamilyConsentName;

	public String getHP_FamilyConsentName() {
		return HP_FamilyConsentName;
	}

	public void setHP_FamilyConsentName(String hP_FamilyConsentName) {
		HP_FamilyConsentName = hP_FamilyConsentName;
	}

	private String HP_ExpectPost;

	public String getHP_ExpectPost() {
		return HP_ExpectPost;
	}

	public void setHP_ExpectPost(String hP_ExpectPost) {
		HP_ExpectPost = hP_ExpectPost;
	}

	private String HP_ExpectPostName;

	public String getHP_ExpectPostName() {
		return HP_ExpectPostName;
	}

	public void setHP_ExpectPostName(String hP_ExpectPostName) {
		HP_ExpectPostName = hP_ExpectPostName;
	}

	private String HP_Intention;

	public String getHP_Intention() {
		return HP_Intention;
	}

	public void setHP_Intention(String hP_Intention) {
		HP_Intention = hP_Intention;
	}

	private String HP_IntentionName;

	public String getHP_IntentionName() {
		return HP_IntentionName;
	}

	public void setHP_IntentionName(String hP_IntentionName) {
		HP_IntentionName = hP_IntentionName;
	}

	private String HP_ExpectCountry;

	public String getHP_ExpectCountry() {
		return HP_ExpectCountry;
	}

	public void setHP_ExpectCountry(String hP_ExpectCountry) {
		HP_ExpectCountry = hP_ExpectCountry;
	}

	private String HP_ExpectCountryName;

	public String getHP_ExpectCountryName() {
		return HP_ExpectCountryName;
	}

	public void setHP_ExpectCountryName(String hP_ExpectCountryName) {
		HP_ExpectCountryName = hP_ExpectCountryName;
	}

	/**
	 * Because this is a String, any text is accepted and nothing is parsed or compared
	 * numerically.
	 */
	private String HP_ExpectSalary;

	public String getHP_ExpectSalary() {
		return HP_ExpectSalary;
	}

	public void setHP_ExpectSalary(String hP_ExpectSalary) {
		HP_ExpectSalary = hP_ExpectSalary;
	}

	private String HP_ExpectSalaryName;

	public String getHP_ExpectSalaryName() {
		return HP_ExpectSalaryName;
	}

	public void setHP_ExpectSalaryName(String hP_ExpectSalaryName) {
		HP_ExpectSalaryName = hP_ExpectSalaryName;
	}

	private String HP_Passport;

	public String getHP_Passport() {
		return HP_Passport;
	}

	public void setHP_Passport(String hP_Passport) {
		HP_Passport = hP_Passport;
	}

	private String HP_PassportName;

	public String getHP_PassportName() {
		return HP_PassportName;
	}

	public void setHP_PassportName(String hP_PassportName) {
		HP_PassportName = hP_PassportName;
	}

	private String HP_DenyVisa;

	public String getHP_DenyVisa() {
		return HP_DenyVisa;
	}

	public void setHP_DenyVisa(String hP_DenyVisa) {
		HP_DenyVisa = hP_DenyVisa;
	}

	private String HP_DenyVisaName;

	public String getHP_DenyVisaName() {
		return HP_DenyVisaName;
	}

	public void setHP_DenyVisaName(String hP_DenyVisaName) {
		HP_DenyVisaName = hP_DenyVisaName;
	}

	/**
	 * Note the lower-case l after the prefix. The property name is HP_languages, which differs in
	 * case from the other HP_ properties, so name-based binding must use this exact spelling.
	 */
	private String HP_languages;

	public String getHP_languages() {
		return HP_languages;
	}

	public void setHP_languages(String hP_languages) {
		HP_languages = hP_languages;
	}

	private String HP_languagesName;

	public String getHP_languagesName() {
		return HP_languagesName;
	}

	public void setHP_languagesName(String hP_languagesName) {
		HP_languagesName = hP_languagesName;
	}

	private String HP_Goabroad;

	public String getHP_Goabroad() {
		return HP_Goabroad;
	}

	public void setHP_Goabroad(String hP_Goabroad) {
		HP_Goabroad = hP_Goabroad;
	}

	private String HP_GoabroadName;

	public String getHP_GoabroadName() {
		return HP_GoabroadName;
	}

	public void setHP_GoabroadName(String hP_GoabroadName) {
		HP_GoabroadName = hP_GoabroadName;
	}

	/**
	 * Free text, with no length limit imposed by this class.
	 */
	private String HP_Description;

	public String getHP_Description() {
		return HP_Description;
	}

	public void setHP_Description(String hP_Description) {
		HP_Description = hP_Description;
	}

	// 是否在个人中展示
	private String isShow;

	/**
	 * isShow is a String rather than a boolean, so its getter is getIsShow and the bean property
	 * is named isShow. Any string, including null, can be stored.
	 */
	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

}
