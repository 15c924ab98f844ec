/*
 * Declares the MyBatis mapper for forecast history rows, where each method runs the statement
 * MyBatis binds under the same name and the Example argument carries the filter criteria. Beyond
 * the usual count, select, insert, update and delete calls, it copies forecast changes for one
 * supplier within a start and end date into history and offers two paged listings.
 */
package com.selbelor.huayang.purchase.dao;

import com.selbelor.huayang.purchase.entity.PurchaseForecastHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHisExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseForecastHisMapper {
	int countByExample(PurchaseForecastHisExample example);

	int deleteByExample(PurchaseForecastHisExample example);

	int deleteByPrimaryKey(String id);

	int insert(PurchaseForecastHis record);

	int insertSelective(PurchaseForecastHis record);

	List<PurchaseForecastHis> selectByExample(PurchaseForecastHisExample example);

	PurchaseForecastHis selectByPrimaryKey(String id);

	int updateByExampleSelective(
			@Param("record") PurchaseForecastHis record,
			@Param("example") PurchaseForecastHisExample example);

	int updateByExample(@Param("record") PurchaseForecastHis record,
			@Param("example") PurchaseForecastHisExample example);

	int updateByPrimaryKeySelective(PurchaseForecastHis record);

	int updateByPrimaryKey(PurchaseForecastHis record);

	List<PurchaseForecastHis> selectByExampleByPage(PurchaseForecastHisExample example);

	/**
	 * 保存预测变更为历史记录
	 * @param supCompanyCode 制定供应商编号
	 */
	void insertByPurForecast(@Param("supCompanyCode")String supCompanyCode
			, @Param("startDate")Date startDate, @Param("endDate")Date endDate);

	List<PurchaseForecastHis> findMaterialCodeListByPage(
			PurchaseForecastHisExample example);
}
