/*
 * Holds a user's profile and status: identity ids, account and phone, avatar URL, VIP period and
 * several verification statuses. Every field is a String, including flags and times, so callers
 * compare or parse the text themselves. No method here checks or converts a value.
 */
package com.belteren.tswp.entity;

public class UserEntity {
    /**
     * open_id, person_id and hy_account are separate identifiers; setting one never fills in
     * another.
     */
    private String open_id;
    private String nickname;
    private String hy_account;
    /**
     * The status fields renzheng_status, driver_rz_status and hy_rz_status, and the flag
     * is_face_reg, are Strings, so checks against a code must use equals rather than ==.
     */
    private String renzheng_status;
    private String is_vip;
    /**
     * VIP begin and end times are kept exactly as given; nothing here checks that begin precedes
     * end or that the period is current.
     */
    private String vip_begin_time;
    private String vip_end_time;
    private String hy_tx_url;
    private String driver_rz_status;
    private String hy_rz_status;
    private String is_face_reg;
    private String person_id;
    private String hy_phone_no;

    public String getIs_face_reg() {
        return is_face_reg;
    }

    public void setIs_face_reg(String is_face_reg) {
        this.is_face_reg = is_face_reg;
    }

    public String getHy_rz_status() {
        return hy_rz_status;
    }

    public void setHy_rz_status(String hy_rz_status) {
        this.hy_rz_status = hy_rz_status;
    }

    public String getDriver_rz_status() {
        return driver_rz_status;
    }

    public void setDriver_rz_status(String driver_rz_status) {
        this.driver_rz_status = driver_rz_status;
    }

    public String getHy_tx_url() {
        return hy_tx_url;
    }

    public void setHy_tx_url(String hy_tx_url) {
        this.hy_tx_url = hy_tx_url;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHy_account() {
        return hy_account;
    }

    public void setHy_account(String hy_account) {
        this.hy_account = hy_account;
    }

    public String getRenzheng_status() {
        return renzheng_status;
    }

    public void setRenzheng_status(String renzheng_status) {
        this.renzheng_status = renzheng_status;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_begin_time() {
        return vip_begin_time;
    }

    public void setVip_begin_time(String vip_begin_time) {
        this.vip_begin_time = vip_begin_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getHy_name() {
        return hy_name;
    }

    public void setHy_name(String hy_name) {
        this.hy_name = hy_name;
    }

    /**
     * Placed apart from the other fields, but it is an ordinary private field served by the
     * accessors just above.
     */
    private String hy_name;


    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getHy_phone_no() {
        return hy_phone_no;
    }

    public void setHy_phone_no(String hy_phone_no) {
        this.hy_phone_no = hy_phone_no;
    }
}
