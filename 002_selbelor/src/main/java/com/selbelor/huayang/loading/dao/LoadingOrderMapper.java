/*
 * Declares the MyBatis mapper for LoadingOrder rows, with count, delete, insert, select and update
 * by String key or by LoadingOrderExample criteria, plus a paged select. The @Param names on the
 * two-argument updates expose the arguments to the mapping statement as record and example.
 */
package com.selbelor.huayang.loading.dao;

import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LoadingOrderMapper {
	int countByExample(LoadingOrderExample example);

	int deleteByExample(LoadingOrderExample example);

	int deleteByPrimaryKey(String id);

	int insert(LoadingOrder record);

	int insertSelective(LoadingOrder record);

	List<LoadingOrder> selectByExample(LoadingOrderExample example);

	LoadingOrder selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") LoadingOrder record, @Param("example") LoadingOrderExample example);

	int updateByExample(@Param("record") LoadingOrder record, @Param("example") LoadingOrderExample example);

	int updateByPrimaryKeySelective(LoadingOrder record);

	int updateByPrimaryKey(LoadingOrder record);

	List<LoadingOrder> selectByExampleByPage(LoadingOrderExample example);
}
