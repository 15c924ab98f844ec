/*
 * Declares the MyBatis mapper for CompanySupplierApply rows. It pairs example-driven count,
 * select, paged select, delete and selective update with selective insert and primary-key select,
 * delete and update.
 */
package com.selbelor.base.certification.newcode.dao;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySupplierApplyMapper {
    int countByExample(CompanySupplierApplyExample example);

    int deleteByExample(CompanySupplierApplyExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanySupplierApply record);

    List<CompanySupplierApply> selectByExample(CompanySupplierApplyExample example);

    List<CompanySupplierApply> selectByExampleByPage(CompanySupplierApplyExample example);

    CompanySupplierApply selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanySupplierApply record, @Param("example") CompanySupplierApplyExample example);

    int updateByPrimaryKeySelective(CompanySupplierApply record);
}
