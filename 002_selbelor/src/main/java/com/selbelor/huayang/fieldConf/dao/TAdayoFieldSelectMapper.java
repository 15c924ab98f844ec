/*
 * MyBatis mapper for selectable field options, mirroring the configuration mapper with id-keyed
 * single-row calls and example-driven bulk calls.
 */
package com.selbelor.huayang.fieldConf.dao;

import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelect;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoFieldSelectMapper {
    long countByExample(TAdayoFieldSelectExample example);

    int deleteByExample(TAdayoFieldSelectExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoFieldSelect record);

    /**
     * FieldSelectServiceImpl creates new options through this call.
     */
    int insertSelective(TAdayoFieldSelect record);

    List<TAdayoFieldSelect> selectByExample(TAdayoFieldSelectExample example);

    TAdayoFieldSelect selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoFieldSelect record, @Param("example") TAdayoFieldSelectExample example);

    int updateByExample(@Param("record") TAdayoFieldSelect record, @Param("example") TAdayoFieldSelectExample example);

    /**
     * The service sends both full request bodies and small records holding only id, flag, and
     * audit fields through here for soft delete and revive.
     */
    int updateByPrimaryKeySelective(TAdayoFieldSelect record);

    int updateByPrimaryKey(TAdayoFieldSelect record);

    /**
     * The service calls this with an example carrying a PageView, then stores the returned rows in
     * that PageView.
     */
    List<TAdayoFieldSelect> selectByExampleByPage(TAdayoFieldSelectExample example);
}
