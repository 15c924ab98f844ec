/*
 * Declares the MyBatis persistence calls for head records: counting, selecting, updating and
 * deleting by TAdayoHarmfulReportHeadExample criteria or by String primary key.
 */
package com.selbelor.huayang.harmfulReport.dao;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHead;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHeadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoHarmfulReportHeadMapper {
    long countByExample(TAdayoHarmfulReportHeadExample example);

    int deleteByExample(TAdayoHarmfulReportHeadExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoHarmfulReportHead record);

    int insertSelective(TAdayoHarmfulReportHead record);

    List<TAdayoHarmfulReportHead> selectByExample(TAdayoHarmfulReportHeadExample example);

    TAdayoHarmfulReportHead selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoHarmfulReportHead record, @Param("example") TAdayoHarmfulReportHeadExample example);

    int updateByExample(@Param("record") TAdayoHarmfulReportHead record, @Param("example") TAdayoHarmfulReportHeadExample example);

    int updateByPrimaryKeySelective(TAdayoHarmfulReportHead record);

    int updateByPrimaryKey(TAdayoHarmfulReportHead record);

    /**
     * Returns entities, not view objects, unlike the paged selects of the body mapper.
     */
    List<TAdayoHarmfulReportHead> selectByExampleByPage(TAdayoHarmfulReportHeadExample example);
}
