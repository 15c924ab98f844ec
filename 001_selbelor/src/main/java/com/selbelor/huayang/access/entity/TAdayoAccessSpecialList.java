/*
 * Plain Serializable record of one special-list entry: a person identified by name and ID card
 * number under a supplier SRM code, with a type code, a reason, and who created it and when. It
 * has only getters and setters with no validation, so any field may be null.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 赤橙黄绿名单
 */
public class TAdayoAccessSpecialList implements Serializable {

    private String id;    //主键
    private String name;    //姓名
    private String idCard;    //身份证号
    private String companySrmCode;    //供应商SRM编码
    /**
     * Stored as the raw Integer code, e.g. 1 for SpecialListTypeEnum.BAN, so callers compare it
     * with getCode() via equals, since both sides are boxed Integers.
     */
    private Integer type;    //名单类型 SpecialListTypeEnum
    private String reason;    //判定理由
    private String createName;    //创建人
    private String createLoginName;    //创建人账号
    /**
     * java.util.Date is mutable and getCreateTime returns this stored reference itself, so a
     * caller that changes the returned object changes this record.
     */
    private Date createTime;    //创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateLoginName() {
        return createLoginName;
    }

    public void setCreateLoginName(String createLoginName) {
        this.createLoginName = createLoginName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
