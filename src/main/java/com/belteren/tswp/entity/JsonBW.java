package com.belteren.tswp.entity;

/**
 * 黑白名单的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 BwEntity。
 */
public class JsonBW extends JsonResult<BwEntity> {
}
