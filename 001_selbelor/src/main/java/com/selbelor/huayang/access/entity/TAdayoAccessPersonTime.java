/*
 * Records one gate entry or exit of a visiting person, linked to a TAdayoAccessPerson row through
 * personId, with a direction flag and its time.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 人员出入记录
 */
public class TAdayoAccessPersonTime implements Serializable {

    private String id;    //主键
    private String personId;    //来访人员ID
    /**
     * Uses the same 0-in, 1-out coding as gateAccessFlag on TAdayoAccessPerson; null is not
     * rejected here.
     */
    private Integer accessFlag;    //0进 1出
    private Date accessTime;    //出入时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Integer getAccessFlag() {
        return accessFlag;
    }

    public void setAccessFlag(Integer accessFlag) {
        this.accessFlag = accessFlag;
    }

    public Date getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(Date accessTime) {
        this.accessTime = accessTime;
    }
}
