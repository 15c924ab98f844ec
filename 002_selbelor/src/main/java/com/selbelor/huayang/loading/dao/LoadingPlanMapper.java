/*
 * Declares the MyBatis mapper for LoadingPlan rows, with the same by-key and by-example operations
 * as the other loading mappers plus a paged select. Select and update come in plain and WithBlobs
 * pairs that follow MyBatis Generator naming. Which of the two a caller picks decides which
 * mapping statement runs.
 */
package com.selbelor.huayang.loading.dao;

import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LoadingPlanMapper {
	int countByExample(LoadingPlanExample example);

	int deleteByExample(LoadingPlanExample example);

	int deleteByPrimaryKey(String id);

	int insert(LoadingPlan record);

	int insertSelective(LoadingPlan record);

	List<LoadingPlan> selectByExampleWithBlobs(LoadingPlanExample example);

	List<LoadingPlan> selectByExample(LoadingPlanExample example);

	LoadingPlan selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") LoadingPlan record, @Param("example") LoadingPlanExample example);

	int updateByExampleWithBlobs(@Param("record") LoadingPlan record, @Param("example") LoadingPlanExample example);

	int updateByExample(@Param("record") LoadingPlan record, @Param("example") LoadingPlanExample example);

	int updateByPrimaryKeySelective(LoadingPlan record);

	int updateByPrimaryKeyWithBlobs(LoadingPlan record);

	int updateByPrimaryKey(LoadingPlan record);

	/**
	 * Paged variant of selectByExample; the paging comes from whatever the example carries, since
	 * no separate page argument is passed.
	 */
	List<LoadingPlan> selectByExampleByPage(LoadingPlanExample example);
}
