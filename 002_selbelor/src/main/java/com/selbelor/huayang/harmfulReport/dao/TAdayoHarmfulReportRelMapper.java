/*
 * Declares MyBatis operations on relation records, which are reached only through
 * TAdayoHarmfulReportRelExample criteria because no method takes a primary key.
 */
package com.selbelor.huayang.harmfulReport.dao;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportRel;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportRelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoHarmfulReportRelMapper {
    long countByExample(TAdayoHarmfulReportRelExample example);

    int deleteByExample(TAdayoHarmfulReportRelExample example);

    int insert(TAdayoHarmfulReportRel record);

    int insertSelective(TAdayoHarmfulReportRel record);

    List<TAdayoHarmfulReportRel> selectByExample(TAdayoHarmfulReportRelExample example);

    /**
     * This count comes back as a boxed Integer, unlike the long returned by countByExample above.
     */
    Integer selectCountByExample(TAdayoHarmfulReportRelExample example);

    int updateByExampleSelective(@Param("record") TAdayoHarmfulReportRel record, @Param("example") TAdayoHarmfulReportRelExample example);

    int updateByExample(@Param("record") TAdayoHarmfulReportRel record, @Param("example") TAdayoHarmfulReportRelExample example);
}
