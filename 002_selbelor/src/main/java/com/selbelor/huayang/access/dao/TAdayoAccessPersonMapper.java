/*
 * MyBatis mapper for access person rows. It reads, writes and deletes rows either by String id or
 * through Example criteria matching many rows. There is no paged query in this mapper.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessPerson;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessPersonMapper {
    long countByExample(TAdayoAccessPersonExample example);

    int deleteByExample(TAdayoAccessPersonExample example);

    /**
     * The int result is the affected row count; 0 means no person row had that id.
     */
    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessPerson record);

    int insertSelective(TAdayoAccessPerson record);

    List<TAdayoAccessPerson> selectByExample(TAdayoAccessPersonExample example);

    /**
     * Yields null when the id matches no row.
     */
    TAdayoAccessPerson selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessPerson record, @Param("example") TAdayoAccessPersonExample example);

    int updateByExample(@Param("record") TAdayoAccessPerson record, @Param("example") TAdayoAccessPersonExample example);

    /**
     * insert, update and their Selective forms each bind to their own statement, whose SQL decides
     * which columns are written.
     */
    int updateByPrimaryKeySelective(TAdayoAccessPerson record);

    int updateByPrimaryKey(TAdayoAccessPerson record);
}
