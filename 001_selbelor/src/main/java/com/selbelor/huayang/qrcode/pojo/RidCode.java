/*
 * Carries one row of a supplier company's RID counter: the company's SRM code, the serial number
 * to hand out next, and when it last changed. RidCodeExample looks these rows up by that code.
 */
package com.selbelor.huayang.qrcode.pojo;

import java.util.Date;

/**
 * The next RID serial number (suffixindex) of a supplier company.
 */
public class RidCode {

    private String id;

    private String companySrmCode;

    /**
     * A Long wrapper, so it is null when never set, and unboxing a null here throws
     * NullPointerException.
     */
    private Long suffixindex;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Long getSuffixindex() {
        return suffixindex;
    }

    public void setSuffixindex(Long suffixindex) {
        this.suffixindex = suffixindex;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
