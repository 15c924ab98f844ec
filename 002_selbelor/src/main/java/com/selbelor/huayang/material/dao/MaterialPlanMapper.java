/*
 * MyBatis mapper for material plan rows, offering example-based and primary-key reads and writes,
 * a batch insert, and several custom statements. Example objects carry where-clause criteria into
 * the select, paging, lookup and update methods. Methods with more than one argument name each
 * with @Param, so the mapped SQL can tell the record apart from the example and the material list
 * apart from the supplier list.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanMapper {
    int countByExample(MaterialPlanExample example);

    int deleteByExample(MaterialPlanExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPlan record);

    int insertSelective(MaterialPlan record);

    List<MaterialPlan> selectByExample(MaterialPlanExample example);

    MaterialPlan selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPlan record, @Param("example") MaterialPlanExample example);

    int updateByExample(@Param("record") MaterialPlan record, @Param("example") MaterialPlanExample example);

    int updateByPrimaryKeySelective(MaterialPlan record);

    int updateByPrimaryKey(MaterialPlan record);

    List<MaterialPlan> selectByExampleByPage(MaterialPlanExample example);

    /**
     * The list is the only, unnamed argument, so the statement must use MyBatis's default name for
     * a lone List parameter.
     */
    int insertBatch(List<MaterialPlan> list);

    /**
     * The supplier list holds the suppliers' codes, which the SQL compares against.
     */
    void updateSupplyNumFromSupplier(@Param("materialCodeList") List<String> materialCodeList,
                                     @Param("supCompanyCodeList") List<String> supCompanyCodeList);

    /**
     * Both keys are bound by name, and the result is a single Date, so the statement is expected
     * to yield at most one value for the pair.
     */
    Date selectLastPlanDate(@Param("materialCode") String materialCode, @Param("supCompanyCode") String supCompanyCode);

    List<String> findMaterialCodeListByPage(MaterialPlanExample example);

    List<MaterialPlan> findMaterialPlansForPlanNumByExample(MaterialPlanExample example);

    List<String> findMaterialCodeForPlan(MaterialPlanExample example);

    /**
     * Bound the same way as updateByExample, as record and example, so the statement can set
     * values from one and filter with the other.
     */
    int updatePlanToNewVersion(@Param("record") MaterialPlan record, @Param("example") MaterialPlanExample example);
}
