/*
 * MyBatis mapper for KpiProject rows, with CRUD by string id or by KpiProjectExample criteria and
 * a paged read.
 */
package com.selbelor.base.performance.dao;

import com.selbelor.base.performance.entity.KpiProject;
import com.selbelor.base.performance.entity.KpiProjectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KpiProjectMapper {
    int countByExample(KpiProjectExample example);

    int deleteByExample(KpiProjectExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(KpiProject record);

    List<KpiProject> selectByExample(KpiProjectExample example);

    /**
     * KpiProjectServiceImpl.queryObjByPage calls this with an example that already carries a
     * PageView, and stores the returned list in that PageView.
     */
    List<KpiProject> selectByExampleByPage(KpiProjectExample example);

    KpiProject selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KpiProject record, @Param("example") KpiProjectExample example);

    int updateByPrimaryKeySelective(KpiProject record);
}
