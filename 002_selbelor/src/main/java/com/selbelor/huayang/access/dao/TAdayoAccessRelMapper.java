/*
 * MyBatis mapper for access relation rows. It reads, inserts, updates and deletes by String id or
 * by Example criteria. Every method binds by name to one mapped statement.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessRel;
import com.selbelor.huayang.access.entity.TAdayoAccessRelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessRelMapper {
    long countByExample(TAdayoAccessRelExample example);

    int deleteByExample(TAdayoAccessRelExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessRel record);

    int insertSelective(TAdayoAccessRel record);

    List<TAdayoAccessRel> selectByExample(TAdayoAccessRelExample example);

    /**
     * Returns null when no relation row has the id.
     */
    TAdayoAccessRel selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessRel record, @Param("example") TAdayoAccessRelExample example);

    int updateByExample(@Param("record") TAdayoAccessRel record, @Param("example") TAdayoAccessRelExample example);

    int updateByPrimaryKeySelective(TAdayoAccessRel record);

    /**
     * The returned int counts updated rows, so 0 means the record's id matched no row.
     */
    int updateByPrimaryKey(TAdayoAccessRel record);
}
