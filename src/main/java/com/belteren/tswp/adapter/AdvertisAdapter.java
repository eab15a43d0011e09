/*
 * Pages the given Views exactly as MyViewPagerAdapter does, one View per page; only a constructor
 * is declared.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 登录页背景图轮播：每页一个 View，同 MyViewPagerAdapter。
 */
public class AdvertisAdapter extends MyViewPagerAdapter {
	public AdvertisAdapter(List<? extends View> viewList, Context context) {
		super(viewList, context);
	}
}
