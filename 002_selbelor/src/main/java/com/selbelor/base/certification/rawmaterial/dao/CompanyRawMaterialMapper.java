/*
 * Declares the MyBatis mapper for CompanyRawMaterial rows: count, select, paged select, delete and
 * selective update driven by a CompanyRawMaterialExample, and selective insert plus select, delete
 * and selective update by string primary key.
 */
package com.selbelor.base.certification.rawmaterial.dao;

import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyRawMaterialMapper {
    int countByExample(CompanyRawMaterialExample example);

    int deleteByExample(CompanyRawMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyRawMaterial record);

    List<CompanyRawMaterial> selectByExample(CompanyRawMaterialExample example);

    List<CompanyRawMaterial> selectByExampleByPage(CompanyRawMaterialExample example);

    CompanyRawMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyRawMaterial record, @Param("example") CompanyRawMaterialExample example);

    int updateByPrimaryKeySelective(CompanyRawMaterial record);
}
