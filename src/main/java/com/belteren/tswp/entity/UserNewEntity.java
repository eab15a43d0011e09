/*
 * Bean for one user record: fastjson fills uid, role, username, mobile and imghead from the
 * reply's keys through the setters, and leaves a field null when its key is absent. Role is kept
 * as the raw code string, so callers compare it with text codes, not numbers.
 */
package com.belteren.tswp.entity;

/**
 * 用户信息（JsonUser 的 data 元素）。role："223" 劳务人员，"224" 中介机构；imghead 是头像地址。
 */
public class UserNewEntity {
    private String uid;
    private String role;
    private String username;
    private String mobile;
    private String imghead;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImghead() {
        return imghead;
    }

    public void setImghead(String imghead) {
        this.imghead = imghead;
    }
}
