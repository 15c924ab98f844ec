package com.selbelor.huayang.qrcode.util;

/**
 * The tables that hold box codes: the current ones and those MovePackingTableJob has moved to
 * history.
 */
public enum TableNameEnum {

    DeliveryPacking("t_adayo_delivery_packing"),

    DeliveryPackingHis("t_adayo_packing_history");

    /**
     * getName returns this table name, while name() still returns the constant, e.g.
     * DeliveryPacking.
     */
    private final String name;

    TableNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
