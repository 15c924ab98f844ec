/*
 * MyBatis mapper interface for SapLog rows, where each method runs the SQL statement bound to its
 * name and takes either a primary-key id, a record, or a SapLogExample holding criteria.
 */
package com.selbelor.huayang.log.dao;

import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.entity.SapLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SapLogMapper {
    int countByExample(SapLogExample example);

    int deleteByExample(SapLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(SapLog record);

    int insertSelective(SapLog record);

    List<SapLog> selectByExample(SapLogExample example);

    SapLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SapLog record, @Param("example") SapLogExample example);

    int updateByExample(@Param("record") SapLog record, @Param("example") SapLogExample example);

    int updateByPrimaryKeySelective(SapLog record);

    int updateByPrimaryKey(SapLog record);
    
    /**
     * Serves the service's paged query, where the example passed in carries the PageView set by
     * the controller.
     */
    List<SapLog> selectByExampleByPage(SapLogExample example);
}
