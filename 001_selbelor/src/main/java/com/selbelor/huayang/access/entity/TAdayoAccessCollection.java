/*
 * Holds one combined visit record: the visited unit, delivery details, the supplier company, two
 * base64 code images, and submit and finish state with who finished it. TAdayoAccessRel rows point
 * back to it through accessCollectionId, and TAdayoAccessCollectionExample filters it by the
 * submit and finish flags. Fields are set and read only through getters and setters, so any order
 * between submitting and finishing is kept by callers.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 一人一车一码
 */
public class TAdayoAccessCollection implements Serializable {

    /**
     * Doubles as the visit id; other rows refer to it by this value, as TAdayoAccessRel does with
     * accessCollectionId.
     */
    private String id;    //访问ID
    private String accessCompany;    //受访单位
    /**
     * An Integer code whose meanings live in DeliveryTypeEnum; it is not checked against that enum
     * here, and null is allowed.
     */
    private Integer deliveryType;    //送货方式 DeliveryTypeEnum
    private String deliveryAddress;    //出发地点
    /**
     * Both times are plain Date fields that callers set separately.
     */
    private Date deliveryDate;    //出发时间
    private Date arrivalDate;    //到达时间
    /**
     * The express number and company may both stay null, since nothing here requires them.
     */
    private String expressNumber;    //快递单号
    private String expressCompany;    //快递公司
    private String companyId;    //供应商公司ID
    private String companyCode;    //供应商SRM编码
    private String companyName;    //供应商名称
    /**
     * Both codes are held as base64 text rather than bytes, so they can be large strings.
     */
    private String mergeQrcode;    //访问条码 base64
    private String wechatQrcode;    //小程序码 base64
    /**
     * 1 means submitted and 0 means not; TAdayoAccessCollectionExample.andSubmitFlagEqualTo
     * filters on this value.
     */
    private Integer submitFlag;    //已提交 1是 0否
    /**
     * Set by callers; nothing here ties it to submitFlag.
     */
    private Date submitDate;    //提交时间
    /**
     * 1 means finished and 0 means not; andFinishFlagEqualTo filters on it, and passing 0 selects
     * rows not yet finished.
     */
    private Integer finishFlag;    //已结束 1是 0否
    private String finishName;    //结束人
    private String finishOpenId;    //结束人openid
    private Date finishDate;    //结束时间
    /**
     * Kept apart from submitDate, so a record can exist well before it is submitted.
     */
    private Date createDate;    //创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessCompany() {
        return accessCompany;
    }

    public void setAccessCompany(String accessCompany) {
        this.accessCompany = accessCompany;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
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

    public Integer getSubmitFlag() {
        return submitFlag;
    }

    public void setSubmitFlag(Integer submitFlag) {
        this.submitFlag = submitFlag;
    }

    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    public Integer getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(Integer finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getFinishName() {
        return finishName;
    }

    public void setFinishName(String finishName) {
        this.finishName = finishName;
    }

    public String getFinishOpenId() {
        return finishOpenId;
    }

    public void setFinishOpenId(String finishOpenId) {
        this.finishOpenId = finishOpenId;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
