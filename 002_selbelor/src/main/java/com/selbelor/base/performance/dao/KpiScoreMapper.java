/*
 * MyBatis mapper for KpiScore rows, with CRUD by string id or by KpiScoreExample criteria and a
 * paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiScore;
import com.selbelor.base.performance.entity.KpiScoreExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiScoreMapper {
    int countByExample(KpiScoreExample example);

    /**
     * KpiScoreServiceImpl.deleteByExample asserts that the example has at least one criteria group
     * before it calls this.
     */
    int deleteByExample(KpiScoreExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiScore record);

    List<KpiScore> selectByExample(KpiScoreExample example);

    List<KpiScore> selectByExampleByPage(KpiScoreExample example);

    KpiScore selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiScore record, @Param("example") KpiScoreExample example);

    int updateByPrimaryKeySelective(KpiScore record);
}
