/*
 * Data access for company partner rows: count, insert, select by example, and two updates, one by
 * key and one over the rows an example matches, with record and example passed as named
 * parameters.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyPartnerMapper {
    int countByExample(CompanyPartnerExample example);

    int insertSelective(CompanyPartner record);

    List<CompanyPartner> selectByExample(CompanyPartnerExample example);

    int updateByExampleSelective(@Param("record") CompanyPartner record,
            @Param("example") CompanyPartnerExample example);

    int updateByPrimaryKeySelective(CompanyPartner record);
}
