/*
 * Declares the MyBatis mapper for CompanySupplierApplyExt rows: count, plain and paged selects,
 * delete and selective update that take a CompanySupplierApplyExtExample, and insert, select,
 * delete and selective update by string primary key.
 */
package com.selbelor.base.certification.newcode.dao;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySupplierApplyExtMapper {
    int countByExample(CompanySupplierApplyExtExample example);

    int deleteByExample(CompanySupplierApplyExtExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanySupplierApplyExt record);

    List<CompanySupplierApplyExt> selectByExample(CompanySupplierApplyExtExample example);

    List<CompanySupplierApplyExt> selectByExampleByPage(CompanySupplierApplyExtExample example);

    CompanySupplierApplyExt selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySupplierApplyExt record, @Param("example") CompanySupplierApplyExtExample example);

    int updateByPrimaryKeySelective(CompanySupplierApplyExt record);
}
