package com.belteren.tswp.fragment.activity.city;

/**
 * 项目只读取器
 */
public interface WheelAdapter {
    /**
     * 获取项目数量
     * @return 项目数量
     */
    int getItemsCount();
    
    /**
     * 获取一个项目<br>
     * 它的数量必须状态在0和{@link #getItemsCount()} <br>
     * @param index 项目索引
     * @return 项目文本，如果需要使用null
     */
    String getItem(int index);
    
    /**
     * 获取项目的最大长度。<br>
     * 这个方法被用来计算滚轮的宽度。<br>
     * 需要返回最长的项目长度。<br>
     * 返回空会使wheelview占用布局其余部分。<br>
     * 如果没有最大长度，则需要返回-1
     */
    int getMaximumLength();
}
