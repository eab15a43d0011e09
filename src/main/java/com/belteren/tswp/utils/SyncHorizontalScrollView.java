/*
 * A horizontal scroll view that mirrors each of its scroll changes onto one other view registered
 * through setScrollView.
 */
package com.belteren.tswp.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时同步滚动另一个视图
 */
@SuppressLint("NewApi")
@TargetApi(3)
public class SyncHorizontalScrollView extends HorizontalScrollView {
	
	private View mView;  
	
    @SuppressLint("NewApi") 
    public SyncHorizontalScrollView(Context context) {
        super(context);
    } 
    @SuppressLint("NewApi") 
    public SyncHorizontalScrollView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 
    @SuppressLint("NewApi") 
    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
    } 
    @Override 
    protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
        super.onScrollChanged(l, t, oldl, oldt); 
        if (mView != null){ 
            // Passes the new position itself, so the other view jumps to the same x and y offsets
            // rather than moving by the difference; with no view set, scrolling is unaffected.
            mView.scrollTo(l, t); 
        } 
    } 

    /**
     * Replaces any earlier target; passing null stops the mirroring.
     */
    public void setScrollView(View v){ 
        mView = v; 
    } 

}
