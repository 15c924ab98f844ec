/*
 * Pairs a year, held as a String, with an Integer count, in a plain bean.
 */
package com.selbelor.huayang.fourMCN.pojo;

public class FourMCNGroupVO {

    private String year;

    private Integer num;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
