/*
 * MyBatis mapper for delivery package rows, reached either by string primary key or by a
 * DeliveryPackageExample of criteria; MyBatis builds the implementation and runs the statement
 * bound to each method's name.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryPackageMapper {
    int countByExample(DeliveryPackageExample example);

    int deleteByExample(DeliveryPackageExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DeliveryPackage record);

    List<DeliveryPackage> selectByExample(DeliveryPackageExample example);

    List<DeliveryPackage> selectByExampleByPage(DeliveryPackageExample example);

    DeliveryPackage selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeliveryPackage record);

    int updateByExampleSelective(@Param("record") DeliveryPackage record, @Param("example") DeliveryPackageExample example);
}
