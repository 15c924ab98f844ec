/*
 * MyBatis mapper for KpiFailedReport rows. It offers CRUD by string id or by
 * KpiFailedReportExample criteria, a paged read, and a separate read for e-mail data.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiFailedReport;
import com.selbelor.base.performance.entity.KpiFailedReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiFailedReportMapper {
    int countByExample(KpiFailedReportExample example);

    int deleteByExample(KpiFailedReportExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiFailedReport record);

    List<KpiFailedReport> selectByExample(KpiFailedReportExample example);

    List<KpiFailedReport> selectByExampleByPage(KpiFailedReportExample example);

    KpiFailedReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiFailedReport record, @Param("example") KpiFailedReportExample example);

    int updateByPrimaryKeySelective(KpiFailedReport record);

    List<KpiFailedReport> selectEmailDataByExample(KpiFailedReportExample example);
}
