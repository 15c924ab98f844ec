package com.selbelor.huayang.qrcode.pojo;

import com.selbelor.base.core.entity.BaseExample;

/**
 * Carries the page of DeliveryPackingExtend rows the print screens build.
 */
public class DeliveryPackingExtendExample extends BaseExample<DeliveryPackingExtendExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Adds no conditions of its own; only those inherited from GeneratedCriteria exist.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
