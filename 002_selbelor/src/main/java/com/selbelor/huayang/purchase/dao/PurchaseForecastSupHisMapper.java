/*
 * Declares the MyBatis mapper for supplier-side forecast history rows, with the usual
 * Example-driven count, select, insert, update and delete calls. It also copies rows for a list of
 * supplier codes into history and offers two paged listings.
 */
package com.selbelor.huayang.purchase.dao;

import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHisExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurchaseForecastSupHisMapper {
	int countByExample(PurchaseForecastSupHisExample example);

	int deleteByExample(PurchaseForecastSupHisExample example);

	int deleteByPrimaryKey(String id);

	int insert(PurchaseForecastSupHis record);

	int insertSelective(PurchaseForecastSupHis record);

	List<PurchaseForecastSupHis> selectByExample(PurchaseForecastSupHisExample example);

	PurchaseForecastSupHis selectByPrimaryKey(String id);

	int updateByExampleSelective(
			@Param("record") PurchaseForecastSupHis record,
			@Param("example") PurchaseForecastSupHisExample example);

	int updateByExample(@Param("record") PurchaseForecastSupHis record,
			@Param("example") PurchaseForecastSupHisExample example);

	int updateByPrimaryKeySelective(PurchaseForecastSupHis record);

	int updateByPrimaryKey(PurchaseForecastSupHis record);

	List<PurchaseForecastSupHis> selectByExampleByPage(PurchaseForecastSupHisExample example);

	/**
	 * The supplier codes are bound as supCompanyCodeList, so the statement reads the whole list
	 * under that name rather than one code.
	 */
	void insertByPurForecastSupplier(@Param("supCompanyCodeList")List<String> supCompanyCodeList);

	List<PurchaseForecastSupHis> findMaterialCodeListByPage(
			PurchaseForecastSupHisExample example);
}
