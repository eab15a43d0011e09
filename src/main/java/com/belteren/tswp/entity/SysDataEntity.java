/*
 * Holds code and name strings, a department name and a boolean selection flag. The fields do not
 * depend on each other: each accessor reads or writes only its own field.
 */
package com.belteren.tswp.entity;

public class SysDataEntity {

    private String sds_code;
    private String sds_name;
    private String depname;

    private String sp_code;
    private String sp_name;
    /**
     * Starts false on a new instance; isIs_chosed is its JavaBeans boolean getter, so the property
     * name is is_chosed.
     */
    private boolean is_chosed;

    public String getSd_code() {
        return sd_code;
    }

    public void setSd_code(String sd_code) {
        this.sd_code = sd_code;
    }

    /**
     * Declared after its accessors, which has no effect on how it is used.
     */
    private String sd_code;
    public boolean isIs_chosed() {
        return is_chosed;
    }

    public void setIs_chosed(boolean is_chosed) {
        this.is_chosed = is_chosed;
    }

    public String getSp_code() {
        return sp_code;
    }

    public void setSp_code(String sp_code) {
        this.sp_code = sp_code;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getSds_code() {
        return sds_code;
    }

    public void setSds_code(String sds_code) {
        this.sds_code = sds_code;
    }

    public String getSds_name() {
        return sds_name;
    }

    public void setSds_name(String sds_name) {
        this.sds_name = sds_name;
    }


}
