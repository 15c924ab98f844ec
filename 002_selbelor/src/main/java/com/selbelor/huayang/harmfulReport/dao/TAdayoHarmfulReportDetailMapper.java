/*
 * Declares the MyBatis operations on detail records. It offers plain create, read, update and
 * delete by String primary key, filtering through TAdayoHarmfulReportDetailExample criteria, and
 * several specialised selects.
 */
package com.selbelor.huayang.harmfulReport.dao;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetailExample;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoHarmfulReportDetailMapper {
    long countByExample(TAdayoHarmfulReportDetailExample example);

    int deleteByExample(TAdayoHarmfulReportDetailExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoHarmfulReportDetail record);

    int insertSelective(TAdayoHarmfulReportDetail record);

    /**
     * Unlike the head and body mappers, selectByExample here yields TAdayoHarmfulReportDetailVo
     * view objects, while selectByPrimaryKey still yields the entity.
     */
    List<TAdayoHarmfulReportDetailVo> selectByExample(TAdayoHarmfulReportDetailExample example);

    TAdayoHarmfulReportDetail selectByPrimaryKey(String id);

    /**
     * record and example are the names the mapping statements use for the two arguments, so they
     * must match those statements.
     */
    int updateByExampleSelective(@Param("record") TAdayoHarmfulReportDetail record, @Param("example") TAdayoHarmfulReportDetailExample example);

    int updateByExample(@Param("record") TAdayoHarmfulReportDetail record, @Param("example") TAdayoHarmfulReportDetailExample example);

    int updateByPrimaryKeySelective(TAdayoHarmfulReportDetail record);

    int updateByPrimaryKey(TAdayoHarmfulReportDetail record);

    List<TAdayoHarmfulReportDetailVo> selectByExampleByPage(TAdayoHarmfulReportDetailExample example);

    /**
     * These Ref selects return entities rather than views; of the two RefDetail selects, only the
     * ByPage form is named for paging, and selectCountByExample returns an int count under the
     * same criteria type.
     */
    List<TAdayoHarmfulReportDetail> selectRefHeadIdAndBodyByExample(TAdayoHarmfulReportDetailExample example);

    List<TAdayoHarmfulReportDetail> selectRefDetailByExample(TAdayoHarmfulReportDetailExample example);

    List<TAdayoHarmfulReportDetail> selectRefDetailByExampleByPage(TAdayoHarmfulReportDetailExample example);

    int selectCountByExample(TAdayoHarmfulReportDetailExample example);
}
