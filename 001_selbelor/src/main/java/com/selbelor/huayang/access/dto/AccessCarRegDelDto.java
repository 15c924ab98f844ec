/*
 * Carries a request to delete one vehicle registration: the registration id and the stored path of
 * its image.
 */
package com.selbelor.huayang.access.dto;

/**
 * 删除车辆备案
 */
public class AccessCarRegDelDto {

    private String id;    //车辆备案ID
    private String headImg;    //车辆图片路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
