/*
 * MyBatis mapper for KpiTemplateItem rows, with CRUD by string id or by KpiTemplateItemExample
 * criteria and a paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiTemplateItem;
import com.selbelor.base.performance.entity.KpiTemplateItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiTemplateItemMapper {
    int countByExample(KpiTemplateItemExample example);

    int deleteByExample(KpiTemplateItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiTemplateItem record);

    /**
     * KpiFormServiceImpl.queryKpiTemplateItem calls this with a kpiTemplateId criteria to list the
     * items of one template.
     */
    List<KpiTemplateItem> selectByExample(KpiTemplateItemExample example);

    List<KpiTemplateItem> selectByExampleByPage(KpiTemplateItemExample example);

    KpiTemplateItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiTemplateItem record, @Param("example") KpiTemplateItemExample example);

    int updateByPrimaryKeySelective(KpiTemplateItem record);
}
