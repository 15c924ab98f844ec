/*
 * Declares the MyBatis mapper for supply information built from forecasts, with the usual
 * Example-driven count, select, insert, update and delete calls. The three custom statements take
 * the same pair of lists, material codes and supplier codes: one finds forecast ids that have no
 * supply row yet, one inserts supply rows from those forecasts, and one refreshes purchase
 * quantities from purchase data. Because they share parameter names, a caller can pass one pair of
 * lists to all three so that they act on the same materials and suppliers. The int returns of the
 * insert and update statements are affected-row counts.
 */
package com.selbelor.huayang.purchase.dao;

import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplier;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplierExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseForecastSupplierMapper {
	int countByExample(PurchaseForecastSupplierExample example);

	int deleteByExample(PurchaseForecastSupplierExample example);

	int deleteByPrimaryKey(String id);

	int insert(PurchaseForecastSupplier record);

	int insertSelective(PurchaseForecastSupplier record);

	List<PurchaseForecastSupplier> selectByExample(PurchaseForecastSupplierExample example);

	PurchaseForecastSupplier selectByPrimaryKey(String id);

	int updateByExampleSelective(
			@Param("record") PurchaseForecastSupplier record,
			@Param("example") PurchaseForecastSupplierExample example);

	int updateByExample(@Param("record") PurchaseForecastSupplier record,
			@Param("example") PurchaseForecastSupplierExample example);

	int updateByPrimaryKeySelective(PurchaseForecastSupplier record);

	int updateByPrimaryKey(PurchaseForecastSupplier record);

	/**
	 * Takes the same Example as selectByExample, so the same criteria can drive either the paged
	 * or the plain listing.
	 */
	List<PurchaseForecastSupplier> selectByExampleByPage(
			PurchaseForecastSupplierExample example);

	/**
	 * 更新供货信息采购数量
	 * @param materialCodeList [物料编号]
	 * @param supCompanyCodeList [供应商编号]
	 */
	int updatePurNumFromPurchase(@Param("materialCodeList")List<String> materialCodeList
			, @Param("supCompanyCodeList")List<String> supCompanyCodeList);

	/**
	 * 根据物料和供应商编码查询不在供货信息的预测数据
	 * @param materialCodeList 物料编码
	 * @param supCompanyCodeList 供应商编码
	 * @return
	 * 		newPurForeIds : List<purForeId>
	 */
	List<String> selectNewPurForecastIds(@Param("materialCodeList")List<String> materialCodeList
			, @Param("supCompanyCodeList")List<String> supCompanyCodeList);

	/**
	 * 根据物料和供应商编码从预测数据新增供货信息
	 * @param materialCodeList 物料编码
	 * @param supCompanyCodeList 供应商编码
	 */
	int insertFromPurForecast(@Param("materialCodeList")List<String> materialCodeList 
			, @Param("supCompanyCodeList")List<String> supCompanyCodeList);

	/**
	 * Returns full supply entities for a listing query by material code, driven by the same
	 * Example criteria as the other selects.
	 */
	List<PurchaseForecastSupplier> findMaterialCodeListByPage(
			PurchaseForecastSupplierExample example);

}
