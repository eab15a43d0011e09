package com.belteren.tswp.entity;

import java.util.List;

/**
 * 附件的回复 {"statuscode":"200","msg":"...","data":[...]}。
 * data 的元素类型写明为 FjEntity，fastjson 才会把每一项解析成它；回复里没有 data 时为 null。
 */
public class JsonFj {
    private String statuscode;
    private String msg;
    private List<FjEntity> data;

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

    public List<FjEntity> getData() {
        return data;
    }

    public void setData(List<FjEntity> data) {
        this.data = data;
    }
}
