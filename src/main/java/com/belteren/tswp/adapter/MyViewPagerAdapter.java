/*
 * PagerAdapter whose pages are Views built in advance. Each page's View is added to the container
 * when the page is created and removed when it is destroyed, and the View itself serves as the
 * page key.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器：每页就是列表里的一个 View（欢迎页引导图；登录页、首页轮播也用它）。
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<? extends View> viewList;

	public MyViewPagerAdapter(List<? extends View> viewList, Context context) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the View itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
