/*
 * Carries one record of sixteen BUC_ prefixed String properties, each with a plain getter and
 * setter and no logic. Values such as BUC_Date are therefore held as text and never parsed. The
 * class declares no constructor, so a new instance starts with every field null, and unlike
 * HR_Person it does not implement Serializable.
 */
package com.belteren.tswp.entity;

public class HySqInfo {

	private String BUC_Date;

	public String getBUC_Date() {
		return BUC_Date;
	}

	public void setBUC_Date(String bUC_Date) {
		BUC_Date = bUC_Date;
	}

	private String BUC_Name;

	public String getBUC_Name() {
		return BUC_Name;
	}

	public void setBUC_Name(String bUC_Name) {
		BUC_Name = bUC_Name;
	}

	/**
	 * Stored as an arbitrary string, since the class defines no allowed values.
	 */
	private String BUC_BusinessStatus;

	public String getBUC_BusinessStatus() {
		return BUC_BusinessStatus;
	}

	public void setBUC_BusinessStatus(String bUC_BusinessStatus) {
		BUC_BusinessStatus = bUC_BusinessStatus;
	}

	/**
	 * BUC_CreditCode and BUC_CardNo are kept exactly as given, with no length or format check.
	 */
	private String BUC_CreditCode;

	public String getBUC_CreditCode() {
		return BUC_CreditCode;
	}

	public void setBUC_CreditCode(String bUC_CreditCode) {
		BUC_CreditCode = bUC_CreditCode;
	}

	private String BUC_CardNo;

	public String getBUC_CardNo() {
		return BUC_CardNo;
	}

	public void setBUC_CardNo(String bUC_CardNo) {
		BUC_CardNo = bUC_CardNo;
	}

	private String BUC_OPName;

	public String getBUC_OPName() {
		return BUC_OPName;
	}

	public void setBUC_OPName(String bUC_OPName) {
		BUC_OPName = bUC_OPName;
	}

	private String BUC_Tel;

	public String getBUC_Tel() {
		return BUC_Tel;
	}

	public void setBUC_Tel(String bUC_Tel) {
		BUC_Tel = bUC_Tel;
	}

	/**
	 * BUC_Province, BUC_City, BUC_County and BUC_Street are independent fields. Nothing checks
	 * that they are consistent with each other or with BUC_Address.
	 */
	private String BUC_Province;

	public String getBUC_Province() {
		return BUC_Province;
	}

	public void setBUC_Province(String bUC_Province) {
		BUC_Province = bUC_Province;
	}

	private String BUC_City;

	public String getBUC_City() {
		return BUC_City;
	}

	public void setBUC_City(String bUC_City) {
		BUC_City = bUC_City;
	}

	private String BUC_County;

	public String getBUC_County() {
		return BUC_County;
	}

	public void setBUC_County(String bUC_County) {
		BUC_County = bUC_County;
	}

	private String BUC_Street;

	public String getBUC_Street() {
		return BUC_Street;
	}

	public void setBUC_Street(String bUC_Street) {
		BUC_Street = bUC_Street;
	}

	private String BUC_Address;

	public String getBUC_Address() {
		return BUC_Address;
	}

	public void setBUC_Address(String bUC_Address) {
		BUC_Address = bUC_Address;
	}

	private String BUC_SaleArea;

	public String getBUC_SaleArea() {
		return BUC_SaleArea;
	}

	public void setBUC_SaleArea(String bUC_SaleArea) {
		BUC_SaleArea = bUC_SaleArea;
	}

	/**
	 * BUC_Url and BUC_Img are plain strings that the class neither validates nor loads.
	 */
	private String BUC_Url;

	public String getBUC_Url() {
		return BUC_Url;
	}

	public void setBUC_Url(String bUC_Url) {
		BUC_Url = bUC_Url;
	}

	private String BUC_Img;

	public String getBUC_Img() {
		return BUC_Img;
	}

	public void setBUC_Img(String bUC_Img) {
		BUC_Img = bUC_Img;
	}

	private String BUC_Note;

	public String getBUC_Note() {
		return BUC_Note;
	}

	public void setBUC_Note(String bUC_Note) {
		BUC_Note = bUC_Note;
	}

}
