/*
 * Holds one row of a sequence table: a Long counter, the Date it belongs to and a String code.
 * Fields are null until set, and nothing here increments the counter.
 */
package com.selbelor.huayang.harmfulReport.entity;

import java.util.Date;

/**
 * 序列表
 */
public class TAdayoHarmfulSequence {
    private  Long sequence;
    private Date seqDate;
    private String code;

    public Long getSequence() {
        return sequence;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    public Date getSeqDate() {
        return seqDate;
    }

    public void setSeqDate(Date seqDate) {
        this.seqDate = seqDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
