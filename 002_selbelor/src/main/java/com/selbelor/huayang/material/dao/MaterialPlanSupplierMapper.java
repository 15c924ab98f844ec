/*
 * MyBatis mapper for material plan supplier rows, with example and primary-key operations plus
 * statements keyed by material and supplier lists. The list-based methods all take the same pair
 * of arguments, bound as materialCodeList and supCompanyCodeList, so a caller can pass one pair of
 * lists to the selection, the inserts and the plan-number update in turn. Each method maps by name
 * to SQL kept outside this interface.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlanSupplier;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanSupplierMapper {
    int countByExample(MaterialPlanSupplierExample example);

    int deleteByExample(MaterialPlanSupplierExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPlanSupplier record);

    int insertSelective(MaterialPlanSupplier record);

    List<MaterialPlanSupplier> selectByExample(MaterialPlanSupplierExample example);

    MaterialPlanSupplier selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPlanSupplier record, @Param("example") MaterialPlanSupplierExample example);

    int updateByExample(@Param("record") MaterialPlanSupplier record, @Param("example") MaterialPlanSupplierExample example);

    int updateByPrimaryKeySelective(MaterialPlanSupplier record);

    int updateByPrimaryKey(MaterialPlanSupplier record);

    List<MaterialPlanSupplier> selectByExampleByPage(MaterialPlanSupplierExample example);

    /**
     * Returns the ids as strings for the given materials and suppliers; the supplier list is seen
     * by the statement as supCompanyCodeList.
     */
    List<String> selectNewPlanIds(@Param("materialCodeList") List<String> materialCodeList,
                                  @Param("supCompanyCodeList") List<String> supCompanyIdList);

    /**
     * Returns the affected row count as int, so a caller can check whether anything was inserted
     * for the given lists.
     */
    int insertFromPurchasePlan(@Param("materialCodeList") List<String> materialCodeList,
                               @Param("supCompanyCodeList") List<String> supCompanyIdList);

    /**
     * Same argument binding as insertFromPurchasePlan, but mapped to a separate statement, so the
     * two can differ in what they insert.
     */
    int insertFromPurchasePlanForCreateVersion(@Param("materialCodeList") List<String> materialCodeList,
                                               @Param("supCompanyCodeList") List<String> supCompanyIdList);

    int updatePlanNumFromPurchase(@Param("materialCodeList") List<String> materialCodeList,
                                  @Param("supCompanyCodeList") List<String> supCompanyIdList);

    List<MaterialPlanSupplier> findMaterialCodeListByPage(MaterialPlanSupplierExample example);
}
