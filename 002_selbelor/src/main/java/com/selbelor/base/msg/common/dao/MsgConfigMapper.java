/*
 * Mapper for message configuration rows: delete and lookup by primary key, plus plain and paged
 * queries by example.
 */
package com.selbelor.base.msg.common.dao;

import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;

import java.util.List;

public interface MsgConfigMapper {
    int deleteByPrimaryKey(String id);

    List<MsgConfig> selectByExample(MsgConfigExample example);

    MsgConfig selectByPrimaryKey(String id);

    List<MsgConfig> selectByExampleByPage(MsgConfigExample example);
}
