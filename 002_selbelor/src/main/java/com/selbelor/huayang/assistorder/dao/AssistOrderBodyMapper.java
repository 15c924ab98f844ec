/*
 * MyBatis mapper for assist-order body rows; MyBatis binds each method to the mapped statement of
 * the same name. Example objects carry the WHERE criteria and ordering, and record objects carry
 * column values. Count, delete, update and insert calls return row counts.
 */
package com.selbelor.huayang.assistorder.dao;

import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AssistOrderBodyMapper {
    long countByExample(AssistOrderBodyDoExample example);

    int deleteByExample(AssistOrderBodyDoExample example);

    int deleteByPrimaryKey(String id);

    int insert(AssistOrderBodyDo record);

    int insertSelective(AssistOrderBodyDo record);

    List<AssistOrderBodyDo> selectByExampleWithBLOBs(AssistOrderBodyDoExample example);

    List<AssistOrderBodyDo> selectByExample(AssistOrderBodyDoExample example);

    AssistOrderBodyDo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AssistOrderBodyDo record, @Param("example") AssistOrderBodyDoExample example);

    int updateByExampleWithBLOBs(@Param("record") AssistOrderBodyDo record, @Param("example") AssistOrderBodyDoExample example);

    int updateByExample(@Param("record") AssistOrderBodyDo record, @Param("example") AssistOrderBodyDoExample example);

    int updateByPrimaryKeySelective(AssistOrderBodyDo record);

    /**
     * WithBLOBs forms also read or write the large-object columns that the plain forms leave out.
     */
    int updateByPrimaryKeyWithBLOBs(AssistOrderBodyDo record);

    int updateByPrimaryKey(AssistOrderBodyDo record);
    /**
     * 带blob字段的分页查询
     * @param example 条件，可含分页
     * @return 数据集合
     */
    List<AssistOrderBodyDo> selectByExampleWithBLOBsByPage(AssistOrderBodyDoExample example);
}
