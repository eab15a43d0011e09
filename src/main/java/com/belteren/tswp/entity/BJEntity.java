/*
 * Plain data holder of eleven string fields, all null until set, with one getter and setter per
 * field and no validation or conversion. Because the class is Serializable, a whole instance can
 * be written to and read back from a Java object stream. Any field added later must also be
 * serializable.
 */
package com.belteren.tswp.entity;

import java.io.Serializable;

public class BJEntity implements Serializable {
    private String id;
    private String cz_id;
    private String cz_tel;
    private String cz_name;
    private String yd_number;
    private String jd_time;
    private String yd_bj;
    private String hz_name;
    private String hz_tel;
    /**
     * is_success and status are both kept as strings, so callers compare text rather than booleans
     * or numbers.
     */
    private String is_success;
    private String status;

    public String getCz_id() {
        return cz_id;
    }

    public void setCz_id(String cz_id) {
        this.cz_id = cz_id;
    }

    public String getCz_tel() {
        return cz_tel;
    }

    public void setCz_tel(String cz_tel) {
        this.cz_tel = cz_tel;
    }

    public String getCz_name() {
        return cz_name;
    }

    public void setCz_name(String cz_name) {
        this.cz_name = cz_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYd_number() {
        return yd_number;
    }

    public void setYd_number(String yd_number) {
        this.yd_number = yd_number;
    }

    /**
     * jd_time is kept as a raw string; no parsing or formatting happens in this class.
     */
    public String getJd_time() {
        return jd_time;
    }

    public void setJd_time(String jd_time) {
        this.jd_time = jd_time;
    }

    public String getYd_bj() {
        return yd_bj;
    }

    public void setYd_bj(String yd_bj) {
        this.yd_bj = yd_bj;
    }

    public String getHz_name() {
        return hz_name;
    }

    public void setHz_name(String hz_name) {
        this.hz_name = hz_name;
    }

    public String getHz_tel() {
        return hz_tel;
    }

    public void setHz_tel(String hz_tel) {
        this.hz_tel = hz_tel;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
