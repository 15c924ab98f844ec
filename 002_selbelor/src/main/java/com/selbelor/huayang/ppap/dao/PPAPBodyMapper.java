/*
 * Declares key- and example-based row operations on PPAPBodyDO; PPAPBodyServiceImpl calls most of
 * them.
 */
package com.selbelor.huayang.ppap.dao;

import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for PPAPBodyDO; statements are bound by method name in the mapper XML.
 */
public interface PPAPBodyMapper {
    int deleteByExample(PPAPBodyDOExample example);

    int insertSelective(PPAPBodyDO record);

    List<PPAPBodyDO> selectByExample(PPAPBodyDOExample example);

    int updateByExampleSelective(@Param("record") PPAPBodyDO record, @Param("example") PPAPBodyDOExample example);

    int updateByPrimaryKey(PPAPBodyDO record);

    int deleteByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PPAPBodyDO record);

    PPAPBodyDO selectByPrimaryKey(String id);

    List<PPAPBodyDO> selectByExampleByPage(PPAPBodyDOExample example);
}
