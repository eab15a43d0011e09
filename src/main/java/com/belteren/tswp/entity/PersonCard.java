/*
 * Mutable value object with public fields and no behaviour.
 */
package com.belteren.tswp.entity;

/**
 * 瀑布流卡片：图片地址、标题和图片高度（像素），字段直接读写。
 */
public class PersonCard {
    public String avatarUrl;
    public String name;
    public int imgHeight;
}
