package com.belteren.tswp.entity;

/**
 * 订阅的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 DyEntity。
 */
public class JsonDy extends JsonResult<DyEntity> {
}
