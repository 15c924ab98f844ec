/*
 * Declares the MyBatis operations on current purchase forecast rows. Besides by-key and by-example
 * insert, update, delete, select and count, it offers a paged query, the latest plan date for one
 * material and supplier, a paged list of bare material codes, a version update driven by a record
 * and an example, and a write-back of supplied quantities for lists of materials and suppliers.
 */
package com.selbelor.huayang.forecast.dao;

import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurForecastMapper {
    int countByExample(PurForecastExample example);

    int deleteByExample(PurForecastExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurForecast record);

    int insertSelective(PurForecast record);

    List<PurForecast> selectByExample(PurForecastExample example);

    PurForecast selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurForecast record, @Param("example") PurForecastExample example);

    int updateByExample(@Param("record") PurForecast record, @Param("example") PurForecastExample example);

    int updateByPrimaryKeySelective(PurForecast record);

    int updateByPrimaryKey(PurForecast record);

	/**
	 * Inserts the whole list in one statement call and returns no row count, unlike the single-row
	 * insert methods above.
	 */
	void insertBatch(List<PurForecast> list);

	/**
	 * 根据条件分页查询计划
	 */
	List<PurForecast> selectByExampleByPage(PurForecastExample example);

	/**
	 * 根据物料编码和供应商查询计划最新日期
	 */
	Date selectLastPlanDate(@Param("materialCode") String materialCode,
							@Param("supCompanyCode") String supCompanyCode);

	/**
	 * 分页查询物料编码
	 */
	List<String> findMaterialCodeListByPage(PurForecastExample example);

	/**
	 * 将数据更新到当前版本
	 */
	int updatePlanToNewVersion(@Param("record") PurForecast record, @Param("example") PurForecastExample example);

	/**
	 * 回写供货数量
	 */
	void updateSupplyNumFromSupplier(@Param("materialCodeList") List<String> materialCodeList,
									 @Param("supCompanyCodeList") List<String> supCompanyCodeList);
}
