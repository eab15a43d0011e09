package com.belteren.tswp.entity;

import java.util.List;

/**
 * 待审批数量的回复 {"statuscode":"200","msg":"...","data":[...]}。
 * data 的元素类型写明为 DjEntity，fastjson 才会把每一项解析成它；回复里没有 data 时为 null。
 */
public class JsonDj {
    private String statuscode;
    private String msg;
    private List<DjEntity> data;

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

    public List<DjEntity> getData() {
        return data;
    }

    public void setData(List<DjEntity> data) {
        this.data = data;
    }
}
