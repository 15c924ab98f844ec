/*
 * List-row view of a visit application that is being changed. It holds raw codes for type, reason
 * and status alongside their display strings, the changed and original departure and arrival times
 * side by side, supplier identity, head count and two Base64 images. Its fields and accessors
 * match AccessApplicationPageVo one for one, so a mapping written for one fits the other. Nothing
 * is computed here; every value, including the desc strings, must be set by the caller, and any of
 * them may be null.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;

/**
 * 变更中的来访申请列表行
 */
public class AccessApplicationChangePageVo {

    private String id;    //访问单ID（公司编码+日期+流水号）
    /**
     * type, reason and status are stored as Integer codes; the matching typeDesc, reasonDesc and
     * statusDesc are separate fields that stay null unless filled in, so changing a code does not
     * update its text.
     */
    private Integer type;    //来访类型 AccessTypeEnum
    private Integer reason;    //来访事由 AccessReasonEnum
    private Integer status;    //状态 AccessStatusEnum
    /**
     * Boxed Integer holding 1 or 0, so check it with Integer.valueOf(1).equals(changeStatus);
     * unboxing a null value throws NullPointerException.
     */
    private Integer changeStatus;    //变更中 1是 0否
    private String accessCompany;    //来访单位
    private String departureAddress;    //出发地点
    private Date departureTime;    //出发时间
    private Date arrivalTime;    //到达时间
    /**
     * The original times sit next to departureTime and arrivalTime so a row can show the schedule
     * before and after the change; both pairs are independent fields, and nothing here keeps them
     * consistent.
     */
    private Date originalDepartureTime;    //原出发时间
    private Date originalArrivalTime;    //原到达时间
    /**
     * Express number and company are plain strings with no link to any delivery type here; they
     * may be null for rows that carry no delivery.
     */
    private String expressNumber;    //快递单号
    private String expressCompany;    //快递公司
    private String companyId;    //供应商公司ID
    private String companyCode;    //供应商SRM编码
    private String companyName;    //供应商名称
    /**
     * Integer rather than int, so an unset count reads as null, not 0.
     */
    private Integer totalPersonNum;    //申请人数
    /**
     * Holds image bytes as Base64 text, which can be large; e.g.
     * QRCodeUtils.generateOneDimensionalCodeBase64 returns such a string without a data: prefix.
     */
    private String mergeQrcode;    //访问单条码 base64
    private String wechatQrcode;    //小程序码 base64
    private Date createTime;    //创建时间
    private Date updateTime;    //更新时间
    private String typeDesc;    //来访类型描述
    private String reasonDesc;    //来访事由描述
    private String statusDesc;    //状态描述

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(Integer changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getAccessCompany() {
        return accessCompany;
    }

    public void setAccessCompany(String accessCompany) {
        this.accessCompany = accessCompany;
    }

    public String getDepartureAddress() {
        return departureAddress;
    }

    public void setDepartureAddress(String departureAddress) {
        this.departureAddress = departureAddress;
    }

    /**
     * The getters hand out the stored Date itself; java.util.Date is mutable, so a caller that
     * modifies it alters this row.
     */
    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Date getOriginalDepartureTime() {
        return originalDepartureTime;
    }

    public void setOriginalDepartureTime(Date originalDepartureTime) {
        this.originalDepartureTime = originalDepartureTime;
    }

    public Date getOriginalArrivalTime() {
        return originalArrivalTime;
    }

    public void setOriginalArrivalTime(Date originalArrivalTime) {
        this.originalArrivalTime = originalArrivalTime;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getTotalPersonNum() {
        return totalPersonNum;
    }

    public void setTotalPersonNum(Integer totalPersonNum) {
        this.totalPersonNum = totalPersonNum;
    }

    public String getMergeQrcode() {
        return mergeQrcode;
    }

    public void setMergeQrcode(String mergeQrcode) {
        this.mergeQrcode = mergeQrcode;
    }

    public String getWechatQrcode() {
        return wechatQrcode;
    }

    public void setWechatQrcode(String wechatQrcode) {
        this.wechatQrcode = wechatQrcode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
