/*
 * MyBatis mapper for purchase order change rows, reached by string primary key or by a
 * PurchaseOrderChangeExample; each method runs the mapped statement of its own name.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseOrderChangeMapper {
    int countByExample(PurchaseOrderChangeExample example);

    int deleteByExample(PurchaseOrderChangeExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PurchaseOrderChange record);

    List<PurchaseOrderChange> selectByExample(PurchaseOrderChangeExample example);

    List<PurchaseOrderChange> selectByExampleByPage(PurchaseOrderChangeExample example);

    PurchaseOrderChange selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PurchaseOrderChange record);

    int updateByExampleSelective(@Param("record") PurchaseOrderChange record, @Param("example") PurchaseOrderChangeExample example);
}
