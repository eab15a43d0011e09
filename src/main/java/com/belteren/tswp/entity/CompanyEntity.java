/*
 * Holds one company's registration record as plain string fields, with a getter and setter for
 * each and no validation, conversion or links between fields. Two field families sit side by side:
 * lowercase names such as buname, companyname and bu_province, and BU_-prefixed names such as
 * BU_Name and BU_Province. Writing a field in one family never updates its counterpart in the
 * other, so code that fills the object and code that reads it must use the same family. Being
 * Serializable, a full instance can be written to a Java object stream.
 */
package com.belteren.tswp.entity;

import java.io.Serializable;

public class CompanyEntity implements Serializable {
    /**
     * First family, with lowercase names; every field starts null.
     */
    private String buname;
    private String imagedata;
    private String companyname;
    private String socialcreditcode;
    private String businesslicensedata;
    private String contact;
    private String legalperson;
    private String legalpersoncardno;
    /**
     * This family holds codes for certificates 1 and 3 only; it has no certificate2code.
     */
    private String certificate1code;
    private String certificate3code;
    private String mobile;
    private String password;
    /**
     * openid, BU_ID and uuid each appear only once, with no twin in the other family.
     */
    private String openid;
    private String BU_ID;
    private String uuid;
    /**
     * Location fields run from province to city, county and street, followed by a free address
     * line.
     */
    private String bu_province;
    private String bu_city;
    private String bu_county;
    private String bu_street;
    private String bu_address;


    /**
     * Second family, with BU_-prefixed names: image, licence and certificate data, the name and
     * codes, legal person, location, and contact fields.
     */
    private String BU_ImageData;
    private String BU_ImageUrl;
    private String BU_BusinesslicenseData;
    private String BU_Certificate1Data;
    /**
     * Certificate 2 has data and base fields in this family but no code field, unlike certificates
     * 1 and 3.
     */
    private String BU_Certificate2Data;
    private String BU_Certificate3Data;
    private String BU_Name;
    private String BU_SocialCreditCode;
    private String BU_Certificate1Code;
    private String BU_Certificate3Code;
    private String BU_Businesslicense;
    private String BU_LegalPerson;
    private String BU_LegalPersonCardNo;
    /**
     * Each location level has a plain field and a separate Name field, such as BU_Province and
     * BU_ProvinceName. They are set independently and nothing keeps them consistent.
     */
    private String BU_Province;
    private String BU_ProvinceName;
    private String BU_City;
    private String BU_CityName;
    private String BU_County;
    private String BU_CountyName;
    private String BU_Street;
    private String BU_StreetName;
    private String BU_Address;

    /**
     * Contact, note and base certificate fields belong only to this family and have no lowercase
     * twins.
     */
    private String BU_LinkMan;
    private String BU_LinkTel;
    private String BU_Note;
    private String BU_Certificate1;
    private String BU_Certificate2;
    private String BU_Certificate3;


    /**
     * The accessors below are not grouped by family. Each one returns or replaces only its own
     * field.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Reads the lowercase certificate1code, not BU_Certificate1Code below; the two can hold
     * different values.
     */
    public String getCertificate1code() {
        return certificate1code;
    }

    public void setCertificate1code(String certificate1code) {
        this.certificate1code = certificate1code;
    }

    public String getCertificate3code() {
        return certificate3code;
    }

    public void setCertificate3code(String certificate3code) {
        this.certificate3code = certificate3code;
    }

    /**
     * Reads BU_Certificate1Code, which setCertificate1code never touches.
     */
    public String getBU_Certificate1Code() {
        return BU_Certificate1Code;
    }

    public void setBU_Certificate1Code(String BU_Certificate1Code) {
        this.BU_Certificate1Code = BU_Certificate1Code;
    }

    public String getBU_Certificate3Code() {
        return BU_Certificate3Code;
    }

