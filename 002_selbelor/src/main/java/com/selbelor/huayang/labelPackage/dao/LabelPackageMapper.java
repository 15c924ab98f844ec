/*
 * Declares persistence calls for LabelPackage records keyed by a String id: delete, full or
 * selective insert and update, lookup by id, and a String lookup that takes an itemsId.
 */
package com.selbelor.huayang.labelPackage.dao;

import com.selbelor.huayang.delivery.entity.LabelPackage;

public interface LabelPackageMapper {
    int deleteByPrimaryKey(String id);

    int insert(LabelPackage record);

    int insertSelective(LabelPackage record);

    LabelPackage selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(LabelPackage record);

    int updateByPrimaryKey(LabelPackage record);

    String selectPackageByDeliveryNo(String itemsId);
}
