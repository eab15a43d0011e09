package com.belteren.tswp.entity;

/**
 * 附件的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 FjEntity。
 */
public class JsonFj extends JsonResult<FjEntity> {
}
