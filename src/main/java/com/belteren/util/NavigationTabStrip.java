/*
 * Draws a row of equal-width text tabs with an underline under the selected one, and turns a tap
 * into a selected index. Titles come from android:entries in the constructor or from setTitles.
 * tabIndex is the state that onDraw reads and that setTabIndex and onTouchEvent write. Only a tap
 * that lands on a different tab reaches the listener.
 */
package com.belteren.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 顶部标签条：标题平分宽度，选中的标题为蓝色并带下划线。
 * 标题用 setTitles 设置，或在布局里用 android:entries 指定字符串数组。
 */
public class NavigationTabStrip extends View {

	private static final int COLOR_SELECTED = 0xFF1E88E5;
	private static final int COLOR_NORMAL = 0xFF666666;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private String[] titles = new String[0];
	private int tabIndex;
	private OnTabStripSelectedIndexListener listener;

	public interface OnTabStripSelectedIndexListener {
		void onStartTabSelected(String title, int index);

		void onEndTabSelected(String title, int index);
	}

	public NavigationTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		// The attribute array has a single entry, so index 0 is android:entries. If the attribute
		// is missing, titles stays empty and onDraw returns at once.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
		CharSequence[] entries = a.getTextArray(0);
		a.recycle();
		if (entries != null) {
			titles = new String[entries.length];
			for (int i = 0; i < entries.length; i++) {
				titles[i] = entries[i].toString();
			}
		}
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		invalidate();
	}

	/**
	 * 选中标签，不通知监听
	 */
	public void setTabIndex(int index, boolean force) {
		tabIndex = index;
		invalidate();
	}

	public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (44 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (titles.length == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / titles.length;
		float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		for (int i = 0; i < titles.length; i++) {
			paint.setColor(i == tabIndex ? COLOR_SELECTED : COLOR_NORMAL);
			canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, paint);
		}
		paint.setColor(COLOR_SELECTED);
		// The underline covers the middle half of the selected tab and is 3 dp tall at the bottom
		// edge. For example, width 300 with 3 titles gives tabs 100 wide, so index 1 draws from
		// 125 to 175.
		canvas.drawRect(tabWidth * tabIndex + tabWidth / 4f, getHeight() - 3 * density,
				tabWidth * (tabIndex + 1) - tabWidth / 4f, getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0) {
			// Maps x to a tab by proportion. With width 300, 3 titles and x 250, the value is 2.5,
			// truncated to 2. An x equal to the width would give 3, so it is capped at the last
			// index.
			int index = Math.min((int) (event.getX() / getWidth() * titles.length), titles.length - 1);
			if (index != tabIndex) {
				tabIndex = index;
				invalidate();
				if (listener != null) {
					listener.onStartTabSelected(titles[index], index);
					listener.onEndTabSelected(titles[index], index);
				}
			}
		}
		// Every event returns true, including ACTION_DOWN, and that is what makes the view receive
		// the later ACTION_UP.
		return true;
	}
}
