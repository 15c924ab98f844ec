/*
 * MyBatis mapper for assessment categories: counts, deletes, selective inserts and updates,
 * lookups by key and by example, paging, and a lookup by name and level.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AssessmentCategoryMapper {
    int countByExample(AssessmentCategoryExample example);

    int deleteByExample(AssessmentCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(AssessmentCategory record);

    List<AssessmentCategory> selectByExample(AssessmentCategoryExample example);

    List<AssessmentCategory> selectByExampleByPage(AssessmentCategoryExample example);

    AssessmentCategory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AssessmentCategory record, @Param("example") AssessmentCategoryExample example);

    int updateByPrimaryKeySelective(AssessmentCategory record);

    /**
     * Returns a single object, so MyBatis throws if the mapped query yields more than one row.
     */
    AssessmentCategory selectByCategoryNameAndLevel(@Param("categoryCode") String categoryCode, @Param("level") int level,
            @Param("categoryName") String categoryName);
}
