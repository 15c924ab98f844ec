/*
 * Holds a Date and an int preDay with plain accessors. preDay is primitive, so it reads 0 when not
 * set.
 */
package com.selbelor.huayang.include.vo;

import java.util.Date;

public class HolidayTest {
    private Date now;
    private int preDay;

    public Date getNow() {
        return now;
    }

    public void setNow(Date now) {
        this.now = now;
    }

    public int getPreDay() {
        return preDay;
    }

    public void setPreDay(int preDay) {
        this.preDay = preDay;
    }
}
