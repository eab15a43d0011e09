/*
 * Adds nothing to ImageView; its only constructor passes the context and layout attributes
 * through.
 */
package com.belteren.util.ui.PicView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的 ImageView（ImageDialog 只声明了字段）
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
