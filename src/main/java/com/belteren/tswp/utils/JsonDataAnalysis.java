/*
 * Thin wrapper that lets fastjson map each object of a JSON array to a TypeEntity by property
 * name.
 */
package com.belteren.tswp.utils;

import com.alibaba.fastjson.JSON;
import com.belteren.tswp.entity.TypeEntity;

import java.util.List;

/**
 * 服务器JSON解析
 */
public class JsonDataAnalysis {

	/**
	 * 类型列表：JSON数组转为 TypeEntity 列表
	 */
	public static List<TypeEntity> QueryType(String json) {
		return JSON.parseArray(json, TypeEntity.class);
	}
}
