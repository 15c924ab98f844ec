/*
 * Declares the MyBatis operations on forecast version rows, offering by-key and by-example CRUD,
 * counts, a batch insert and a paged query. PurForecastHisServiceImpl adds one row here, through
 * PurForecastVersionService, after each backup it performs.
 */
package com.selbelor.huayang.forecast.dao;

import com.selbelor.huayang.forecast.entity.PurForecastVersion;
import com.selbelor.huayang.forecast.entity.PurForecastVersionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurForecastVersionMapper {
    int countByExample(PurForecastVersionExample example);

    int deleteByExample(PurForecastVersionExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurForecastVersion record);

    int insertSelective(PurForecastVersion record);

    List<PurForecastVersion> selectByExample(PurForecastVersionExample example);

    PurForecastVersion selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurForecastVersion record, @Param("example") PurForecastVersionExample example);

    int updateByExample(@Param("record") PurForecastVersion record, @Param("example") PurForecastVersionExample example);

    int updateByPrimaryKeySelective(PurForecastVersion record);

    int updateByPrimaryKey(PurForecastVersion record);

	void insertBatch(List<PurForecastVersion> list);

	/**
	 *  根据条件分页查询计划版本
	 */
	List<PurForecastVersion> selectByExampleByPage(PurForecastVersionExample example);
}
