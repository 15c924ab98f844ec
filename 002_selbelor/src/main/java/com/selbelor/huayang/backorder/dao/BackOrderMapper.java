/*
 * MyBatis mapper that counts back orders by number, inserts one back order, and inserts its lines
 * in one call.
 */
package com.selbelor.huayang.backorder.dao;

import com.selbelor.huayang.backorder.entity.BackOrder;
import com.selbelor.huayang.backorder.entity.BackOrderItem;

import java.util.List;

public interface BackOrderMapper {
    int countByBackOrderNo(String backOrderNo);

    int insert(BackOrder record);

    int insertItems(List<BackOrderItem> items);
}
