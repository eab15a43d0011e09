/*
 * Plain holder for five string fields: an id, a date, a BU id and name, and a note. Each has a
 * direct getter and setter with no checks, and each is null until set.
 */
package com.belteren.tswp.entity;

public class BwEntity {
    private String uuid;
    private String BW_Date;
    private String BW_BUID;
    private String BW_BUName;
    private String BW_Note;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the date exactly as stored, without parsing or formatting.
     */
    public String getBW_Date() {
        return BW_Date;
    }

    public void setBW_Date(String BW_Date) {
        this.BW_Date = BW_Date;
    }

    public String getBW_BUID() {
        return BW_BUID;
    }

    public void setBW_BUID(String BW_BUID) {
        this.BW_BUID = BW_BUID;
    }

    public String getBW_BUName() {
        return BW_BUName;
    }

    public void setBW_BUName(String BW_BUName) {
        this.BW_BUName = BW_BUName;
    }

    public String getBW_Note() {
        return BW_Note;
    }

    public void setBW_Note(String BW_Note) {
        this.BW_Note = BW_Note;
    }
}
