/*
 * Holds one account's profile as lower-case String bean properties with plain accessors. Names
 * such as sex, xl and jg_province differ from HR_Person's HP_ names, so moving data between the
 * two classes needs explicit field-by-field copying. No setter validates its input, and the class
 * does not implement Serializable.
 */
package com.belteren.tswp.entity;

public class PersonEntity {
    //第三方openid
    private String openid;

    /**
     * Null until set. The class does not require it alongside mobile or password.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Held as text like every other field, so no numeric range is checked.
     */
    private String outyear;

    public String getOutyear() {
        return outyear;
    }

    public void setOutyear(String outyear) {
        this.outyear = outyear;
    }

    /**
     * Stored as given, with no length or digit check.
     */
    private String mobile;
    //手机号码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Holds whatever string setPassword receives. This class applies no hashing, encoding or
     * checks of its own.
     */
    private String password;
    //密码

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 用户头像
     */
    private String imagedata;


    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    /**
     * 性别
     */
    private String sex;

    /**
     * sex and birthyear are free strings, so no allowed values or year range are enforced here.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 出生年份
     */
    private String birthyear;

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    /**
     * 学历
     */
    private String xl;

    public String getXl() {
        return xl;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }

    /**
     * 籍贯-省
     */
    private String jg_province;

    /**
     * The three jg_ fields are set independently. The county field is declared before the city
     * one, which does not affect behaviour.
     */
    public String getJg_province() {
        return jg_province;
    }

    public void setJg_province(String jg_province) {
        this.jg_province = jg_province;
    }

    /**
     * 籍贯-县
     */
    private String jg_county;

    public String getJg_county() {
        return jg_county;
    }

    public void setJg_county(String jg_county) {
        this.jg_county = jg_county;
    }

    /**
     * 籍贯-市
     */
    private String jg_city;

    public String getJg_city() {
        return jg_city;
    }

    public void setJg_city(String jg_city) {
        this.jg_city = jg_city;
    }

    /**
     * 居住地-省
     */
    private String jzd_province;

    /**
     * Only province and city exist for this group, with no county field to match the jg_ trio.
     */
    public String getJzd_province() {
        return jzd_province;
    }

    public void setJzd_province(String jzd_province) {
        this.jzd_province = jzd_province;
    }

    /**
     * 居住地-市
     */
    private String jzd_city;

    public String getJzd_city() {
        return jzd_city;
    }

    public void setJzd_city(String jzd_city) {
        this.jzd_city = jzd_city;
    }

    /**
     * 意向岗位
     */
    private String expectpost;

    public String getExpectpost() {
        return expectpost;
    }

    public void setExpectpost(String expectpost) {
        this.expectpost = expectpost;
    }

    /**
     * 意向企业
     */
    private String intention;

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    /**
     * 意向国家
     */
    private String expectcountry;

    public String getExpectcountry() {
        return expectcountry;
    }

    public void setExpectcountry(String expectcountry) {
        this.expectcountry = expectcountry;
    }

    /**
     * 期望薪资
     */
    private String expectsalary;

    public String getExpectsalary() {
        return expectsalary;
    }

    public void setExpectsalary(String expectsalary) {
        this.expectsalary = expectsalary;
    }


}
