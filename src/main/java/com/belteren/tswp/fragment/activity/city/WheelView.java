/*
 * View subclass with only the two-argument constructor, so it can be inflated from XML layouts.
 */
package com.belteren.tswp.fragment.activity.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件；监听器接口以它为参数类型
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
