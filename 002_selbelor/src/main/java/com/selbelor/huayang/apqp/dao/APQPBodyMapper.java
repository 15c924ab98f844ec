/*
 * Reads and writes APQP body rows either by their String primary key or through criteria in an
 * APQPBodyDOExample; APQPBodyServiceImpl wraps each statement in its own method.
 */
package com.selbelor.huayang.apqp.dao;

import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for APQPBodyDO; statements are bound by method name in the mapper XML.
 */
public interface APQPBodyMapper {
    int insertSelective(APQPBodyDO record);

    List<APQPBodyDO> selectByExample(APQPBodyDOExample example);

    int updateByExampleSelective(@Param("record") APQPBodyDO record, @Param("example") APQPBodyDOExample example);

    int deleteByPrimaryKey(String id);

    int updateByPrimaryKeySelective(APQPBodyDO record);

    APQPBodyDO selectByPrimaryKey(String id);

    int deleteByExample(APQPBodyDOExample example);

    List<APQPBodyDO> selectByExampleByPage(APQPBodyDOExample example);
}
