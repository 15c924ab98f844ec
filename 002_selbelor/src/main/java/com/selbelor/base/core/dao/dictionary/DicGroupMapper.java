/*
 * MyBatis mapper for dictionary groups, used by both dictionary services to find groups by id or
 * by DicGroupExample criteria.
 */
package com.selbelor.base.core.dao.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;

import java.util.List;

public interface DicGroupMapper {

    int deleteByExample(DicGroupExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DicGroup record);

    List<DicGroup> selectByExample(DicGroupExample example);

    /**
     * Paged by PageInterceptor because of its ByPage name.
     */
    List<DicGroup> selectByExampleByPage(DicGroupExample example);

    DicGroup selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DicGroup record);
}
