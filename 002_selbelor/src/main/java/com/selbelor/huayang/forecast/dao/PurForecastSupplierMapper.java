/*
 * Declares the MyBatis operations on current supplier forecast rows. Alongside by-key and
 * by-example CRUD, counts, a batch insert and a paged query, several statements take the same pair
 * of material code and supplier code lists. These cover writing purchase plan quantities back,
 * listing new plan ids, and two inserts fed from the purchase plan. Those list-based calls return
 * affected row counts or ids.
 */
package com.selbelor.huayang.forecast.dao;

import com.selbelor.huayang.forecast.entity.PurForecastSupplier;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurForecastSupplierMapper {
    int countByExample(PurForecastSupplierExample example);

    int deleteByExample(PurForecastSupplierExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurForecastSupplier record);

    int insertSelective(PurForecastSupplier record);

    List<PurForecastSupplier> selectByExample(PurForecastSupplierExample example);

    PurForecastSupplier selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurForecastSupplier record, @Param("example") PurForecastSupplierExample example);

    int updateByExample(@Param("record") PurForecastSupplier record, @Param("example") PurForecastSupplierExample example);

    int updateByPrimaryKeySelective(PurForecastSupplier record);

    int updateByPrimaryKey(PurForecastSupplier record);

	void insertBatch(List<PurForecastSupplier> list);

	/**
	 *  根据条件分页查询供货计划
	 */
	List<PurForecastSupplier> selectByExampleByPage(PurForecastSupplierExample example);

	/**
	 * 回写采购计划数量
	 */
	int updatePlanNumFromPurchase(@Param("materialCodeList") List<String> materialCodeList,
								  @Param("supCompanyCodeList") List<String> supCompanyCodeList);

	/**
	 * 查询新计划的ID
	 */
	List<String> selectNewPlanIds(@Param("materialCodeList") List<String> materialCodeList,
								  @Param("supCompanyCodeList") List<String> supCompanyCodeList);

	int insertFromPurchasePlanForCreateVersion(@Param("materialCodeList") List<String> materialCodeList,
											   @Param("supCompanyCodeList") List<String> supCompanyCodeList);

	int insertFromPurchasePlan(@Param("materialCodeList") List<String> materialCodeList,
							   @Param("supCompanyCodeList") List<String> supCompanyCodeList);

	/**
	 * Returns whole PurForecastSupplier rows for each page, while PurForecastMapper's method of
	 * the same name returns only code strings.
	 */
	List<PurForecastSupplier> findMaterialCodeListByPage(PurForecastSupplierExample example);
}
