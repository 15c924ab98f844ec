/*
 * Declares the MyBatis operations on body records; their SQL lives in mapping statements matched
 * to these method names. Filters are passed as TAdayoHarmfulReportBodyExample criteria objects,
 * and single rows are addressed by a String primary key.
 */
package com.selbelor.huayang.harmfulReport.dao;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBodyExample;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportBodyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoHarmfulReportBodyMapper {
    long countByExample(TAdayoHarmfulReportBodyExample example);

    int deleteByExample(TAdayoHarmfulReportBodyExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoHarmfulReportBody record);

    int insertSelective(TAdayoHarmfulReportBody record);

    List<TAdayoHarmfulReportBody> selectByExample(TAdayoHarmfulReportBodyExample example);

    TAdayoHarmfulReportBody selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoHarmfulReportBody record, @Param("example") TAdayoHarmfulReportBodyExample example);

    int updateByExample(@Param("record") TAdayoHarmfulReportBody record, @Param("example") TAdayoHarmfulReportBodyExample example);

    int updateByPrimaryKeySelective(TAdayoHarmfulReportBody record);

    int updateByPrimaryKey(TAdayoHarmfulReportBody record);

    /**
     * Both paged selects return TAdayoHarmfulReportBodyVo view objects rather than the entity type
     * used by selectByExample.
     */
    List<TAdayoHarmfulReportBodyVo> selectRefHeadByExampleByPage(TAdayoHarmfulReportBodyExample example);

    List<TAdayoHarmfulReportBodyVo> selectByExampleByPage(TAdayoHarmfulReportBodyExample example);

    int selectCountByExample(TAdayoHarmfulReportBodyExample example);
}
