/*
 * Holds one visit order's trip times as three departure/arrival pairs: the times first set, the
 * times asked for in a change, and the times finally confirmed. It is a plain getter/setter bean
 * with no logic, so any rule linking the pairs, such as which pair wins, lives with the code that
 * fills it.
 */
package com.selbelor.huayang.access.vo;

import java.util.Date;

/**
 * 行程修改数据
 */
public class AccessTimeChangeDataVo {

    private String id;    //访问单ID
    private Date originalDepartureTime;    //原出发时间
    private Date originalArrivalTime;    //原到达时间
    private Date updateDepartureTime;    //修改后的出发时间
    private Date updateArrivalTime;    //修改后的到达时间
    /**
     * The confirmed pair is kept apart from both the original and the updated pairs, so reading it
     * alone never shows which of the two was accepted; compare it against them when that matters.
     */
    private Date departureTime;    //最终确认出发时间
    private Date arrivalTime;    //最终确认到达时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Date getUpdateDepartureTime() {
        return updateDepartureTime;
    }

    public void setUpdateDepartureTime(Date updateDepartureTime) {
        this.updateDepartureTime = updateDepartureTime;
    }

    public Date getUpdateArrivalTime() {
        return updateArrivalTime;
    }

    public void setUpdateArrivalTime(Date updateArrivalTime) {
        this.updateArrivalTime = updateArrivalTime;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    /**
     * Setters keep the caller's Date object itself, not a copy, so changing that Date afterwards
     * also changes the value held here.
     */
    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
