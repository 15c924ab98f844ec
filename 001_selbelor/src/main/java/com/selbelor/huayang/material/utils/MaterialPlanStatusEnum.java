/*
 * Lists the four states of a material plan, each carrying a fixed integer code from 1 to 4.
 */
package com.selbelor.huayang.material.utils;

/**
 * 物料计划状态的枚举类
 *
 */
public enum MaterialPlanStatusEnum {

    STATUS_UNREPLY(1),

    STATUS_REPLY(2),

    STATUS_CONFIRM(3),

    STATUS_REJECT(4);

    private Integer status;

    private MaterialPlanStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
