/*
 * A SlidingPaneLayout whose drag-to-open gesture can be switched off with setProhibitSideslip.
 */
package com.belteren.tswp;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySlideMenu extends SlidingPaneLayout {

    /**
     * Starts true, so swiping stays blocked until code calls setProhibitSideslip(false).
     */
    boolean prohibitSideslip = true;

    public MySlideMenu(Context context) {
        super(context);
    }

    public MySlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MySlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProhibitSideslip(boolean prohibitSideslip) {
        this.prohibitSideslip = prohibitSideslip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // While swiping is blocked, move events are not intercepted, so the pane does not start
        // dragging and children receive the swipe; down, up and other actions still reach the
        // parent class so its touch tracking stays consistent.
        if(action == MotionEvent.ACTION_MOVE) {
            if (prohibitSideslip) {
                return false;
            }else {
                return super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
