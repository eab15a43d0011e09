package com.belteren.tswp.entity;

/**
 * 注册、发送验证码的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 BaseData。
 */
public class JsonBaseData extends JsonResult<BaseData> {
}
