/*
 * Declares the MyBatis operations on supplier forecast history rows. It covers by-key and
 * by-example CRUD and counts, a batch insert, a paged query, a paged material query, and a bulk
 * copy of the current supplier forecast rows for a list of supplier codes into history. Unlike
 * PurForecastHisMapper's copy, that bulk copy takes no date range.
 */
package com.selbelor.huayang.forecast.dao;

import com.selbelor.huayang.forecast.entity.PurForecastSupplierHis;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHisExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurForecastSupplierHisMapper {
    int countByExample(PurForecastSupplierHisExample example);

    int deleteByExample(PurForecastSupplierHisExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurForecastSupplierHis record);

    int insertSelective(PurForecastSupplierHis record);

    List<PurForecastSupplierHis> selectByExample(PurForecastSupplierHisExample example);

    PurForecastSupplierHis selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurForecastSupplierHis record, @Param("example") PurForecastSupplierHisExample example);

    int updateByExample(@Param("record") PurForecastSupplierHis record, @Param("example") PurForecastSupplierHisExample example);

    int updateByPrimaryKeySelective(PurForecastSupplierHis record);

    int updateByPrimaryKey(PurForecastSupplierHis record);

	/**
	 * Takes the rows as one list and inserts them in a single mapper call without returning a
	 * count.
	 */
	void insertBatch(List<PurForecastSupplierHis> list);

	/**
	 *  根据条件分页查询供货计划历史
	 */
	List<PurForecastSupplierHis> selectByExampleByPage(PurForecastSupplierHisExample example);

	/**
	 * 将供应商的供货计划备份到历史表
	 */
	void insertByPurForcastSupplier(@Param("supCompanyCodeList") List<String> supCompanyCodeList);

	/**
	 * 分页查询物料
	 */
	List<PurForecastSupplierHis> findMaterialCodeListByPage(PurForecastSupplierHisExample example);
}
