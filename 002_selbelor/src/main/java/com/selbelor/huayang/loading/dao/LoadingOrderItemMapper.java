/*
 * Declares the MyBatis mapper for LoadingOrderItem rows: count, delete, insert, select and update,
 * either by String primary key or by a LoadingOrderItemExample criteria object. It also has a
 * paged select and a second example-based select. LoadingOrderItemServiceImpl calls these methods
 * and adds caching on top of them.
 */
package com.selbelor.huayang.loading.dao;

import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LoadingOrderItemMapper {
    int countByExample(LoadingOrderItemExample example);

    int deleteByExample(LoadingOrderItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(LoadingOrderItem record);

    int insertSelective(LoadingOrderItem record);

    List<LoadingOrderItem> selectByExample(LoadingOrderItemExample example);

    LoadingOrderItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") LoadingOrderItem record, @Param("example") LoadingOrderItemExample example);

    int updateByExample(@Param("record") LoadingOrderItem record, @Param("example") LoadingOrderItemExample example);

    int updateByPrimaryKeySelective(LoadingOrderItem record);

    int updateByPrimaryKey(LoadingOrderItem record);

	/**
	 * Used by LoadingOrderItemServiceImpl.queryObjByPage, which stores the returned list in the
	 * PageView carried by the same example.
	 */
	List<LoadingOrderItem> selectByExampleByPage(LoadingOrderItemExample example);

	List<LoadingOrderItem> selectByExampleWithK3MaterialCIQ(LoadingOrderItemExample example);
}
