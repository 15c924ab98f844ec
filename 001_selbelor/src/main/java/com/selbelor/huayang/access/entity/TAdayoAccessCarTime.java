/*
 * Records one entry or exit of a visiting car, linked to a TAdayoAccessCar row through carId, with
 * a direction flag and the time it happened.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆出入记录
 */
public class TAdayoAccessCarTime implements Serializable {

    private String id;    //主键
    private String carId;    //来访车辆ID
    /**
     * Uses the same 0 and 1 coding as platformAccessFlag in TAdayoAccessCar; a null flag is not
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

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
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
