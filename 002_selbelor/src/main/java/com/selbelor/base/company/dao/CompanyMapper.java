/*
 * Data access for companies: example-based count, delete, select and paged select, keyed lookups
 * and writes, plus queries that link companies to users, partner roles and departments. Methods
 * with more than one argument name each one with @Param, so the mapped SQL reaches them by names
 * such as purCompanyId and example.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.dto.Director;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyMapper {
    int countByExample(CompanyExample example);

    int deleteByExample(CompanyExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Company record);

    List<Company> selectByExample(CompanyExample example);

    List<Company> selectByExampleByPage(CompanyExample example);

    Company selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Company record);

    /**
     * The example is a named parameter here, so its criteria are read as example alongside the
     * purchasing company id and the list of partner role codes.
     */
    List<Company> selectSapPartnerByExample(@Param("purCompanyId") String purCompanyId,
            @Param("example") CompanyExample example, @Param("partnerRoleCodes") List<String> partnerRoleCodes);

    List<Company> selectCompanyByUserId(String userId);

    List<Company> selectCompanyByUserIdAndExample(@Param("userId") String userId,
            @Param("example") CompanyExample example);

    List<Company> selectCompanyByNickName(String nickName);

    List<Company> selectCompanyByWorkNumAndDepartCode(@Param("departmentCode") String departmentCode,
            @Param("workNum") String workNum);

    List<Director> selectDirectorByCode(String departmentCode);

    List<Director> selectDirectorByCompanyId(@Param("departmentCode") String departmentCode,
            @Param("companyId") String companyId);

    List<Director> getAllUser(String companyCode);
}
