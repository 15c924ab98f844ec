/*
 * MyBatis mapper for KpiSupAudit rows, with CRUD by string id or by KpiSupAuditExample criteria
 * and a paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiSupAudit;
import com.selbelor.base.performance.entity.KpiSupAuditExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiSupAuditMapper {
    int countByExample(KpiSupAuditExample example);

    int deleteByExample(KpiSupAuditExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiSupAudit record);

    List<KpiSupAudit> selectByExample(KpiSupAuditExample example);

    List<KpiSupAudit> selectByExampleByPage(KpiSupAuditExample example);

    KpiSupAudit selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiSupAudit record, @Param("example") KpiSupAuditExample example);

    int updateByPrimaryKeySelective(KpiSupAudit record);
}
