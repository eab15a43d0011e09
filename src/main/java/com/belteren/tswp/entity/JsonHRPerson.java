package com.belteren.tswp.entity;

/**
 * 简历的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 HR_Person。
 */
public class JsonHRPerson extends JsonResult<HR_Person> {
}
