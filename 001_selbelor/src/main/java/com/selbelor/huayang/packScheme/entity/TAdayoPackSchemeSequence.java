/*
 * Holds one serial-number row: a Long counter, the date it belongs to and a code string. Each sits
 * behind a plain getter and setter with no validation or default, so all three start as null.
 */
package com.selbelor.huayang.packScheme.entity;

import java.util.Date;

/**   
 * @Description: 流水号表实体类
 */
public class TAdayoPackSchemeSequence {
		
	private Long sequence;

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
