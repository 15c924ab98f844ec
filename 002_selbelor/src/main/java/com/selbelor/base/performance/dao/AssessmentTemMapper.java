/*
 * MyBatis mapper for AssessmentTem rows. It counts, deletes, inserts, reads and updates rows
 * either by their string primary key or by an AssessmentTemExample that holds the query criteria,
 * and it also has a paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.AssessmentTem;
import com.selbelor.base.performance.entity.AssessmentTemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AssessmentTemMapper {
    int countByExample(AssessmentTemExample example);

    int deleteByExample(AssessmentTemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(AssessmentTem record);

    List<AssessmentTem> selectByExample(AssessmentTemExample example);

    List<AssessmentTem> selectByExampleByPage(AssessmentTemExample example);

    AssessmentTem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AssessmentTem record, @Param("example") AssessmentTemExample example);

    int updateByPrimaryKeySelective(AssessmentTem record);
}
