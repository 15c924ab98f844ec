/*
 * MyBatis mapper for special list rows, reachable only through Example criteria. It counts,
 * deletes, inserts, lists and updates matching rows, plus a paged select. There is no single-id
 * lookup or delete.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessSpecialList;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialListExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessSpecialListMapper {
    long countByExample(TAdayoAccessSpecialListExample example);

    int deleteByExample(TAdayoAccessSpecialListExample example);

    int insert(TAdayoAccessSpecialList record);

    int insertSelective(TAdayoAccessSpecialList record);

    /**
     * MyBatis returns an empty list, not null, when nothing matches.
     */
    List<TAdayoAccessSpecialList> selectByExample(TAdayoAccessSpecialListExample example);

    int updateByExampleSelective(@Param("record") TAdayoAccessSpecialList record, @Param("example") TAdayoAccessSpecialListExample example);

    int updateByExample(@Param("record") TAdayoAccessSpecialList record, @Param("example") TAdayoAccessSpecialListExample example);

    /**
     * A separate statement from selectByExample that takes only the criteria object, so no page
     * size or number is passed alongside it.
     */
    List<TAdayoAccessSpecialList> selectByExampleByPage(TAdayoAccessSpecialListExample example);
}
