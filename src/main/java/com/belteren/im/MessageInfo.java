/*
 * Holds the one text field that fastjson fills when a chat message's JSON content is parsed into
 * it.
 */
package com.belteren.im;

/**
 * 文本消息内容（由消息内容的 JSON 解析）
 */
public class MessageInfo {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
