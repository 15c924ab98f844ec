/*
 * Carries one head ID together with a list of harmful report body rows, so a single request can
 * pass both; both fields stay null until set.
 */
package com.selbelor.huayang.harmfulReport.dto;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;

import java.util.List;

public class BodyAndHeadIdDto {
    private String headId;
    private List<TAdayoHarmfulReportBody> list;

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public List<TAdayoHarmfulReportBody> getList() {
        return list;
    }

    public void setList(List<TAdayoHarmfulReportBody> list) {
        this.list = list;
    }
}
