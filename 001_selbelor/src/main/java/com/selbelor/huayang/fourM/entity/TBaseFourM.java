/*
 * Holds one FourM record: id, who made it and when, a report type and the FourM date, in a plain
 * bean with accessors only.
 */
package com.selbelor.huayang.fourM.entity;

import java.util.Date;

public class TBaseFourM {

    private String id;

    private String createMan;

    private Date createTime;

    /**
     * Report type as free text; this class fixes no set of values.
     */
    private String reportType;

    /**
     * The date that TBaseFourMExample matches by equality on the FOUR_MDATE column.
     */
    private Date fourMDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Date getFourMDate() {
        return fourMDate;
    }

    public void setFourMDate(Date fourMDate) {
        this.fourMDate = fourMDate;
    }
}
