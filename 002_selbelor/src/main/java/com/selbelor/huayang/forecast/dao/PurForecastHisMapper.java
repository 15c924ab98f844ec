/*
 * Declares the MyBatis data-access calls for forecast history rows. It covers insert, update,
 * delete, select and count by primary key or by example, plus a batch insert, a paged query, a
 * paged material query, and a bulk copy of current forecast rows into history for a set of
 * suppliers and a date range.
 */
package com.selbelor.huayang.forecast.dao;

import com.selbelor.huayang.forecast.entity.PurForecastHis;
import com.selbelor.huayang.forecast.entity.PurForecastHisExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurForecastHisMapper {
    int countByExample(PurForecastHisExample example);

    int deleteByExample(PurForecastHisExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurForecastHis record);

    int insertSelective(PurForecastHis record);

    List<PurForecastHis> selectByExample(PurForecastHisExample example);

    PurForecastHis selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurForecastHis record, @Param("example") PurForecastHisExample example);

    int updateByExample(@Param("record") PurForecastHis record, @Param("example") PurForecastHisExample example);

    int updateByPrimaryKeySelective(PurForecastHis record);

    int updateByPrimaryKey(PurForecastHis record);

	/**
	 * PurForecastHisServiceImpl.addAll gives every blank id a UUID before calling this, so rows
	 * arrive here with ids set.
	 */
	void insertBatch(List<PurForecastHis> list);

	/**
	 * 根据条件分页查询历史计划
	 */
	List<PurForecastHis> selectByExampleByPage(PurForecastHisExample example);

	/**
	 * 将供应商在时间范围内的计划备份到历史表
	 */
	void insertByPurForecast(@Param(value = "supCompanyCodeList") List<String> supCompanyCodeList,
							 @Param(value = "startDate") Date startMonth, @Param(value = "endDate") Date endMonth);

	/**
	 * 分页查询物料
	 */
	List<PurForecastHis> findMaterialCodeListByPage(PurForecastHisExample example);
}
