/*
 * Modal loading indicator with one line of text. start may be called again to change the text
 * while it is shown, and stop does nothing when it is already hidden.
 */
package com.belteren.tswp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belteren.tswp.R;

/**
 * 加载中提示框
 */
public class CustomProgressDialog extends Dialog {

	private TextView tv_loading_msg;

	public CustomProgressDialog(Context context) {
		super(context, R.style.adv_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
		tv_loading_msg = (TextView) view.findViewById(R.id.tv_loading_msg);
		setContentView(view);
		// Touches outside the box do not close it, so it stays until stop runs.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示提示框
	 */
	public void start(String msg) {
		tv_loading_msg.setText(msg);
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 关闭提示框
	 */
	public void stop() {
		if (isShowing()) {
			dismiss();
		}
	}
}
