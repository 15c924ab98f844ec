/*
 * Carries a change of visit times for one visit order: the departure and arrival times as they
 * were, and the newly confirmed pair.
 */
package com.selbelor.huayang.access.dto;

import java.util.Date;

/**
 * 改时间提交
 */
public class ChangeTimeSubmitDto {

    private String id;    //访问单ID
    /**
     * The four Date fields share their names with the fields of TAdayoAccessApplication, which
     * also keeps an original pair beside the current one.
     */
    private Date originalDepartureTime;    //原出发时间
    private Date originalArrivalTime;    //原到达时间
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
}
