/*
 * One tunable visitor setting. code names it, value is a whole number, and unit says how to read
 * that number, so a value of 2 with unit 月 means two months.
 */
package com.selbelor.huayang.visitor.entity;

import java.io.Serializable;

/**
 * 访客参数配置
 */
public class AccessParamConfig implements Serializable {

    private String id;    //主键
    private String code;    //参数编码 AccessParamConfigCodeEnum
    /**
     * An Integer, so it is null when unset and cannot hold fractions.
     */
    private Integer value;    //参数值
    private String unit;    //单位 年/月/天/小时

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
