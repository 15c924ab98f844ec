/*
 * Declares the MyBatis mapper for DeliveryAdayom rows: primary-key insert, update, delete and
 * lookup, plus list lookups by UUID and by order number with rid, and a MaterialItem query by
 * UUID.
 */
package com.selbelor.huayang.delivery.dao;

import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.huayang.delivery.entity.DeliveryAdayom;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryAdayomMapper {
	int deleteByPrimaryKey(String id);

	int insert(DeliveryAdayom record);

	int insertSelective(DeliveryAdayom record);

	DeliveryAdayom selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(DeliveryAdayom record);

	int updateByPrimaryKey(DeliveryAdayom record);

	/**
	 * A single unannotated argument is bound whatever its parameter is called, so the name
	 * toString has no effect on the statement.
	 */
	List<DeliveryAdayom> selectByUUID(String toString);

	List<MaterialItem> selectMaterialItemByUUID(String uuid);

	List<String> selectMixedOutBox(String toString);

	int updateByPrimaryKeySelectiveUUid(DeliveryAdayom stepDelivery2Adayom);

	List<DeliveryAdayom> selectByOrderNoAndRid(@Param("orderNo") String orderNo, @Param("rid") String rid);
}
