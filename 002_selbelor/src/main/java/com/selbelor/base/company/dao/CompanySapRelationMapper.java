/*
 * Data access for CompanySapRelation rows, which CompanySapRelationServiceImpl uses to pair a
 * company code with a SAP supplier code. Besides example-based CRUD and paging it offers Temp
 * variants of the select, a lookup by role codes, a select that also filters by partner criteria
 * and a company full name, and a read of a trade style text by SAP code.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySapRelationMapper {
    int countByExample(CompanySapRelationExample example);

    int deleteByExample(CompanySapRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanySapRelation record);

    int insertSelective(CompanySapRelation record);

    List<CompanySapRelation> selectByExample(CompanySapRelationExample example);

    List<CompanySapRelation> selectByExampleByPage(CompanySapRelationExample example);

    CompanySapRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySapRelation record,
            @Param("example") CompanySapRelationExample example);

    int updateByPrimaryKeySelective(CompanySapRelation record);

    int updateByPrimaryKey(CompanySapRelation record);

    List<CompanySapRelation> selectTempByExample(CompanySapRelationExample example);

    List<CompanySapRelation> selectTempByExampleByPage(CompanySapRelationExample example);

    List<CompanySapRelation> getCompanyByRoleCode(List<String> roleCodes);

    List<CompanySapRelation> selectByPartner(@Param("example") CompanySapRelationExample example,
            @Param("partnerExample") CompanyPartnerExample partnerExample,
            @Param("companyFullName") String companyFullName);

    List<CompanySapRelation> selectByRoleList(@Param("example") CompanySapRelationExample example,
            @Param("roleList") List<String> roleList);

    List<CompanySapRelation> selectByRoleListByPage(@Param("example") CompanySapRelationExample example,
            @Param("roleList") List<String> roleList);

    /**
     * Returns a single string; the service passes the argument through unchanged.
     */
    String selectTradeStyleDescBySapCode(String sapCode);
}
