package com.selbelor.huayang.delivery.vo;

import java.io.Serializable;
import java.util.List;

/**
 * SOAP answer of the delivery line query by delivery order number: the lines, and "success" or the
 * reason why there are none.
 */
public class DeliveryOrderItemSoapVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds "success" when items are found, and otherwise the reason there are none. In that case
     * items stays null unless it is set.
     */
    private String message;

    private List<DeliveryOrderItemInfoVO> items;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DeliveryOrderItemInfoVO> getItems() {
        return items;
    }

    public void setItems(List<DeliveryOrderItemInfoVO> items) {
        this.items = items;
    }
}
