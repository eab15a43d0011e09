/*
 * Holds one review step, with its state, reviewer, order, date and note, plus an id and three
 * is-prefixed text flags. All values are Strings with plain accessors.
 */
package com.belteren.tswp.entity;

public class spEntity {

    private String SPC_CheckState;      //审核状态
    public String getSPC_CheckState() {
        return SPC_CheckState;
    }
    public void setSPC_CheckState(String value) {
        this.SPC_CheckState = value;
    }
    private String SPC_CheckOPName;      //审核人
    public String getSPC_CheckOPName() {
        return SPC_CheckOPName;
    }
    public void setSPC_CheckOPName(String value) {
        this.SPC_CheckOPName = value;
    }
    /**
     * The order is text, so sorting steps by this field compares characters: "10" sorts before "2"
     * unless it is parsed as a number first.
     */
    private String SPC_AuditingOrde;      //审核顺序
    public String getSPC_AuditingOrde() {
        return SPC_AuditingOrde;
    }
    public void setSPC_AuditingOrde(String value) {
        this.SPC_AuditingOrde = value;
    }
    private String CheckDate;      //审核日期
    public String getCheckDate() {
        return CheckDate;
    }
    public void setCheckDate(String value) {
        this.CheckDate = value;
    }
    private String SPC_Note;      //审核备注
    public String getSPC_Note() {
        return SPC_Note;
    }
    public void setSPC_Note(String value) {
        this.SPC_Note = value;
    }

    /**
     * isYXFinish, isFinish and isTC are String flags with get-prefixed accessors, so their
     * JavaBeans property names are isYXFinish, isFinish and isTC; no boolean is-getter is used.
     */
    private String isYXFinish;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String uuid;

    public String getIsYXFinish() {
        return isYXFinish;
    }

    public void setIsYXFinish(String isYXFinish) {
        this.isYXFinish = isYXFinish;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    private String isFinish;

    public String getIsTC() {
        return isTC;
    }

    public void setIsTC(String isTC) {
        this.isTC = isTC;
    }

    private String isTC;
}
