package com.belteren.tswp.entity;

/**
 * 字典数据的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 SysDataEntity。
 */
public class JsonSysData extends JsonResult<SysDataEntity> {
}
