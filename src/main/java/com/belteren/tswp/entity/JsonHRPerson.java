package com.belteren.tswp.entity;

import java.util.List;

/**
 * 简历的回复 {"statuscode":"200","msg":"...","data":[...]}。
 * data 的元素类型写明为 HR_Person，fastjson 才会把每一项解析成它；回复里没有 data 时为 null。
 */
public class JsonHRPerson {
    private String statuscode;
    private String msg;
    private List<HR_Person> data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HR_Person> getData() {
        return data;
    }

    public void setData(List<HR_Person> data) {
        this.data = data;
    }
}
