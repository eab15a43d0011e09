/*
 * Bean filled by fastjson from the tag reply, matching the keys BT_ID and BT_Name by property
 * name. The checked flag has only a getter, isIs_checked, and no setter in this class.
 */
package com.belteren.tswp.entity;

/**
 * 岗位标签（JsonTagEntity 的 data 元素）。is_checked 默认 false，列表中为 true 的项显示为蓝色。
 */
public class TagEntity {
    private String BT_ID;
    private String BT_Name;
    private boolean is_checked;

    public String getBT_ID() {
        return BT_ID;
    }

    public void setBT_ID(String bT_ID) {
        BT_ID = bT_ID;
    }

    public String getBT_Name() {
        return BT_Name;
    }

    public void setBT_Name(String bT_Name) {
        BT_Name = bT_Name;
    }

    public boolean isIs_checked() {
        return is_checked;
    }
}
