/*
 * Single-property bean that fastjson fills from the name key of each array object.
 */
package com.belteren.tswp.entity;

/**
 * 类型选项（JsonDataAnalysis.QueryType 的结果），只用到名称。
 */
public class TypeEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
