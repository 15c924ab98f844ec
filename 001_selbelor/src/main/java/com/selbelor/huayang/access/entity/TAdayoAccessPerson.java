/*
 * Holds one visiting person on a visit, linked by accessId and by supplier company code, with
 * name, ID card number, photo path, a gate direction flag, the registration's valid window and an
 * update time. TAdayoAccessPersonTime rows refer back to it through personId, and
 * TAdayoAccessPersonExample filters it by visit, company, ID card, name or id list.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 来访人员
 */
public class TAdayoAccessPerson implements Serializable {

    private String id;    //主键
    private String accessId;    //访问单ID
    private String companyCode;    //供应商SRM编码
    private String nickName;    //姓名
    /**
     * Matched exactly by TAdayoAccessPersonExample.andIdCardEqualTo, so the stored format must
     * match the query value.
     */
    private String idCard;    //身份证号
    private String headImg;    //头像路径
    /**
     * As an Integer this may be null, and values outside 0 and 1 are not rejected here.
     */
    private Integer gateAccessFlag;    //门岗出入 0进 1出
    /**
     * Together with expirationTime this bounds the period the registration applies; this class
     * does not check that effectiveTime comes first.
     */
    private Date effectiveTime;    //备案生效时间
    private Date expirationTime;    //备案失效时间
    private Date updateTime;    //更新时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getGateAccessFlag() {
        return gateAccessFlag;
    }

    public void setGateAccessFlag(Integer gateAccessFlag) {
        this.gateAccessFlag = gateAccessFlag;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
