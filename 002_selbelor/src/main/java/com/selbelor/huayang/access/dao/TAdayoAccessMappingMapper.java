/*
 * MyBatis mapper for access mapping rows. It pairs String-id CRUD with Example-driven bulk
 * operations, and adds a paged select that takes the same criteria type. Each method binds by name
 * to one statement.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessMapping;
import com.selbelor.huayang.access.entity.TAdayoAccessMappingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessMappingMapper {
    long countByExample(TAdayoAccessMappingExample example);

    int deleteByExample(TAdayoAccessMappingExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessMapping record);

    int insertSelective(TAdayoAccessMapping record);

    List<TAdayoAccessMapping> selectByExample(TAdayoAccessMappingExample example);

    /**
     * MyBatis returns null when nothing has this id.
     */
    TAdayoAccessMapping selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessMapping record, @Param("example") TAdayoAccessMappingExample example);

    int updateByExample(@Param("record") TAdayoAccessMapping record, @Param("example") TAdayoAccessMappingExample example);

    int updateByPrimaryKeySelective(TAdayoAccessMapping record);

    int updateByPrimaryKey(TAdayoAccessMapping record);

    /**
     * Bound to a statement distinct from selectByExample. Only the criteria object is passed, so
     * page limits do not appear as their own argument.
     */
    List<TAdayoAccessMapping> selectByExampleByPage(TAdayoAccessMappingExample example);
}
