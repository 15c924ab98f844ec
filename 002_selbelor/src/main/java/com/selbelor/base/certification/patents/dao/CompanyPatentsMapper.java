/*
 * Declares the MyBatis mapper for CompanyPatents rows: example-driven count, select, paged select,
 * delete and selective update, key-based operations and a selective insert, plus selectToAuth.
 */
package com.selbelor.base.certification.patents.dao;

import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyPatentsMapper {
    int countByExample(CompanyPatentsExample example);

    int deleteByExample(CompanyPatentsExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyPatents record);

    List<CompanyPatents> selectByExample(CompanyPatentsExample example);

    List<CompanyPatents> selectByExampleByPage(CompanyPatentsExample example);

    CompanyPatents selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyPatents record, @Param("example") CompanyPatentsExample example);

    int updateByPrimaryKeySelective(CompanyPatents record);

    /**
     * Takes no argument, so which rows it returns is decided by its mapping statement, not by the
     * caller.
     */
    List<CompanyPatents> selectToAuth();
}
