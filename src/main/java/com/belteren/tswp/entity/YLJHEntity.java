/*
 * Holds the header of a material task: job code and status, request date and type fields, project,
 * accounting department, applicant, entry and terminal preparer details, and task department.
 * Every field is a private String next to its own getter and setter. No field has validation or a
 * default, and no field is tied to another, so paired code and name fields can disagree unless the
 * caller sets both.
 */
package com.belteren.tswp.entity;

public class YLJHEntity {
    /**
     * Accessor names copy the field's capitals. Under JavaBeans rules getJobCode yields the
     * property jobCode, while getCG_Date yields CG_Date, because a name that starts with two
     * capitals is not decapitalized; any tool binding by property name sees these forms.
     */
    private String JobCode;
    public String getJobCode() {
        return JobCode;
    }
    public void setJobCode(String value) {
        this.JobCode = value;
    }

    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    private String Jobstatus;
    public String getJobstatus() {
        return Jobstatus;
    }
    public void setJobstatus(String value) {
        this.Jobstatus = value;
    }

    /**
     * Dates are stored as strings in whatever format the source supplies, so ordering them as text
     * matches date order only for zero-padded year-first formats.
     */
    private String CG_Date;             //申请日期
    public String getCG_Date() {
        return CG_Date;
    }
    public void setCG_Date(String value) {
        this.CG_Date = value;
    }

    private String CG_SHType;           //用料类别
    public String getCG_SHType() {
        return CG_SHType;
    }
    public void setCG_SHType(String value) {
        this.CG_SHType = value;
    }

    private String CG_XQLXName;         //需求类型
    public String getCG_XQLXName() {
        return CG_XQLXName;
    }
    public void setCG_XQLXName(String value) {
        this.CG_XQLXName = value;
    }

    /**
     * The yes/no answer is text, not a boolean, so callers compare the string value.
     */
    private String CG_SFZB;             //是否暂估入库
    public String getCG_SFZB() {
        return CG_SFZB;
    }
    public void setCG_SFZB(String value) {
        this.CG_SFZB = value;
    }

    /**
     * The code and name pairs CG_PBCode/CG_PBName, CG_FZDep/CG_FZDepName, CG_BUID/CG_BUName and
     * Dep/DepName are independent fields; updating a code does not update its name.
     */
    private String CG_PBCode;           //项目编码
    public String getCG_PBCode() {
        return CG_PBCode;
    }
    public void setCG_PBCode(String value) {
        this.CG_PBCode = value;
    }

    private String CG_PBName;           //项目名称
    public String getCG_PBName() {
        return CG_PBName;
    }

    public void setCG_PBName(String value) {
        this.CG_PBName = value;
    }

    private String CG_FZDep;          //分账部门
    public String getCG_FZDep() {
        return CG_FZDep;
    }
    public void setCG_FZDep(String value) {
        this.CG_FZDep = value;
    }

    private String CG_FZDepName;     //分账部门名称
    public String getCG_FZDepName() {
        return CG_FZDepName;
    }
    public void setCG_FZDepName(String value) {
        this.CG_FZDepName = value;
    }

    private String CG_LinkMan;        //申请人
    public String getCG_LinkMan() {
        return CG_LinkMan;
    }
    public void setCG_LinkMan(String value) {
        this.CG_LinkMan = value;
    }

    private String CG_LinkTel;       //联系电话
    public String getCG_LinkTel() {
        return CG_LinkTel;
    }
    public void setCG_LinkTel(String value) {
        this.CG_LinkTel = value;
    }

    private String CG_BUID;         //录入人所属的部门id
    public String getCG_BUID() {
        return CG_BUID;
    }
    public void setCG_BUID(String value) {
        this.CG_BUID = value;
    }

    private String CG_BUName;   //录入人所在的部门名称
    public String getCG_BUName() {
        return CG_BUName;
    }
    public void setCG_BUName(String value) {
        this.CG_BUName = value;
    }

    private String CG_DLMan;    //申请人所在部门
    public String getCG_DLMan() {
        return CG_DLMan;
    }
    public void setCG_DLMan(String value) {
        this.CG_DLMan = value;
    }

    /**
     * A count held as text: incrementing it needs Integer.parseInt first, so "2" becomes 3, and a
     * null or empty value throws NumberFormatException.
     */
    private String CG_VNo;          //被导出次数
    public String getCG_VNo() {
        return CG_VNo;
    }
    public void setCG_VNo(String value) {
        this.CG_VNo = value;
    }

    private String CG_PName;            //项目编号
    public String getCG_PName() {
        return CG_PName;
    }
    public void setCG_PName(String value) {
        this.CG_PName = value;
    }

    private String CG_DepName;              //终端所在部门
    public String getCG_DepName() {
        return CG_DepName;
    }
    public void setCG_DepName(String value) {
        this.CG_DepName = value;
    }

    /**
     * OPCode, OPName and OPDate describe the terminal preparer and are kept apart from the
     * applicant fields CG_LinkMan and CG_LinkTel.
     */
    private String OPCode;          //终端制定者部门id
    public String getOPCode() {
        return OPCode;
    }
    public void setOPCode(String value) {
        this.OPCode = value;
    }

    private String OPName;        //终端制单人姓名
    public String getOPName() {
        return OPName;
    }
    public void setOPName(String value) {
        this.OPName = value;
    }

    private String OPDate;          //终端制单时间
    public String getOPDate() {
        return OPDate;
    }
    public void setOPDate(String value) {
        this.OPDate = value;
    }

    private String Dep;         //任务表部门
    public String getDep() {
        return Dep;
    }
    public void setDep(String value) {
        this.Dep = value;
    }

    private String DepName;         //领料任务部门名称
    public String getDepName() {
        return DepName;
    }
    public void setDepName(String value) {
        this.DepName = value;
    }

    /**
     * The lower-case uuid gives the property uuid, while Dep's getter gives the property dep under
     * the same decapitalizing rule.
     */
    private String uuid;         //任务表id
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
