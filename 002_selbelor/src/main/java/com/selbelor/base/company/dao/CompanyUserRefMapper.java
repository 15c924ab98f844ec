/*
 * Data access for CompanyUserRef rows with example-based CRUD and paging, plus two reads of User
 * records by company id: all users of the company, or its single main user.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.core.entity.user.User;

import java.util.List;

public interface CompanyUserRefMapper {
    int deleteByExample(CompanyUserRefExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyUserRef record);

    List<CompanyUserRef> selectByExample(CompanyUserRefExample example);

    List<CompanyUserRef> selectByExampleByPage(CompanyUserRefExample example);

    CompanyUserRef selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(CompanyUserRef record);

    List<User> selectUserListOfCompany(String companyId);

    User selectMainUserOfCompany(String companyId);
}
