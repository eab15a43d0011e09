/*
 * Describes one material detail row for a SmartTable grid, titled by the class annotation with a
 * count row enabled. Each annotated String field becomes a column placed by its id, not by
 * declaration order. getTableColumn returns the same headers and field names as one fixed string.
 */
package com.belteren.tswp.entity;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "要料明细", count = true)
public class YLSub {
    private String uuid;
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    // 明细物资编码
    @SmartColumn(id = 1, name = "物资编码")
    private String CG_SMCode;
    public String getSMT_Name() {
        return SMT_Name;
    }

    public void setSMT_Name(String value) {
        this.SMT_Name = value;
    }



    /**
     * The field and annotation come after its accessors, but id 2 still places this column right
     * after the material code column.
     */
    @SmartColumn(id = 2, name = "存货分类")
    private String SMT_Name;

        public String getCG_SMCode() {
        return CG_SMCode;
    }

    public void setCG_SMCode(String value) {
        this.CG_SMCode = value;
    }


    //物资名称
    @SmartColumn(id = 3, name = "物资名称")
    private String CG_SMName;

    public String getCG_SMName() {
        return CG_SMName;
    }

    public void setCG_SMName(String value) {
        this.CG_SMName = value;
    }


    //物资规格型号
    @SmartColumn(id = 4, name = "规格型号")
    private String CG_SMSpec;
    public String getCG_SMSpec() {
        return CG_SMSpec;
    }

    public void setCG_SMSpec(String value) {
        this.CG_SMSpec = value;
    }


    //计量单位
    @SmartColumn(id = 5, name = "计量单位")
    private String CG_SMUnit;
    public String getCG_SMUnit() {
        return CG_SMUnit;
    }

    public void setCG_SMUnit(String value) {
        this.CG_SMUnit = value;
    }

    //数量
    @SmartColumn(id = 6, name = "数量")
    private String Num;
    public String getNum() {
        return Num;
    }

    public void setNum(String value) {
        this.Num = value;
    }

    //批复数量
    @SmartColumn(id = 8, name = "批复数量")
    private String PFNum;
    /**
     * PFNum is declared before XQDate but has column id 8 against XQDate's 7, so the date column
     * is shown before the approved quantity.
     */
    public String getPFNum() {
        return PFNum;
    }

    public void setPFNum(String value) {
        this.PFNum = value;
    }

    //需求日期
    @SmartColumn(id = 7, name = "需求日期")
    private String XQDate;
    public String getXQDate() {
        return XQDate;
    }

    public void setXQDate(String value) {
        this.XQDate = value;
    }

    //使用部位
    @SmartColumn(id = 9, name = "使用部位")
    private String SYPlace;
    public String getSYPlace() {
        return SYPlace;
    }

    public void setSYPlace(String value) {
        this.SYPlace = value;
    }

    //备注
    @SmartColumn(id = 10, name = "备注")
    private String Note;
    public String getNote() {
        return Note;
    }

    public void setNote(String value) {
        this.Note = value;
    }
    /**
     * Each comma-separated entry joins a header and a field name with a hyphen, as in "数量-Num".
     * Splitting on commas gives ten entries in column id order 1 to 10. The text is fixed, so
     * renaming a field or a header needs a matching edit here.
     */
    public String getTableColumn(){
        return "物资编码-CG_SMCode,存货分类-SMT_Name,物资名称-CG_SMName,规格型号-CG_SMSpec,计量单位-CG_SMUnit,数量-Num,需求日期-XQDate,批复数量-PFNum,使用部位-SYPlace,备注-Note";
    }
};
