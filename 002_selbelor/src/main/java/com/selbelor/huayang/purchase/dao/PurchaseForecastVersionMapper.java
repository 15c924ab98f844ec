/*
 * Declares the MyBatis mapper for forecast version rows, with count, select, insert, update and
 * delete calls driven by an Example filter or a String primary key, plus one paged listing.
 * Insert, update and delete return affected-row counts.
 */
package com.selbelor.huayang.purchase.dao;

import com.selbelor.huayang.purchase.entity.PurchaseForecastVersion;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseForecastVersionMapper {
	int countByExample(PurchaseForecastVersionExample example);

	int deleteByExample(PurchaseForecastVersionExample example);

	int deleteByPrimaryKey(String id);

	int insert(PurchaseForecastVersion record);

	int insertSelective(PurchaseForecastVersion record);

	List<PurchaseForecastVersion> selectByExample(PurchaseForecastVersionExample example);

	PurchaseForecastVersion selectByPrimaryKey(String id);

	int updateByExampleSelective(
			@Param("record") PurchaseForecastVersion record,
			@Param("example") PurchaseForecastVersionExample example);

	int updateByExample(@Param("record") PurchaseForecastVersion record,
			@Param("example") PurchaseForecastVersionExample example);

	int updateByPrimaryKeySelective(PurchaseForecastVersion record);

	int updateByPrimaryKey(PurchaseForecastVersion record);

	List<PurchaseForecastVersion> selectByExampleByPage(
			PurchaseForecastVersionExample example);
}
