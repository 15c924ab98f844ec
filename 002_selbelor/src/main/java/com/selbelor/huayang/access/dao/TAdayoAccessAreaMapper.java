/*
 * MyBatis mapper for access area rows. It offers CRUD by String id, bulk operations driven by
 * Example criteria, and a separate paged select. Each call maps to one statement and keeps no
 * state.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessArea;
import com.selbelor.huayang.access.entity.TAdayoAccessAreaExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessAreaMapper {
    long countByExample(TAdayoAccessAreaExample example);

    int deleteByExample(TAdayoAccessAreaExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessArea record);

    int insertSelective(TAdayoAccessArea record);

    List<TAdayoAccessArea> selectByExample(TAdayoAccessAreaExample example);

    /**
     * MyBatis gives null when no row has this id.
     */
    TAdayoAccessArea selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessArea record, @Param("example") TAdayoAccessAreaExample example);

    int updateByExample(@Param("record") TAdayoAccessArea record, @Param("example") TAdayoAccessAreaExample example);

    int updateByPrimaryKeySelective(TAdayoAccessArea record);

    int updateByPrimaryKey(TAdayoAccessArea record);

    /**
     * Bound to its own statement rather than reusing selectByExample. It receives only the
     * Example, so no page bounds appear in the signature.
     */
    List<TAdayoAccessArea> selectByExampleByPage(TAdayoAccessAreaExample example);
}
