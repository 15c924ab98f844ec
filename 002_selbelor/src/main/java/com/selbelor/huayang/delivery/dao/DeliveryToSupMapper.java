/*
 * Declares MyBatis mapper methods for DeliveryToSup rows, plus lookups of SupplierMaterial by
 * company code and material number and of a company string by usbkey. Each method runs the mapped
 * statement with the same id.
 */
package com.selbelor.huayang.delivery.dao;

import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.huayang.delivery.entity.DeliveryToSup;
import com.selbelor.huayang.delivery.entity.DeliveryToSupExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryToSupMapper {
	int deleteByPrimaryKey(String id);

	int insert(DeliveryToSup record);

	int insertSelective(DeliveryToSup record);

	DeliveryToSup selectByPrimaryKey(String id);

	List<DeliveryToSup> selectByExample(DeliveryToSupExample example);

	int updateByPrimaryKeySelective(DeliveryToSup record);

	int updateByPrimaryKey(DeliveryToSup record);

	List<DeliveryToSup> selectVDelivery2SupOri(String uuid);

	int updateDelivery2Sup(@Param("oaid") String oaid,
			@Param("record") DeliveryToSup record);

	int insertVDelivery2SupOri(String uuid);

	List<SupplierMaterial> selectLastSupplierMaterial(@Param("companyCode") String companyCode,
			@Param("materialno") String materialno);

	/**
	 * Returns null when no row matches, and fails if the query yields more than one row.
	 */
	String selectCompanyByUsbKey(@Param("usbkey") String usbkey);
}
