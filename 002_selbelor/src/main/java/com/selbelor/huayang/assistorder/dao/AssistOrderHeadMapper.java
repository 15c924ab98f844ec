/*
 * MyBatis mapper for assist-order head rows; MyBatis binds each method to the mapped statement of
 * the same name. Example objects carry the WHERE criteria and ordering, and record objects carry
 * column values. Count, delete, update and insert calls return row counts.
 */
package com.selbelor.huayang.assistorder.dao;

import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AssistOrderHeadMapper {
    long countByExample(AssistOrderHeadDoExample example);

    int deleteByExample(AssistOrderHeadDoExample example);

    int deleteByPrimaryKey(String id);

    int insert(AssistOrderHeadDo record);

    int insertSelective(AssistOrderHeadDo record);

    List<AssistOrderHeadDo> selectByExampleWithBLOBs(AssistOrderHeadDoExample example);

    List<AssistOrderHeadDo> selectByExample(AssistOrderHeadDoExample example);

    AssistOrderHeadDo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AssistOrderHeadDo record, @Param("example") AssistOrderHeadDoExample example);

    int updateByExampleWithBLOBs(@Param("record") AssistOrderHeadDo record, @Param("example") AssistOrderHeadDoExample example);

    int updateByExample(@Param("record") AssistOrderHeadDo record, @Param("example") AssistOrderHeadDoExample example);

    int updateByPrimaryKeySelective(AssistOrderHeadDo record);

    /**
     * WithBLOBs forms also read or write the large-object columns that the plain forms leave out.
     */
    int updateByPrimaryKeyWithBLOBs(AssistOrderHeadDo record);

    int updateByPrimaryKey(AssistOrderHeadDo record);

    /**
     * 带blob字段的分页查询
     * @param example 条件，可含分页
     * @return 数据集合
     */
    List<AssistOrderHeadDo> selectByExampleWithBLOBsByPage(AssistOrderHeadDoExample example);
}
