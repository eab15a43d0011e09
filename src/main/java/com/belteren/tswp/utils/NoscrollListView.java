package com.belteren.tswp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoscrollListView extends ListView{

	public NoscrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoscrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoscrollListView(Context context) {
		super(context);
	}

	// Measure with an effectively unbounded height so every item is laid out (no internal scrolling)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// MAX_VALUE >> 2 is 536870911. The shift keeps the size inside the bits MeasureSpec leaves
		// for size, and AT_MOST lets the list take its full content height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
		MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
