/*
 * Vehicle attached to a visit application, linked by accessId, with its plate, image path, and a
 * platform entry/exit flag plus its display text.
 */
package com.selbelor.huayang.access.vo;

/**
 * 来访车辆
 */
public class AccessCarVo {

    private String id;    //主键
    /**
     * Refers to the visit application by its String ID, in the same form as the id of
     * AccessApplicationVo.
     */
    private String accessId;    //访问单ID
    private String carNum;    //车牌号
    private String headImg;    //车辆图片路径
    /**
     * Boxed Integer, so an unset flag reads as null; platformAccessFlagDesc is a separate field
     * and does not follow changes to it.
     */
    private Integer platformAccessFlag;    //平台出入 0进 1出
    private String platformAccessFlagDesc;    //平台出入描述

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

    public Integer getPlatformAccessFlag() {
        return platformAccessFlag;
    }

    public void setPlatformAccessFlag(Integer platformAccessFlag) {
        this.platformAccessFlag = platformAccessFlag;
    }

    public String getPlatformAccessFlagDesc() {
        return platformAccessFlagDesc;
    }

    public void setPlatformAccessFlagDesc(String platformAccessFlagDesc) {
        this.platformAccessFlagDesc = platformAccessFlagDesc;
    }
}
