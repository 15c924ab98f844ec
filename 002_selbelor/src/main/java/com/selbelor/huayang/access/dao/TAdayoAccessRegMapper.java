/*
 * MyBatis mapper for access registration rows. It provides CRUD by String id, bulk operations
 * filtered through Example criteria, and a paged select over the same criteria. Each call maps to
 * one statement and keeps no state.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessReg;
import com.selbelor.huayang.access.entity.TAdayoAccessRegExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessRegMapper {
    long countByExample(TAdayoAccessRegExample example);

    int deleteByExample(TAdayoAccessRegExample example);

    /**
     * The int result is the number of rows removed; 0 means the id matched nothing.
     */
    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessReg record);

    int insertSelective(TAdayoAccessReg record);

    List<TAdayoAccessReg> selectByExample(TAdayoAccessRegExample example);

    /**
     * MyBatis returns null when no registration row has this id.
     */
    TAdayoAccessReg selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessReg record, @Param("example") TAdayoAccessRegExample example);

    int updateByExample(@Param("record") TAdayoAccessReg record, @Param("example") TAdayoAccessRegExample example);

    int updateByPrimaryKeySelective(TAdayoAccessReg record);

    int updateByPrimaryKey(TAdayoAccessReg record);

    /**
     * Bound to its own statement; only the criteria object is passed, with no separate page
     * arguments.
     */
    List<TAdayoAccessReg> selectByExampleByPage(TAdayoAccessRegExample example);
}
