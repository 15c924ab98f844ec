/*
 * MyBatis mapper for purchase order headers, reached by string primary key or by a
 * PurchaseOrderExample of criteria, with the write methods returning affected row counts.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderMapper {
    int countByExample(PurchaseOrderExample example);

    int deleteByExample(PurchaseOrderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PurchaseOrder record);

    List<PurchaseOrder> selectByExample(PurchaseOrderExample example);

    List<PurchaseOrder> selectByExampleByPage(PurchaseOrderExample example);

    PurchaseOrder selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PurchaseOrder record);

    /**
     * Named parameters keep the new values and the criteria apart inside the one statement.
     */
    int updateByExampleSelective(@Param("record") PurchaseOrder record, @Param("example") PurchaseOrderExample example);
}
