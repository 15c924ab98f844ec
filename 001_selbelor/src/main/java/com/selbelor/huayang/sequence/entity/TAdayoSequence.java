/*
 * Holds one sequence row: type selects the row and seqNum holds its counter.
 */
package com.selbelor.huayang.sequence.entity;

import java.util.Date;

/**
 * Current sequence number of one sequence type.
 */
public class TAdayoSequence {

    private String id;

    private String type;

    /**
     * An Integer, so it is null until loaded or set, and reading it into an int would throw.
     */
    private Integer seqNum;

    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(Integer seqNum) {
        this.seqNum = seqNum;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
