/*
 * Declares the MyBatis mapper for 4M report line items, mirroring the header mapper with
 * example-based and key-based CRUD plus a batch insert.
 */
package com.selbelor.huayang.fourM.dao;

import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.entity.TBaseFourMItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TBaseFourMItemDao {
    long countByExample(TBaseFourMItemExample example);

    int deleteByExample(TBaseFourMItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(TBaseFourMItem record);

    int insertSelective(TBaseFourMItem record);

    List<TBaseFourMItem> selectByExample(TBaseFourMItemExample example);

    TBaseFourMItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TBaseFourMItem record, @Param("example") TBaseFourMItemExample example);

    int updateByExample(@Param("record") TBaseFourMItem record, @Param("example") TBaseFourMItemExample example);

    int updateByPrimaryKeySelective(TBaseFourMItem record);

    int updateByPrimaryKey(TBaseFourMItem record);

    /**
     * Inserts many items in one call under the name list. createFourM sets each item's id
     * beforehand by assigning a UUID in its loop.
     */
    int insertBatch(@Param("list") List<TBaseFourMItem> list);

    List<TBaseFourMItem> selectByExampleByPage(TBaseFourMItemExample tBaseFourMItemExample);
}
