/*
 * Date formatting helpers that use the device's default time zone and locale through
 * SimpleDateFormat.
 */
package com.belteren.tswp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按格式返回当前日期，如 getDate("yyyy") 得到 "2024"
	 */
	public static String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 发布时间显示："yyyy-MM-dd..." 当天为"今天"，前一天为"昨天"，其余为 yyyy-MM-dd；
	 * 无法解析时原样返回
	 */
	public static String fomatTime(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing reads only the leading yyyy-MM-dd and ignores trailing text such as a time.
			// Reformatting then yields just the day string compared below.
			String day = df.format(df.parse(time));
			if (day.equals(df.format(new Date()))) {
				return "今天";
			}
			// Yesterday is found by subtracting 24 hours from now and formatting that instant.
			if (day.equals(df.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)))) {
				return "昨天";
			}
			return day;
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 毫秒时间转为只含日期的 yyyy-MM-dd
	 */
	public static String ms2DateOnlyDay(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}
}
