package com.belteren.tswp.entity;

/**
 * 待审批数量的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 DjEntity。
 */
public class JsonDj extends JsonResult<DjEntity> {
}
