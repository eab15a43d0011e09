package com.belteren.tswp.entity;

/**
 * 岗位的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 GwEntity。
 */
public class JsonGw extends JsonResult<GwEntity> {
}
