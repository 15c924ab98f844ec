/*
 * MyBatis mapper for dictionary group items, queried by id or by DicGroupItemExample criteria.
 */
package com.selbelor.base.core.dao.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;

import java.util.List;

public interface DicGroupItemMapper {

    int deleteByExample(DicGroupItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DicGroupItem record);

    List<DicGroupItem> selectByExample(DicGroupItemExample example);

    /**
     * The name ends in ByPage, so PageInterceptor counts the matching rows and limits the result
     * to the example's page.
     */
    List<DicGroupItem> selectByExampleByPage(DicGroupItemExample example);

    DicGroupItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DicGroupItem record);
}
