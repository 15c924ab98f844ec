/*
 * MyBatis mapper for KpiAdverseEvent rows. It has the same CRUD by primary key and by example
 * criteria as the other performance mappers, plus one aggregate query over points.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

import java.util.Date;

public interface KpiAdverseEventMapper {
    int countByExample(KpiAdverseEventExample example);

    int deleteByExample(KpiAdverseEventExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiAdverseEvent record);

    List<KpiAdverseEvent> selectByExample(KpiAdverseEventExample example);

    List<KpiAdverseEvent> selectByExampleByPage(KpiAdverseEventExample example);

    KpiAdverseEvent selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiAdverseEvent record, @Param("example") KpiAdverseEventExample example);

    int updateByPrimaryKeySelective(KpiAdverseEvent record);

    String selectPointsSum(@Param("supCompanySapCode") String supCompanySapCode, @Param("startTime") Date startTime,
            @Param("endTime") Date endTime, @Param("projectType") String projectType);
}
