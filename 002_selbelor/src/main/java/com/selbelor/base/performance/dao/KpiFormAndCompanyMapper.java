/*
 * MyBatis mapper for KpiFormAndCompany rows. It reads, counts, deletes and updates rows by string
 * id or by KpiFormAndCompanyExample criteria.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiFormAndCompany;
import com.selbelor.base.performance.entity.KpiFormAndCompanyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiFormAndCompanyMapper {
    int countByExample(KpiFormAndCompanyExample example);

    int deleteByExample(KpiFormAndCompanyExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiFormAndCompany record);

    /**
     * KpiFormServiceImpl.queryCompanyInfoByKpiId calls this with a criteria on kpiFormId to list
     * the company rows of one KPI form.
     */
    List<KpiFormAndCompany> selectByExample(KpiFormAndCompanyExample example);

    List<KpiFormAndCompany> selectByExampleByPage(KpiFormAndCompanyExample example);

    KpiFormAndCompany selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiFormAndCompany record, @Param("example") KpiFormAndCompanyExample example);

    int updateByPrimaryKeySelective(KpiFormAndCompany record);
}
