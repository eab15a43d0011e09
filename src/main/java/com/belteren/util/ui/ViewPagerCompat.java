/*
 * A ViewPager that adds no behavior; its only constructor forwards the context and attributes.
 */
package com.belteren.util.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 欢迎页引导图使用的 ViewPager
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
