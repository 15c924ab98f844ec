/*
 * Declares MyBatis data access for LogisticOrder rows. Methods taking a LogisticOrderExample act
 * on rows matching its criteria, and the primary-key methods act on one row by its String id.
 */
package com.selbelor.huayang.logistics.dao;

import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LogisticOrderMapper {
	
    int countByExample(LogisticOrderExample example);

    int deleteByExample(LogisticOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(LogisticOrder record);

    int insertSelective(LogisticOrder record);

    List<LogisticOrder> selectByExample(LogisticOrderExample example);

    LogisticOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") LogisticOrder record, @Param("example") LogisticOrderExample example);

    int updateByExample(@Param("record") LogisticOrder record, @Param("example") LogisticOrderExample example);

    int updateByPrimaryKeySelective(LogisticOrder record);

    int updateByPrimaryKey(LogisticOrder record);

	/**
	 * queryObjByPage stores the returned rows in the PageView carried by the same example.
	 */
	List<LogisticOrder> selectByExampleByPage(LogisticOrderExample example);
	
}
