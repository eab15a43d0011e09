// Stand-in for the BubblePopupWindow library (com.yuyh.library, not served here): a small replacement.
// A PopupWindow that shows the given view in a rounded white bubble below (or above) an anchor.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final FrameLayout bubble;

    public BubblePopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        background.setStroke(1, Color.LTGRAY);
        bubble = new FrameLayout(context);
        bubble.setBackground(background);
        int padding = (int) (6 * density);
        bubble.setPadding(padding, padding, padding, padding);
        setContentView(bubble);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setBubbleView(View view) {
        bubble.removeAllViews();
        bubble.addView(view);
    }

    /**
     * gravity 为 Gravity.TOP 时显示在 anchor 上方，否则显示在下方；offset 是气泡箭头的位置，这里没有箭头，不用。
     */
    public void show(View anchor, int gravity, float offset) {
        if (gravity == Gravity.TOP) {
            bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(anchor, 0, -anchor.getHeight() - bubble.getMeasuredHeight());
        } else {
            showAsDropDown(anchor);
        }
    }
}
