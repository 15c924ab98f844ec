/*
 * MyBatis mapper for supplier order headers, by string primary key or by a SupplierOrderExample of
 * criteria; the int results are affected row counts.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierOrderMapper {
    int countByExample(SupplierOrderExample example);

    int deleteByExample(SupplierOrderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SupplierOrder record);

    List<SupplierOrder> selectByExample(SupplierOrderExample example);

    List<SupplierOrder> selectByExampleByPage(SupplierOrderExample example);

    SupplierOrder selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SupplierOrder record);

    int updateByExampleSelective(@Param("record") SupplierOrder record, @Param("example") SupplierOrderExample example);
}
