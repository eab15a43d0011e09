/*
 * Carries the six values of a registration form and turns them into an ordered map of request
 * parameters. The fields are public and also have bean accessors, so values can be set either way
 * before toMap reads them through the getters.
 */
package com.belteren.tswp.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serializable, so an instance can be written through Java serialization; every field is a String
 * or an int, and both can be serialized.
 */
public class RegisterEntity implements Serializable {
    public String hy_account;      //账户
    public String yzm;             //验证码
    public String hy_password;     //密码
    public int hy_type;
    public String car_number;      //营运车号
    public int car_type;

    public String getHy_account() {
        return hy_account;
    }

    public void setHy_account(String hy_account) {
        this.hy_account = hy_account;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getHy_password() {
        return hy_password;
    }

    public void setHy_password(String hy_password) {
        this.hy_password = hy_password;
    }

    public int getHy_type() {
        return hy_type;
    }

    public void setHy_type(int hy_type) {
        this.hy_type = hy_type;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public RegisterEntity() {
    }

    public RegisterEntity(String hy_account, String yzm, String hy_password, int hy_type, String car_number, int car_type) {
        this.hy_account = hy_account;
        this.yzm = yzm;
        this.hy_password = hy_password;
        this.hy_type = hy_type;
        this.car_number = car_number;
        this.car_type = car_type;
    }
    /**
     * Reads the argument, not the receiver, so x.toMap(y) returns y's values, and a null argument
     * throws NullPointerException. LinkedHashMap keeps insertion order, so the keys come out as
     * hy_account, yzm, hy_password, hy_type, car_number, car_type. Unset String fields go in as
     * null values.
     */
    public Map<String,String> toMap(RegisterEntity entity){
        Map<String,String> map = new LinkedHashMap<>();
        map.put("hy_account",entity.getHy_account());
        map.put("yzm",entity.getYzm());
        map.put("hy_password",entity.getHy_password());
        // Ints become text by concatenation: hy_type 3 gives "3", and a field never set gives "0".
        map.put("hy_type",""+entity.getHy_type());
        map.put("car_number",entity.getCar_number());
        map.put("car_type",""+entity.getCar_type());
        return map;
    }

}
