package com.belteren.tswp.entity;

/**
 * 版本更新的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 UpdateAppEntity。
 */
public class JsonUpdateApp extends JsonResult<UpdateAppEntity> {
}
