/*
 * Declares the MyBatis mapper for purchase forecast rows; the Example objects hold the filter
 * criteria, and insert, update and delete calls return affected-row counts. Besides the usual
 * operations, it sums forecast and time-limit quantities for one material and supplier from a
 * start date, and refreshes supply quantities for lists of material and supplier codes. The sum
 * comes back as a single row in a map keyed by column name, so a statement yielding several rows
 * makes MyBatis throw instead of returning.
 */
package com.selbelor.huayang.purchase.dao;

import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.entity.PurchaseForecastExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface PurchaseForecastMapper {
	int countByExample(PurchaseForecastExample example);

	int deleteByExample(PurchaseForecastExample example);

	int deleteByPrimaryKey(String id);

	int insert(PurchaseForecast record);

	int insertSelective(PurchaseForecast record);

	List<PurchaseForecast> selectByExample(PurchaseForecastExample example);

	PurchaseForecast selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") PurchaseForecast record,
			@Param("example") PurchaseForecastExample example);

	int updateByExample(@Param("record") PurchaseForecast record,
			@Param("example") PurchaseForecastExample example);

	int updateByPrimaryKeySelective(PurchaseForecast record);

	int updateByPrimaryKey(PurchaseForecast record);

	/**
	 * 根据物料和供应商编码统计时间内的预测总数量+时限总数量(预测总数量，时限总数量不能超过供货数量)
	 * @return
	 * 		map(field : sumNum) 
	 */
	Map<String, BigDecimal> selectSumNum(
			@Param("materialCode")String materialCode
			, @Param("supCompanyCode")String supCompanyCode
			, @Param("startDate")Date startDate);
	

	/**
	 * 更新供货信息供货数量
	 * @param materialCodeList [物料编号]
	 * @param supCompanyCodeList [供应商编号]
	 */
	void updateSupplyNumFromSupplier(@Param("materialCodeList")List<String> materialCodeList
			, @Param("supCompanyCodeList")List<String> supCompanyCodeList);

	List<PurchaseForecast> selectByExampleByPage(PurchaseForecastExample example);

	/**
	 * Returns full entity objects, so a caller reading only material codes still gets the rest of
	 * each row as whatever the statement maps.
	 */
	List<PurchaseForecast> findMaterialCodeListByPage(PurchaseForecastExample example);

}
