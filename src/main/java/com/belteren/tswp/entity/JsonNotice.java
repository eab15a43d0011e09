package com.belteren.tswp.entity;

/**
 * 公告/政策的回复 {"statuscode":"200","msg":"...","data":[...]}，data 的每一项解析成 NoticeEntity。
 */
public class JsonNotice extends JsonResult<NoticeEntity> {
}
