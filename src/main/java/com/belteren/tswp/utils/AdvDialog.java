/*
 * Dialog that only applies the adv_dialog style and adds no views.
 */
package com.belteren.tswp.utils;

import android.app.Dialog;
import android.content.Context;

import com.belteren.tswp.R;

/**
 * 广告弹窗（登录页只声明了字段）
 */
public class AdvDialog extends Dialog {

	public AdvDialog(Context context) {
		super(context, R.style.adv_dialog);
	}
}
