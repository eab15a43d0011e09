/*
 * A selectable option: id and text can only be read here, while is_chose can be changed to mark
 * the option as chosen or not.
 */
package com.belteren.tswp.entity;

/**
 * 可选项（PopMenu / BaseDataAdapter）：id、显示文本和是否选中。
 */
public class BaseData {
	private String id;
	private String text;
	private boolean is_chose;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public boolean isIs_chose() {
		return is_chose;
	}

	public void setIs_chose(boolean is_chose) {
		this.is_chose = is_chose;
	}
}
