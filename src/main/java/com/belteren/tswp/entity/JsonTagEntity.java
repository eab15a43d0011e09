package com.belteren.tswp.entity;

/**
 * 标签的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 TagEntity。
 */
public class JsonTagEntity extends JsonResult<TagEntity> {
}
