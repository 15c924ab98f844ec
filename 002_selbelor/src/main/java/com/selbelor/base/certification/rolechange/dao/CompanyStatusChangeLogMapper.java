/*
 * MyBatis mapper for CompanyStatusChangeLog rows, addressed either by a String primary key or by a
 * CompanyStatusChangeLogExample holding criteria and paging. CompanyStatusChangeLogServiceImpl
 * calls all of these methods except countByExample and updateByExampleSelective.
 */
package com.selbelor.base.certification.rolechange.dao;

import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyStatusChangeLogMapper {
    int countByExample(CompanyStatusChangeLogExample example);

    int deleteByExample(CompanyStatusChangeLogExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyStatusChangeLog record);

    List<CompanyStatusChangeLog> selectByExample(CompanyStatusChangeLogExample example);

    List<CompanyStatusChangeLog> selectByExampleByPage(CompanyStatusChangeLogExample example);

    CompanyStatusChangeLog selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyStatusChangeLog record, @Param("example") CompanyStatusChangeLogExample example);

    int updateByPrimaryKeySelective(CompanyStatusChangeLog record);
}