    public void setBU_Certificate3Code(String BU_Certificate3Code) {
        this.BU_Certificate3Code = BU_Certificate3Code;
    }

    /**
     * BU_ID is the only id field spelled in capitals; there is no lowercase bu_id alongside it.
     */
    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    public String getBuname() {
        return buname;
    }

    public void setBuname(String buname) {
        this.buname = buname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * BU_ImageData and BU_ImageUrl are independent: setting one neither clears nor derives the
     * other.
     */
    public String getBU_ImageData() {
        return BU_ImageData;
    }

    public void setBU_ImageData(String BU_ImageData) {
        this.BU_ImageData = BU_ImageData;
    }

    public String getBU_ImageUrl() {
        return BU_ImageUrl;
    }

    public void setBU_ImageUrl(String BU_ImageUrl) {
        this.BU_ImageUrl = BU_ImageUrl;
    }

    public String getBU_BusinesslicenseData() {
        return BU_BusinesslicenseData;
    }

    public void setBU_BusinesslicenseData(String BU_BusinesslicenseData) {
        this.BU_BusinesslicenseData = BU_BusinesslicenseData;
    }

    public String getBU_Certificate1Data() {
        return BU_Certificate1Data;
    }

    public void setBU_Certificate1Data(String BU_Certificate1Data) {
        this.BU_Certificate1Data = BU_Certificate1Data;
    }

    public String getBU_Certificate2Data() {
        return BU_Certificate2Data;
    }

    public void setBU_Certificate2Data(String BU_Certificate2Data) {
        this.BU_Certificate2Data = BU_Certificate2Data;
    }

    public String getBU_Certificate3Data() {
        return BU_Certificate3Data;
    }

    public void setBU_Certificate3Data(String BU_Certificate3Data) {
        this.BU_Certificate3Data = BU_Certificate3Data;
    }

    /**
     * BU_Name and the lowercase buname and companyname are three separate fields; setting any one
     * leaves the others unchanged.
     */
    public String getBU_Name() {
        return BU_Name;
    }

    public void setBU_Name(String BU_Name) {
        this.BU_Name = BU_Name;
    }

    public String getBU_SocialCreditCode() {
        return BU_SocialCreditCode;
    }

    public void setBU_SocialCreditCode(String BU_SocialCreditCode) {
        this.BU_SocialCreditCode = BU_SocialCreditCode;
    }

    public String getBU_Businesslicense() {
        return BU_Businesslicense;
    }

    public void setBU_Businesslicense(String BU_Businesslicense) {
        this.BU_Businesslicense = BU_Businesslicense;
    }

    public String getBU_LegalPerson() {
        return BU_LegalPerson;
    }

    public void setBU_LegalPerson(String BU_LegalPerson) {
        this.BU_LegalPerson = BU_LegalPerson;
    }

    public String getBU_LegalPersonCardNo() {
        return BU_LegalPersonCardNo;
    }

    public void setBU_LegalPersonCardNo(String BU_LegalPersonCardNo) {
        this.BU_LegalPersonCardNo = BU_LegalPersonCardNo;
    }

    /**
     * Setting BU_Province leaves BU_ProvinceName as it was, and the same holds at each lower
     * location level. Callers must update both when both are shown.
     */
    public String getBU_Province() {
        return BU_Province;
    }

    public void setBU_Province(String BU_Province) {
        this.BU_Province = BU_Province;
    }

    public String getBU_City() {
        return BU_City;
    }

    public void setBU_City(String BU_City) {
        this.BU_City = BU_City;
    }

    public String getBU_County() {
        return BU_County;
    }

    public void setBU_County(String BU_County) {
        this.BU_County = BU_County;
    }

    public String getBU_Street() {
        return BU_Street;
    }

    public void setBU_Street(String BU_Street) {
        this.BU_Street = BU_Street;
    }

    public String getBU_Address() {
        return BU_Address;
    }

    public void setBU_Address(String BU_Address) {
        this.BU_Address = BU_Address;
    }

    /**
     * Returns the stored name as given; it is never looked up from BU_Province.
     */
    public String getBU_ProvinceName() {
        return BU_ProvinceName;
    }

    public void setBU_ProvinceName(String BU_ProvinceName) {
        this.BU_ProvinceName = BU_ProvinceName;
    }

    public String getBU_CityName() {
        return BU_CityName;
    }

    public void setBU_CityName(String BU_CityName) {
        this.BU_CityName = BU_CityName;
    }

    public String getBU_CountyName() {
        return BU_CountyName;
    }

    public void setBU_CountyName(String BU_CountyName) {
        this.BU_CountyName = BU_CountyName;
    }

    public String getBU_StreetName() {
        return BU_StreetName;
    }

    public void setBU_StreetName(String BU_StreetName) {
        this.BU_StreetName = BU_StreetName;
    }

    public String getBU_LinkMan() {
        return BU_LinkMan;
    }

    public void setBU_LinkMan(String BU_LinkMan) {
        this.BU_LinkMan = BU_LinkMan;
    }

    public String getBU_LinkTel() {
        return BU_LinkTel;
    }

    public void setBU_LinkTel(String BU_LinkTel) {
        this.BU_LinkTel = BU_LinkTel;
    }

    public String getBU_Note() {
        return BU_Note;
    }

    public void setBU_Note(String BU_Note) {
        this.BU_Note = BU_Note;
    }

    public String getBU_Certificate1() {
        return BU_Certificate1;
    }

    public void setBU_Certificate1(String BU_Certificate1) {
        this.BU_Certificate1 = BU_Certificate1;
    }

    public String getBU_Certificate2() {
        return BU_Certificate2;
    }

    public void setBU_Certificate2(String BU_Certificate2) {
        this.BU_Certificate2 = BU_Certificate2;
    }

    public String getBU_Certificate3() {
        return BU_Certificate3;
    }

    public void setBU_Certificate3(String BU_Certificate3) {
        this.BU_Certificate3 = BU_Certificate3;
    }

    /**
     * mobile has no BU_ twin; the nearest BU_ contact field, BU_LinkTel, is stored separately.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * setImagedata writes only imagedata and leaves BU_ImageData untouched. The same holds for
     * every lowercase and BU_ pair.
     */
    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getSocialcreditcode() {
        return socialcreditcode;
    }

    public void setSocialcreditcode(String socialcreditcode) {
        this.socialcreditcode = socialcreditcode;
    }

    public String getBusinesslicensedata() {
        return businesslicensedata;
    }

    public void setBusinesslicensedata(String businesslicensedata) {
        this.businesslicensedata = businesslicensedata;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLegalperson() {
        return legalperson;
    }

    public void setLegalperson(String legalperson) {
        this.legalperson = legalperson;
    }

    public String getLegalpersoncardno() {
        return legalpersoncardno;
    }

    public void setLegalpersoncardno(String legalpersoncardno) {
        this.legalpersoncardno = legalpersoncardno;
    }

    /**
     * These lowercase location accessors have no Name variants, unlike the BU_ family.
     */
    public String getBu_province() {
        return bu_province;
    }

    public void setBu_province(String bu_province) {
        this.bu_province = bu_province;
    }

    public String getBu_city() {
        return bu_city;
    }

    public void setBu_city(String bu_city) {
        this.bu_city = bu_city;
    }

    public String getBu_county() {
        return bu_county;
    }

    public void setBu_county(String bu_county) {
        this.bu_county = bu_county;
    }

    public String getBu_street() {
        return bu_street;
    }

    public void setBu_street(String bu_street) {
        this.bu_street = bu_street;
    }

    /**
     * bu_address and BU_Address are separate fields; an address set through one accessor is not
     * visible through the other.
     */
    public String getBu_address() {
        return bu_address;
    }

    public void setBu_address(String bu_address) {
        this.bu_address = bu_address;
    }
}
