/*
 * Callback for when a WheelView's value changes from oldValue to newValue.
 */
package com.belteren.tswp.fragment.activity.city;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
