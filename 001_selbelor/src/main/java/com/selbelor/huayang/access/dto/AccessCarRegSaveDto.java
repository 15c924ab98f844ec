/*
 * Carries a vehicle registration to be saved, both new and existing: the supplier's SRM code, the
 * plate number and the image path. The fields are plain, with no checks, so any value, null
 * included, passes through.
 */
package com.selbelor.huayang.access.dto;

/**
 * 保存车辆备案
 */
public class AccessCarRegSaveDto {

    private String id;    //车辆备案ID，新增时为空
    private String companyCode;    //公司SRM编码
    private String carNum;    //车牌号
    private String headImg;    //车辆图片路径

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
}
