/*
 * MyBatis mapper for PerMonthReport rows, with CRUD by string id or by PerMonthReportExample
 * criteria and a paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.PerMonthReport;
import com.selbelor.base.performance.entity.PerMonthReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PerMonthReportMapper {
    int countByExample(PerMonthReportExample example);

    int deleteByExample(PerMonthReportExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PerMonthReport record);

    List<PerMonthReport> selectByExample(PerMonthReportExample example);

    List<PerMonthReport> selectByExampleByPage(PerMonthReportExample example);

    PerMonthReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PerMonthReport record, @Param("example") PerMonthReportExample example);

    /**
     * PerMonthReportServiceImpl.modifyObj calls this only after it checks that the record's id is
     * not blank, because the id selects the row to change.
     */
    int updateByPrimaryKeySelective(PerMonthReport record);
}
