/*
 * MyBatis mapper for temporary material plan rows, with example and primary-key operations, a
 * batch insert and two list-keyed statements. Rows can be loaded with insertBatch, moved on with
 * updateTempToMaterialPlan, and removed with deleteTempByIds, each of the last two being filtered
 * by the same material and supplier lists.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlanTemp;
import com.selbelor.huayang.material.entity.MaterialPlanTempExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanTempMapper {
    int countByExample(MaterialPlanTempExample example);

    int deleteByExample(MaterialPlanTempExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPlanTemp record);

    int insertSelective(MaterialPlanTemp record);

    List<MaterialPlanTemp> selectByExample(MaterialPlanTempExample example);

    MaterialPlanTemp selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialPlanTemp record, @Param("example") MaterialPlanTempExample example);

    int updateByExample(@Param("record") MaterialPlanTemp record, @Param("example") MaterialPlanTempExample example);

    int updateByPrimaryKeySelective(MaterialPlanTemp record);

    int updateByPrimaryKey(MaterialPlanTemp record);

    List<MaterialPlanTemp> selectByExampleByPage(MaterialPlanTempExample example);

    /**
     * The list is the lone unnamed argument, so the statement refers to it by MyBatis's default
     * collection name.
     */
    int insertBatch(List<MaterialPlanTemp> list);

    /**
     * Both lists are bound by name, materialCodeList and supCompanyCodeList; there is no return
     * value, so the caller gets no row count.
     */
    void updateTempToMaterialPlan(@Param("materialCodeList") List<String> materialCodeList,
                                  @Param("supCompanyCodeList") List<String> supCompanyIdList);

    /**
     * Takes the same pair of lists as updateTempToMaterialPlan, so one pair of lists can drive
     * both calls for the same set of rows.
     */
    void deleteTempByIds(@Param("materialCodeList") List<String> materialCodeList,
                         @Param("supCompanyCodeList") List<String> supCompanyIdList);
}
