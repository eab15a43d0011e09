/*
 * Pairs a result string with a HotMapData list through plain accessors.
 */
package com.belteren.tswp.entity;

import java.util.List;

public class JsonHotMap {
    private String result;

    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }


    private java.util.List<HotMapData> valueData;
    public List<HotMapData> getValueData() {
        return this.valueData;
    }
    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setValueData(List<HotMapData> ValueData) {
        this.valueData = ValueData;
    }
}
