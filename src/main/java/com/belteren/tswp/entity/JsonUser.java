package com.belteren.tswp.entity;

/**
 * 用户（登录、验证码、个人信息）的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 UserNewEntity。
 */
public class JsonUser extends JsonResult<UserNewEntity> {
}
