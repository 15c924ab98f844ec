/*
 * Serializable wrapper that carries a list of PurOrderChangeIfaResultVO objects under the property
 * item.
 */
package com.selbelor.huayang.purchase.vo;

import java.io.Serializable;
import java.util.List;

public class PurOrderChangeIfaResultListVO implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setItem is called, and the getter hands back that same list.
     */
    private List<PurOrderChangeIfaResultVO> item;

    public List<PurOrderChangeIfaResultVO> getItem() {
        return item;
    }

    public void setItem(List<PurOrderChangeIfaResultVO> item) {
        this.item = item;
    }
}
