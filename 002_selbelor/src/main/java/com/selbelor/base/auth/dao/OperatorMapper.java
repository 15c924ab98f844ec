/*
 * MyBatis mapper for operators. OperatorServiceImpl uses it for basic upkeep and for selecting
 * operators by lists of menu ids and operator ids through OperatorExample.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Operator;
import com.selbelor.base.auth.entity.OperatorExample;

import java.util.List;

public interface OperatorMapper {

    int deleteByExample(OperatorExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Operator record);

    List<Operator> selectByExample(OperatorExample example);

    List<Operator> selectByExampleByPage(OperatorExample example);

    Operator selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Operator record);
}
