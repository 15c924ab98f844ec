/*
 * MyBatis mapper for access collection rows. It covers single-row operations keyed by a String id
 * and multi-row operations filtered by an Example criteria object. Each method maps by name to one
 * statement.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessCollection;
import com.selbelor.huayang.access.entity.TAdayoAccessCollectionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessCollectionMapper {
    long countByExample(TAdayoAccessCollectionExample example);

    int deleteByExample(TAdayoAccessCollectionExample example);

    /**
     * The int result is the number of rows removed, so 0 means no row had that id.
     */
    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessCollection record);

    int insertSelective(TAdayoAccessCollection record);

    List<TAdayoAccessCollection> selectByExample(TAdayoAccessCollectionExample example);

    /**
     * MyBatis returns null when no row matches this id, so callers must check before use.
     */
    TAdayoAccessCollection selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessCollection record, @Param("example") TAdayoAccessCollectionExample example);

    int updateByExample(@Param("record") TAdayoAccessCollection record, @Param("example") TAdayoAccessCollectionExample example);

    int updateByPrimaryKeySelective(TAdayoAccessCollection record);

    int updateByPrimaryKey(TAdayoAccessCollection record);
}
