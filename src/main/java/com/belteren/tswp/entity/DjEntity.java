/*
 * Holds one record in eight mutable fields, four strings and four ints, each read and written
 * through a plain getter and setter with no validation or derived values.
 */
package com.belteren.tswp.entity;

public class DjEntity {
	private String bsf_rcode;
	private String bsf_rname;
	/**
	 * The four int fields start at 0, so a value that was never set reads the same as an explicit
	 * 0.
	 */
	private int CountNum;
	private int isFinish;
	private String dj_name;
	private String dj_time;
	/**
	 * isFinish above and IsFinsh here are separate fields with separate accessor pairs
	 * (getIsFinish and getIsFinsh), so writing one leaves the other unchanged.
	 */
	private int IsFinsh;
	private int IsPF;
	
	public int getIsFinsh() {
		return IsFinsh;
	}
	public void setIsFinsh(int isFinsh) {
		IsFinsh = isFinsh;
	}
	public int getIsPF() {
		return IsPF;
	}
	public void setIsPF(int isPF) {
		IsPF = isPF;
	}
	public String getBsf_rcode() {
		return bsf_rcode;
	}
	public void setBsf_rcode(String bsf_rcode) {
		this.bsf_rcode = bsf_rcode;
	}
	public String getBsf_rname() {
		return bsf_rname;
	}
	public void setBsf_rname(String bsf_rname) {
		this.bsf_rname = bsf_rname;
	}
	public int getCountNum() {
		return CountNum;
	}
	public void setCountNum(int countNum) {
		CountNum = countNum;
	}
	public int getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}
	public String getDj_name() {
		return dj_name;
	}
	public void setDj_name(String dj_name) {
		this.dj_name = dj_name;
	}
	public String getDj_time() {
		return dj_time;
	}
	public void setDj_time(String dj_time) {
		this.dj_time = dj_time;
	}
}
