package com.belteren.tswp.entity;

/**
 * 机构的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 CompanyEntity。
 */
public class JsonCompany extends JsonResult<CompanyEntity> {
}
