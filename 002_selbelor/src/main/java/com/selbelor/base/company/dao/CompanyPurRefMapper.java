/*
 * Data access for CompanyPurRef rows used by CompanyPurRefServiceImpl: delete by example or key,
 * insert, update by key, and select by key, by example or by page.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;

import java.util.List;

public interface CompanyPurRefMapper {
    int deleteByExample(CompanyPurRefExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyPurRef record);

    List<CompanyPurRef> selectByExample(CompanyPurRefExample example);

    List<CompanyPurRef> selectByExampleByPage(CompanyPurRefExample example);

    CompanyPurRef selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(CompanyPurRef record);
}
