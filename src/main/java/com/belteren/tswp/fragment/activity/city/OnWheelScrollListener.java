package com.belteren.tswp.fragment.activity.city;

/**
 * 滚轮滚动监听器
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 动画开始时调用
	 * 
	 * @param wheel
	 *           the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 动画结束时被调用
	 * 
	 * @param wheel
	 *           the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
