/*
 * Declares the MyBatis mapper for CompanyProductCognize rows: count, select, paged select, delete
 * and selective update by a CompanyProductCognizeExample, and selective insert plus primary-key
 * select, delete and selective update.
 */
package com.selbelor.base.certification.cognize.dao;

import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProductCognizeMapper {
    int countByExample(CompanyProductCognizeExample example);

    int deleteByExample(CompanyProductCognizeExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(CompanyProductCognize record);

    List<CompanyProductCognize> selectByExample(CompanyProductCognizeExample example);

    List<CompanyProductCognize> selectByExampleByPage(CompanyProductCognizeExample example);

    CompanyProductCognize selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyProductCognize record, @Param("example") CompanyProductCognizeExample example);

    int updateByPrimaryKeySelective(CompanyProductCognize record);
}
