// Stand-in for the DropDownMenu library (com.yyydjk.library, not served here): a small replacement.
// A bar of tabs above the content; a tab opens its popup view under the bar over a grey mask.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout container;
    private FrameLayout popupLayer;
    // 当前打开的菜单下标，-1 表示都关着
    private int current = -1;

    /**
     * Only the base LinearLayout reads attrs; the library's own styling attributes, such as tab
     * text colours, menu icons and mask colour, are ignored by this stub.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tabTexts 与 popupViews 按下标一一对应；contentView 显示在菜单栏下面。
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabBar.removeAllViews();
        container.removeAllViews();
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupLayer = new FrameLayout(getContext());
        popupLayer.setBackgroundColor(0x88000000);
        popupLayer.setVisibility(GONE);
        popupLayer.setOnClickListener(v -> closeMenu());
        container.addView(popupLayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The library throws IllegalArgumentException when tabTexts and popupViews differ in size;
        // this stub has no such check, so fewer popup views throw IndexOutOfBoundsException here
        // and extra ones are never added.
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> switchMenu(index));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupLayer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        if (current == index) {
            closeMenu();
            return;
        }
        closeMenu();
        popupLayer.getChildAt(index).setVisibility(VISIBLE);
        popupLayer.setVisibility(VISIBLE);
        current = index;
    }

    /**
     * 改当前打开的那个菜单的标题。
     */
    public void setTabText(String text) {
        if (current != -1) {
            ((TextView) tabBar.getChildAt(current)).setText(text);
        }
    }

    public void closeMenu() {
        if (current != -1) {
            popupLayer.getChildAt(current).setVisibility(GONE);
            popupLayer.setVisibility(GONE);
            current = -1;
        }
    }
}
