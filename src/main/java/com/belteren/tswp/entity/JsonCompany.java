package com.belteren.tswp.entity;

import java.util.List;

/**
 * 机构的回复 {"statuscode":"200","msg":"...","data":[...]}。
 * data 的元素类型写明为 CompanyEntity，fastjson 才会把每一项解析成它；回复里没有 data 时为 null。
 */
public class JsonCompany {
    private String statuscode;
    private String msg;
    private List<CompanyEntity> data;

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

    public List<CompanyEntity> getData() {
        return data;
    }

    public void setData(List<CompanyEntity> data) {
        this.data = data;
    }
}
