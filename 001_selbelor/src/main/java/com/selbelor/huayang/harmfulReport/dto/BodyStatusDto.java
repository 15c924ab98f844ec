/*
 * Pairs a list of harmful report body rows with a single reject reason, so one reason goes with
 * every row in the list; both fields stay null until set.
 */
package com.selbelor.huayang.harmfulReport.dto;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;

import java.util.List;

public class BodyStatusDto {
    private List<TAdayoHarmfulReportBody> list;
    private String rejectReason;

    public List<TAdayoHarmfulReportBody> getList() {
        return list;
    }

    public void setList(List<TAdayoHarmfulReportBody> list) {
        this.list = list;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
