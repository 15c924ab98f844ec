/*
 * MyBatis mapper for EkPOItem rows, by string key or by an EkPOItemExample of criteria; the
 * insert, update and delete methods return the number of rows they affected, as MyBatis reports
 * it.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.EkPOItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EkPOItemMapper {
    int countByExample(EkPOItemExample example);

    int deleteByExample(EkPOItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(EkPOItem record);

    List<EkPOItem> selectByExample(EkPOItemExample example);

    /**
     * Takes the same example type as selectByExample, so one criteria object can serve either the
     * paged or the full query.
     */
    List<EkPOItem> selectByExampleByPage(EkPOItemExample example);

    EkPOItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(EkPOItem record);

    int updateByExampleSelective(@Param("record") EkPOItem record, @Param("example") EkPOItemExample example);
}
