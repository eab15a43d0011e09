/*
 * Pages the given Views exactly as MyViewPagerAdapter does; only a constructor is declared.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 首页提醒卡片：每页一个 View，同 MyViewPagerAdapter。
 */
public class WarnLPAdapter extends MyViewPagerAdapter {
	public WarnLPAdapter(List<? extends View> viewList, Context context) {
		super(viewList, context);
	}
}
