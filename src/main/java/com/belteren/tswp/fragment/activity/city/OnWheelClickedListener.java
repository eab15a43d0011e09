package com.belteren.tswp.fragment.activity.city;

/**
 * 滚轮点击监听器
 * 
 */
public interface OnWheelClickedListener {

    /**
     * 滚轮被点击时调用
     * 
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
