/*
 * VideoView subclass that adds nothing beyond the constructor used for XML inflation.
 */
package com.belteren.tswp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 登录页背景视频
 */
public class CustomVideoView extends VideoView {

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
