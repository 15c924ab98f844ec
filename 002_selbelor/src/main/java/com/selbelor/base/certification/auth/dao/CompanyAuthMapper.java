/*
 * Declares the MyBatis mapper for CompanyAuth rows: count, select, paged select, delete and
 * selective update by a CompanyAuthExample, plus insert and key-based lookup, delete and update.
 */
package com.selbelor.base.certification.auth.dao;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAuthMapper {
    int countByExample(CompanyAuthExample example);

    int deleteByExample(CompanyAuthExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyAuth record);

    List<CompanyAuth> selectByExample(CompanyAuthExample example);

    List<CompanyAuth> selectByExampleByPage(CompanyAuthExample example);

    CompanyAuth selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyAuth record, @Param("example") CompanyAuthExample example);

    int updateByPrimaryKeySelective(CompanyAuth record);
}
