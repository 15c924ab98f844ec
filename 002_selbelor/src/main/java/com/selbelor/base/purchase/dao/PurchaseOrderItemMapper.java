/*
 * MyBatis mapper for purchase order lines, by string key or by example criteria, plus a lookup by
 * material and supplier company; the delivery service updates lines here through the item service
 * with a change object that holds only id, delivery amount and update time.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderItemMapper {
    int countByExample(PurchaseOrderItemExample example);

    int deleteByExample(PurchaseOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PurchaseOrderItem record);

    List<PurchaseOrderItem> selectByExample(PurchaseOrderItemExample example);

    List<PurchaseOrderItem> selectByExampleByPage(PurchaseOrderItemExample example);

    PurchaseOrderItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PurchaseOrderItem record);

    int updateByExampleSelective(@Param("record") PurchaseOrderItem record, @Param("example") PurchaseOrderItemExample example);

    /**
     * The return type is a single line, so MyBatis gives null when no row matches and throws when
     * the statement yields more than one.
     */
    PurchaseOrderItem selectOnwayByMaterialCode(@Param("materialCode") String materialCode, @Param("supCompanyCode") String supCompanyCode);
}
