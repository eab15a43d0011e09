/*
 * Describes one payment detail row for a SmartTable grid. The class annotation titles the table
 * and turns on a totals row, and each field annotation makes that field a column placed by its id.
 * The three money fields are doubles with autoCount, so the table sums them; the proportions and
 * names are shown as strings.
 */
package com.belteren.tswp.entity;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "付款明细", count = true)
public class WzcgfkSub {
	private String uuid;
	@SmartColumn(id = 1, name = "项目")
	private String FMS_PBName;                     // 项目部位

	@SmartColumn(id = 2, name = "合同编码")
	private String FMS_HTCode;                  // 合同编码
	@SmartColumn(id = 3, name = "合同名称")
	private String FMS_HTName;                  // 合同名称

	/**
	 * Being a double rather than text lets autoCount add the values: rows of 1000.0 and 250.5
	 * total 1250.5.
	 */
	@SmartColumn(id = 4, name = "合同金额", autoCount = true)
	private double FMS_HTMoney;               // 合同金额
	@SmartColumn(id = 5, name = "已付金额", autoCount = true)
	private double FMS_AlreadyPay;            // 已付金额
	/**
	 * Shown as given; nothing here derives it from the paid amount divided by the contract amount.
	 */
	@SmartColumn(id = 6, name = "已付比例")
	private String FMS_AlreadyPP;            // 已付比例

	@SmartColumn(id = 7, name = "本次付款金额", autoCount = true)
	private double FMS_PayMoney;            // 本次付款金额
	@SmartColumn(id = 8, name = "本次付款比例")
	private String FMS_PayProportion;            // 本次付款比例

	@SmartColumn(id = 9, name = "备注")
	private String FMS_Note;                       // 备注

	public double getFMS_HTMoney() {
		return FMS_HTMoney;
	}

	public void setFMS_HTMoney(double value) {
		this.FMS_HTMoney = value;
	}

	public double getFMS_AlreadyPay() {
		return FMS_AlreadyPay;
	}

	public void setFMS_AlreadyPay(double value) {
		this.FMS_AlreadyPay = value;
	}

	public double getFMS_PayMoney() {
		return FMS_PayMoney;
	}

	public void setFMS_PayMoney(double value) {
		this.FMS_PayMoney = value;
	}



	public String getFMS_PayProportion() {
		return FMS_PayProportion;
	}

	public void setFMS_PayProportion(String value) {
		this.FMS_PayProportion = value;
	}


	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getFMS_PBName() {
		return FMS_PBName;
	}

	public void setFMS_PBName(String value) {
		this.FMS_PBName = value;
	}

	public String getFMS_HTCode() {
		return FMS_HTCode;
	}

	public void setFMS_HTCode(String value) {
		this.FMS_HTCode = value;
	}

	public String getFMS_HTName() {
		return FMS_HTName;
	}

	public void setFMS_HTName(String value) {
		this.FMS_HTName = value;
	}

	public String getFMS_AlreadyPP() {
		return FMS_AlreadyPP;
	}

	public void setFMS_AlreadyPP(String value) {
		this.FMS_AlreadyPP = value;
	}

	public String getFMS_Note() {
		return FMS_Note;
	}

	public void setFMS_Note(String value) {
		this.FMS_Note = value;
	}
}
