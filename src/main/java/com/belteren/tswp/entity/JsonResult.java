/*
 * Generic envelope that fastjson fills from a server reply: a status code string, a message and a
 * list of items whose element type each subclass fixes. Callers compare the code with "200" before
 * reading data.
 */
package com.belteren.tswp.entity;

import java.util.List;

/**
 * 服务器回复 {"statuscode":"200","msg":"...","data":[...]}。
 * 子类写明 data 的元素类型，fastjson 才会把每一项解析成它；回复里没有 data 时为 null。
 */
public class JsonResult<T> {
    private String statuscode;
    private String msg;
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
