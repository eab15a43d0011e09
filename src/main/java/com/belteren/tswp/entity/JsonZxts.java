package com.belteren.tswp.entity;

/**
 * 咨询投诉的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 ZxtsEntity。
 */
public class JsonZxts extends JsonResult<ZxtsEntity> {
}
