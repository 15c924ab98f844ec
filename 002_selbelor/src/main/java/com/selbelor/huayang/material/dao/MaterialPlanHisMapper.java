/*
 * MyBatis mapper for material plan history records, each method being bound by name to a mapped
 * SQL statement whose text lives outside this interface. Example objects carry the filter criteria
 * for counting, deleting, selecting, paging and updating. Where a method takes more than one
 * argument, @Param names each one so the statement can refer to it.
 */
package com.selbelor.huayang.material.dao;

import com.selbelor.huayang.material.entity.MaterialPlanHis;
import com.selbelor.huayang.material.entity.MaterialPlanHisExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialPlanHisMapper {
    int countByExample(MaterialPlanHisExample example);

    int deleteByExample(MaterialPlanHisExample example);

    int insert(MaterialPlanHis record);

    int insertSelective(MaterialPlanHis record);

    List<MaterialPlanHis> selectByExample(MaterialPlanHisExample example);

    int updateByExampleSelective(@Param("record") MaterialPlanHis record, @Param("example") MaterialPlanHisExample example);

    int updateByExample(@Param("record") MaterialPlanHis record, @Param("example") MaterialPlanHisExample example);

    List<MaterialPlanHis> selectByExampleByPage(MaterialPlanHisExample example);

    /**
     * The supplier list reaches the statement as supCompanyCodeList, not under its Java name; the
     * date range and isJit flag are likewise bound by the names given.
     */
    void insertByMaterialPlan(@Param("supCompanyCodeList") List<String> supCompanyIdList, @Param("startDate") Date startDate,
                              @Param("endDate") Date endDate, @Param("isJit") int isJit);

    List<MaterialPlanHis> findMaterialCodeListByPage(MaterialPlanHisExample example);
}
