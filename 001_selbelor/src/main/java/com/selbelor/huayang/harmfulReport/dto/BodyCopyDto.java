/*
 * Pairs a material code with a harmful report body row, in a plain bean.
 */
package com.selbelor.huayang.harmfulReport.dto;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;

public class BodyCopyDto {

    /**
     * Held apart from the material code inside detail, so the two values can differ.
     */
    private String materialCode;

    private TAdayoHarmfulReportBody detail;

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public TAdayoHarmfulReportBody getDetail() {
        return detail;
    }

    public void setDetail(TAdayoHarmfulReportBody detail) {
        this.detail = detail;
    }
}
