/*
 * Holds the header of a purchase payment task: submitting department, preparer, dates, project,
 * contract and the amounts due and already paid. Each field is a private String with a plain
 * getter and setter, so values pass through unchanged. Money amounts stay text, and callers must
 * parse them before any sum or comparison.
 */
package com.belteren.tswp.entity;

public class WzcgFkEntity {
    /**
     * DepName and FM_DepName carry the same description but are separate fields with separate
     * accessors; writing one leaves the other unchanged.
     */
    private String DepName;       //申请部门名称
    /**
     * Held as text: a value such as "1200.50" must be parsed, for example with BigDecimal, before
     * arithmetic, and a null or empty string needs handling first.
     */
    private String FM_Money;        //需支付金额
    public String getFM_Money() {
        return FM_Money;
    }
    public void setFM_Money(String value) {
        this.FM_Money = value;
    }
    private String OPName;        //制单人姓名
    public String getOPName() {
        return OPName;
    }
    public void setOPName(String value) {
        this.OPName = value;
    }
    private String OPDate;        //制单日期
    public String getOPDate() {
        return OPDate;
    }
    public void setOPDate(String value) {
        this.OPDate = value;
    }
    public String getDepName() {
        return DepName;
    }
    public void setDepName(String value) {
        this.DepName = value;
    }
    private String FM_DLMan;        //制单人
    public String getFM_DLMan() {
        return FM_DLMan;
    }
    public void setFM_DLMan(String value) {
        this.FM_DLMan = value;
    }
    private String FM_DepName;      //申请部门名称
    public String getFM_DepName() {
        return FM_DepName;
    }
    public void setFM_DepName(String value) {
        this.FM_DepName = value;
    }

    /**
     * The lower-case jobcode gets accessors getJobcode and setJobcode, unlike the FM_ and FMS_
     * fields, whose accessor names keep the field's capitals.
     */
    private String jobcode;      //任务编号物资采购付款任务编号
    public String getJobcode() {
        return jobcode;
    }
    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }
    private String FM_Date;      // 提交日期
    public String getFM_Date() {
        return FM_Date;
    }
    public void setFM_Date(String value) {
        this.FM_Date = value;
    }
    private String FM_BUName;        //部门名称
    public String getFM_BUName() {
        return FM_BUName;
    }
    public void setFM_BUName(String value) {
        this.FM_BUName = value;
    }
    private String FM_PName;        //项目名称
    public String getFM_PName() {
        return FM_PName;
    }
    public void setFM_PName(String value) {
        this.FM_PName = value;
    }
    private String FMS_PBName;     //项目部位
    public String getFMS_PBName() {
        return FMS_PBName;
    }
    public void setFMS_PBName(String value) {
        this.FMS_PBName = value;
    }
    private String FMS_HTCode;        //合同编号
    public String getFMS_HTCode() {
        return FMS_HTCode;
    }
    public void setFMS_HTCode(String value) {
        this.FMS_HTCode = value;
    }
    private String FMS_HTName;        //合同名称
    public String getFMS_HTName() {
        return FMS_HTName;
    }
    public void setFMS_HTName(String value) {
        this.FMS_HTName = value;
    }
    /**
     * The contract amount and the already-paid amount are both text, so the remaining balance is
     * only available after parsing both: "5000" and "2000" give 3000.
     */
    private String FMS_HTMoney;          //合同金额
    public String getFMS_HTMoney() {
        return FMS_HTMoney;
    }
    public void setFMS_HTMoney(String value) {
        this.FMS_HTMoney = value;
    }


    private String FMS_AlreadyPay;              //已付金额
    public String getFMS_AlreadyPay() {
        return FMS_AlreadyPay;
    }
    public void setFMS_AlreadyPay(String value) {
        this.FMS_AlreadyPay = value;
    }
    private String FMS_Note;      //备注
    public String getFMS_Note() {
        return FMS_Note;
    }
    public void setFMS_Note(String value) {
        this.FMS_Note = value;
    }
    /**
     * Has no description; it is set and read only through these two accessors.
     */
    private String uuid;
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
