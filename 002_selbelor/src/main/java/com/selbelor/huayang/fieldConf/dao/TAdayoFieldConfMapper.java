/*
 * MyBatis mapper for field configuration rows, offering single-row operations keyed by a String id
 * and bulk count, select, update, and delete operations driven by a TAdayoFieldConfExample of
 * criteria.
 */
package com.selbelor.huayang.fieldConf.dao;

import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConf;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConfExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoFieldConfMapper {
    long countByExample(TAdayoFieldConfExample example);

    int deleteByExample(TAdayoFieldConfExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoFieldConf record);

    int insertSelective(TAdayoFieldConf record);

    List<TAdayoFieldConf> selectByExample(TAdayoFieldConfExample example);

    TAdayoFieldConf selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoFieldConf record, @Param("example") TAdayoFieldConfExample example);

    int updateByExample(@Param("record") TAdayoFieldConf record, @Param("example") TAdayoFieldConfExample example);

    int updateByPrimaryKeySelective(TAdayoFieldConf record);

    int updateByPrimaryKey(TAdayoFieldConf record);

    /**
     * Paged counterpart of selectByExample, taking the same criteria object.
     */
    List<TAdayoFieldConf> selectByExampleByPage(TAdayoFieldConfExample example);
}
