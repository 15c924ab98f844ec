/*
 * Reads and writes APQP conf rows by String primary key or by APQPConfDOExample criteria, and
 * offers both a plain insert and insertSelective. APQPConfServiceImpl uses the selective insert
 * and update, and its deleteObj switches rows off with an update rather than removing them.
 */
package com.selbelor.huayang.apqp.dao;

import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for APQPConfDO; statements are bound by method name in the mapper XML.
 */
public interface APQPConfMapper {
    int insert(APQPConfDO record);

    int insertSelective(APQPConfDO record);

    List<APQPConfDO> selectByExample(APQPConfDOExample example);

    int updateByExampleSelective(@Param("record") APQPConfDO record, @Param("example") APQPConfDOExample example);

    int deleteByPrimaryKey(String id);

    int updateByPrimaryKeySelective(APQPConfDO record);

    APQPConfDO selectByPrimaryKey(String id);

    int deleteByExample(APQPConfDOExample example);

    List<APQPConfDO> selectByExampleByPage(APQPConfDOExample example);
}
