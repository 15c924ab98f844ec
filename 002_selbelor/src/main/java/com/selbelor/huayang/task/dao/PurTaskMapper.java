/*
 * Declares the MyBatis operations on PurTask rows: count, select, update and delete, either by
 * string primary key or by a PurTaskExample filter, plus a batch insert and a paged select, all
 * called from PurTaskServiceImpl.
 */
package com.selbelor.huayang.task.dao;

import com.selbelor.huayang.task.entity.PurTask;
import com.selbelor.huayang.task.entity.PurTaskExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *   待办任务
 */
public interface PurTaskMapper {

    int countByExample(PurTaskExample example);
    
    int deleteByExample(PurTaskExample example);
    
    int deleteByPrimaryKey(String id);

    int insert(PurTask record);

    int insertSelective(PurTask record);

    List<PurTask> selectByExample(PurTaskExample example);

    PurTask selectByPrimaryKey(String id);

    /**
     * The record and example parameter names are how the mapped statement tells the two arguments
     * apart, so they must stay as they are.
     */
    int updateByExampleSelective(@Param("record") PurTask record, @Param("example") PurTaskExample example);
    
    int updateByExample(@Param("record") PurTask record, @Param("example") PurTaskExample example);
    
    int updateByPrimaryKeySelective(PurTask record);

    int updateByPrimaryKey(PurTask record);
    
    int insertBatch(List<PurTask> list);
    
    List<PurTask> selectByExampleByPage(PurTaskExample example);
}
