package com.belteren.tswp.entity;

/**
 * JsonHotMap 的 valueData 元素；没有调用方读取它的成员。
 */
public class HotMapData {
}
