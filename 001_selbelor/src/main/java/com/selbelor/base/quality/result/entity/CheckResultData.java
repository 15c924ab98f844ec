/*
 * Holds one measured-value row of a check report as a String id plus checkResultId, the value that
 * queryByCheckResultId and CheckResultDataExample look rows up by.
 */
package com.selbelor.base.quality.result.entity;

/**
 * A measured value of a check report.
 */
public class CheckResultData {

    private String id;

    private String checkResultId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckResultId() {
        return checkResultId;
    }

    public void setCheckResultId(String checkResultId) {
        this.checkResultId = checkResultId;
    }
}
