/*
 * List-row view of a vehicle registration. It holds a company SRM code, a plate number, a stored
 * image path with a separate preview address for the same picture, how the registration was
 * created, and its timestamps. Nothing derives carImageUrl from headImg, so both must be filled.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;

/**
 * 车辆备案列表行
 */
public class AccessCarRegPageVo {

    private String id;    //主键
    private String companyCode;    //公司SRM编码
    private String carNum;    //车牌号
    private String headImg;    //车辆图片路径
    /**
     * Boxed code with no enum behind it in this class, so values other than 1 pass through
     * unchecked.
     */
    private Integer createType;    //创建方式 1 SRM
    private Date createTime;    //创建时间
    private Date updateTime;    //更新时间
    /**
     * headImg keeps the storage path while this holds the address a client can open; the two are
     * set independently.
     */
    private String carImageUrl;    //车辆图片预览地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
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

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public void setCarImageUrl(String carImageUrl) {
        this.carImageUrl = carImageUrl;
    }
}
