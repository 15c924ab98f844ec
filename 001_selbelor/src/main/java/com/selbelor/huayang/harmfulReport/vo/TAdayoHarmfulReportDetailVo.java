/*
 * Extends the harmful-report detail entity with a count, a head id and a finish flag, so one
 * object carries these extra values together with the detail columns. countNum is a primitive int,
 * so it reads 0 rather than null when it is never set.
 */
package com.selbelor.huayang.harmfulReport.vo;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;

/**
 * @title: TAdayoHarmfulReportDetailVo
 * @description: 有害报表Vo
 *
 */
public class TAdayoHarmfulReportDetailVo extends TAdayoHarmfulReportDetail {

    /**
     * 数量
     */
    private int countNum;

    private String headId;

    private String finishFlag;

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }
}
