/*
 * Serializable month-report record that keeps its header fields as strings and holds a list of
 * PerMonthReportItem supplier lines. Swagger annotations give each field its API description, in
 * Chinese. Every string setter trims its input and turns null into null, so stored strings never
 * have leading or trailing whitespace. The list setter stores the given list as it is.
 */
package com.selbelor.huayang.performance.entity;

import com.selbelor.base.performance.entity.PerMonthReportItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;

@ApiModel("月报与供应商行")
public class MonthReportItem implements Serializable {
    @ApiModelProperty("ID")
    private String id;

    @ApiModelProperty("报表类型(物料)")
    private String monthReportType;

    @ApiModelProperty("报表时间")
    private String monthReportDate;

    @ApiModelProperty("报表名称")
    private String monthReportName;

    @ApiModelProperty("报表类型(日期)")
    private String monthReportDateType;

    /**
     * The field name is generic; the annotation says this holds whether the record is usable.
     */
    @ApiModelProperty("记录是否可用")
    private String attribute2;

    /**
     * Per its annotation, attribute3 holds the send status, even though the name does not say so.
     */
    @ApiModelProperty("发送状态")
    private String attribute3;

    @ApiModelProperty("备用字段4")
    private String attribute4;

    @ApiModelProperty("版本")
    private String detailVersion;

    /**
     * The type is ArrayList rather than List, so callers must pass an ArrayList or null.
     */
    @ApiModelProperty("供应商行")
    private ArrayList<PerMonthReportItem> monthReportItems;

    /**
     * A fixed serialVersionUID keeps the serialized form readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // For example, " A01 " is stored as "A01", while an all-blank string becomes an empty
        // string rather than null.
        this.id = id == null ? null : id.trim();
    }

    public String getMonthReportType() {
        return monthReportType;
    }

    public void setMonthReportType(String monthReportType) {
        this.monthReportType = monthReportType == null ? null : monthReportType.trim();
    }

    public String getMonthReportDate() {
        return monthReportDate;
    }

    public void setMonthReportDate(String monthReportDate) {
        this.monthReportDate = monthReportDate == null ? null : monthReportDate.trim();
    }

    public String getMonthReportName() {
        return monthReportName;
    }

    public void setMonthReportName(String monthReportName) {
        this.monthReportName = monthReportName == null ? null : monthReportName.trim();
    }

    public String getMonthReportDateType() {
        return monthReportDateType;
    }

    public void setMonthReportDateType(String monthReportDateType) {
        this.monthReportDateType = monthReportDateType == null ? null : monthReportDateType.trim();
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2 == null ? null : attribute2.trim();
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3 == null ? null : attribute3.trim();
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4 == null ? null : attribute4.trim();
    }

    public String getDetailVersion() {
        return detailVersion;
    }

    public void setDetailVersion(String detailVersion) {
        this.detailVersion = detailVersion == null ? null : detailVersion.trim();
    }

    public ArrayList<PerMonthReportItem> getMonthReportItems() {
        return monthReportItems;
    }

    public void setMonthReportItems(ArrayList<PerMonthReportItem> monthReportItems) {
        // The list is stored by reference, so later changes through the caller's list show up
        // here, and the reverse also holds.
        this.monthReportItems = monthReportItems;
    }

}
