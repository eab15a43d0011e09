/*
 * Holds int, String and boolean bean properties with plain accessors and no logic. Until set, the
 * int fields read 0, is_chosed reads false and the Strings read null.
 */
package com.belteren.tswp.entity;

public class MenuEntiry {

	private int CountNum;

	public int getCountNum() {
		return CountNum;
	}

	public void setCountNum(int countNum) {
		CountNum = countNum;
	}

	private int sp_num;

	public int getSp_num() {
		return sp_num;
	}

	public void setSp_num(int sp_num) {
		this.sp_num = sp_num;
	}

	/**
	 * del_nums is a String while CountNum and sp_num are ints, so it accepts any text rather than
	 * a number.
	 */
	private String del_nums;

	public String getDel_nums() {
		return del_nums;
	}

	public void setDel_nums(String del_nums) {
		this.del_nums = del_nums;
	}

	/**
	 * A plain int with no bounds, so negative or duplicate values are accepted.
	 */
	private int bsf_appOrder;

	public int getBsf_appOrder() {
		return bsf_appOrder;
	}

	public void setBsf_appOrder(int bsf_appOrder) {
		this.bsf_appOrder = bsf_appOrder;
	}

	private String bsf_rcode;

	public String getBsf_rcode() {
		return bsf_rcode;
	}

	public void setBsf_rcode(String bsf_rcode) {
		this.bsf_rcode = bsf_rcode;
	}

	private String bsf_rname;

	public String getBsf_rname() {
		return bsf_rname;
	}

	public void setBsf_rname(String bsf_rname) {
		this.bsf_rname = bsf_rname;
	}

	private String bsf_imageurl;

	public String getBsf_imageurl() {
		return bsf_imageurl;
	}

	public void setBsf_imageurl(String bsf_imageurl) {
		this.bsf_imageurl = bsf_imageurl;
	}

	/**
	 * The boolean getter uses the is prefix, so the bean property read through isIs_chosed is
	 * named is_chosed.
	 */
	private boolean is_chosed;

	public boolean isIs_chosed() {
		return is_chosed;
	}

	public void setIs_chosed(boolean is_chosed) {
		this.is_chosed = is_chosed;
	}

	private String menu_num;

	public String getMenu_num() {
		return menu_num;
	}

	public void setMenu_num(String menu_num) {
		this.menu_num = menu_num;
	}

	private String menu_name;

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

}
