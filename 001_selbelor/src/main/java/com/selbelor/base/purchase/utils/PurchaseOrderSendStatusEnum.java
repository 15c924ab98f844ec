/*
 * Codes the publish state of a purchase order as integers 1 to 4, each with a display label; codes
 * 2 and 4 mark an order already sent.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单发布状态: 1 and 3 are waiting to be sent (new, changed)
 */
public enum PurchaseOrderSendStatusEnum {

    UNSEND(1, "未发布"),

    SENDED(2, "已发布"),

    UPDATE_UNSEND(3, "变更未发布"),

    /**
     * Code 4 is to 3 what 2 is to 1: the sent form of a changed order.
     */
    UPDATE_SENDED(4, "变更已发布");

    private final Integer value;

    private final String desc;

    PurchaseOrderSendStatusEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
