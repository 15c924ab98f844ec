/*
 * MyBatis mapper for supplier order lines; besides the key and example methods, two more queries
 * take the same SupplierOrderItemExample, one returning supplier order lines and one returning
 * MaterialItem rows.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierOrderItemMapper {
    int countByExample(SupplierOrderItemExample example);

    int deleteByExample(SupplierOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SupplierOrderItem record);

    List<SupplierOrderItem> selectByExample(SupplierOrderItemExample example);

    List<SupplierOrderItem> selectByExampleByPage(SupplierOrderItemExample example);

    SupplierOrderItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SupplierOrderItem record);

    int updateByExampleSelective(@Param("record") SupplierOrderItem record, @Param("example") SupplierOrderItemExample example);

    List<SupplierOrderItem> selectSupplierOrderItem(SupplierOrderItemExample example);

    /**
     * Filters with supplier order line criteria but maps each row to a MaterialItem rather than a
     * SupplierOrderItem.
     */
    List<MaterialItem> selectMaterialItemByExample(SupplierOrderItemExample example);
}
