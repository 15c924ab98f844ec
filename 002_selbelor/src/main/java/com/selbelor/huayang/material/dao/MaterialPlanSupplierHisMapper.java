/*
 * MyBatis mapper for supplier-side material plan history records, with the same example-driven
 * count, delete, insert, select, paging and update methods as the other plan mappers. Each method
 * maps by name to a SQL statement kept outside this interface, and two-argument methods use @Param
 * so the statement can tell the record from the example.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlanSupplierHis;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHisExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanSupplierHisMapper {
    int countByExample(MaterialPlanSupplierHisExample example);

    int deleteByExample(MaterialPlanSupplierHisExample example);

    int insert(MaterialPlanSupplierHis record);

    int insertSelective(MaterialPlanSupplierHis record);

    List<MaterialPlanSupplierHis> selectByExample(MaterialPlanSupplierHisExample example);

    int updateByExampleSelective(@Param("record") MaterialPlanSupplierHis record, @Param("example") MaterialPlanSupplierHisExample example);

    int updateByExample(@Param("record") MaterialPlanSupplierHis record, @Param("example") MaterialPlanSupplierHisExample example);

    List<MaterialPlanSupplierHis> selectByExampleByPage(MaterialPlanSupplierHisExample example);

    /**
     * The supplier list is exposed to the statement as supCompanyCodeList and the flag as isJit;
     * nothing is returned, so the caller cannot see how many rows were copied.
     */
    void insertByMaterialPlanSupplier(@Param("supCompanyCodeList") List<String> supCompanyIdList, @Param("isJit") int isJit);

    List<MaterialPlanSupplierHis> findMaterialCodeListByPage(MaterialPlanSupplierHisExample example);
}
