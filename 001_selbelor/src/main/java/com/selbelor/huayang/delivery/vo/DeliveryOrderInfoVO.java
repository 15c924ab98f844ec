package com.selbelor.huayang.delivery.vo;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.purchase.entity.PurchaseOrder;

import java.io.Serializable;
import java.util.List;

/**
 * SOAP answer of the delivery order information queries: the materials and purchase orders found, or
 * the reason (msg) why none are given.
 */
public class DeliveryOrderInfoVO implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable while the set of fields is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the reason when no materials or purchase orders are given. The lists are null unless
     * they are set.
     */
    private String msg;

    private List<Material> materials;

    private List<PurchaseOrder> purchaseOrders;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public List<PurchaseOrder> getPurchaseOrders() {
        return purchaseOrders;
    }

    public void setPurchaseOrders(List<PurchaseOrder> purchaseOrders) {
        this.purchaseOrders = purchaseOrders;
    }
}
