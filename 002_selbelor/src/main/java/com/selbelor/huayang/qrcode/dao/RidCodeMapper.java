/*
 * MyBatis mapper for RidCode rows, with count, delete, insert, select and update statements by
 * primary key or by example. The two-argument updates name their parameters record and example
 * through @Param, so the statement can refer to both.
 */
package com.selbelor.huayang.qrcode.dao;

import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RidCodeMapper {
    long countByExample(RidCodeExample example);

    int deleteByExample(RidCodeExample example);

    int deleteByPrimaryKey(String id);

    int insert(RidCode record);

    int insertSelective(RidCode record);

    List<RidCode> selectByExample(RidCodeExample example);

    RidCode selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") RidCode record, @Param("example") RidCodeExample example);

    int updateByExample(@Param("record") RidCode record, @Param("example") RidCodeExample example);

    int updateByPrimaryKeySelective(RidCode record);

    int updateByPrimaryKey(RidCode record);
}
