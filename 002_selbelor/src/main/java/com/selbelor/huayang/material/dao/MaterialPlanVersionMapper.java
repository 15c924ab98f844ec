/*
 * MyBatis mapper for material plan version rows, offering count, delete, insert, select, paging
 * and update by example or by string primary key. Each method maps by name to a SQL statement kept
 * outside this interface, and the two-argument updates use @Param to bind the record and the
 * example separately.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlanVersion;
import com.selbelor.huayang.material.entity.MaterialPlanVersionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanVersionMapper {
    int countByExample(MaterialPlanVersionExample example);

    int deleteByExample(MaterialPlanVersionExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialPlanVersion record);

    int insertSelective(MaterialPlanVersion record);

    List<MaterialPlanVersion> selectByExample(MaterialPlanVersionExample example);

    MaterialPlanVersion selectByPrimaryKey(String id);

    /**
     * Selective and full variants map to different statements, so they can differ in which fields
     * of the record they write.
     */
    int updateByExampleSelective(@Param("record") MaterialPlanVersion record, @Param("example") MaterialPlanVersionExample example);

    int updateByExample(@Param("record") MaterialPlanVersion record, @Param("example") MaterialPlanVersionExample example);

    int updateByPrimaryKeySelective(MaterialPlanVersion record);

    int updateByPrimaryKey(MaterialPlanVersion record);

    List<MaterialPlanVersion> selectByExampleByPage(MaterialPlanVersionExample example);
}
