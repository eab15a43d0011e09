/*
 * Holds one record with a title, contact phone, note, owning department, job status, a reply with
 * its date, an entry date and two ids. Every field is a String with a plain getter and setter, so
 * nothing is parsed, checked or derived.
 */
package com.belteren.tswp.entity;

public class ZxtsEntity {
    private String oc_title;
    private String oc_tel;
    private String oc_note;
    private String oc_buid;
    private String oc_buname;
    private String jobstatus;
    /**
     * uuid and uid are two distinct fields with their own accessors; setting one does not change
     * the other.
     */
    private String uuid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;


    public String getOc_reply() {
        return oc_reply;
    }

    public void setOc_reply(String oc_reply) {
        this.oc_reply = oc_reply;
    }

    public String getReplydate() {
        return replydate;
    }

    public void setReplydate(String replydate) {
        this.replydate = replydate;
    }

    public String getOpdate() {
        return opdate;
    }

    public void setOpdate(String opdate) {
        this.opdate = opdate;
    }

    private String oc_reply;
    private String replydate;
    private String opdate;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getJobstatus() {
        return jobstatus;
    }

    public void setJobstatus(String jobstatus) {
        this.jobstatus = jobstatus;
    }

    public String getOc_title() {
        return oc_title;
    }

    public void setOc_title(String oc_title) {
        this.oc_title = oc_title;
    }

    public String getOc_tel() {
        return oc_tel;
    }

    public void setOc_tel(String oc_tel) {
        this.oc_tel = oc_tel;
    }

    public String getOc_note() {
        return oc_note;
    }

    public void setOc_note(String oc_note) {
        this.oc_note = oc_note;
    }

    public String getOc_buid() {
        return oc_buid;
    }

    public void setOc_buid(String oc_buid) {
        this.oc_buid = oc_buid;
    }

    public String getOc_buname() {
        return oc_buname;
    }

    public void setOc_buname(String oc_buname) {
        this.oc_buname = oc_buname;
    }
    /**
     * OC_BUName differs from oc_buname only in case, yet they are separate fields. getOc_buname
     * and getOC_BUName return different values unless both are set alike, and JavaBeans names
     * their properties oc_buname and OC_BUName.
     */
    private String OC_BUName;        //制单部门

    public String getOC_BUName() {
        return OC_BUName;
    }
    public void setOC_BUName(String value) {
        this.OC_BUName = value;
    }
}
