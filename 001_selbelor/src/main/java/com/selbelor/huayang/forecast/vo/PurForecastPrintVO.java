/*
 * Carries one material line of the printed forecast: code, name and description, plus a list of
 * month and quantity pairs. The bean keeps the list in the order it is given and sorts nothing.
 */
package com.selbelor.huayang.forecast.vo;

import java.util.List;

/**
 * A material of the printed forecast with its quantity by month.
 */
public class PurForecastPrintVO {

    /**
     * Identifies the material; name and description are display text beside it.
     */
    private String materialCode;

    private String materialName;

    private String materialDesc;

    /** the quantity of each month, in month order */
    private List<ForecastDateAndNum> dateAndNum;

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    /**
     * Returns the list itself, so changes through it reach this object.
     */
    public List<ForecastDateAndNum> getDateAndNum() {
        return dateAndNum;
    }

    public void setDateAndNum(List<ForecastDateAndNum> dateAndNum) {
        this.dateAndNum = dateAndNum;
    }
}
