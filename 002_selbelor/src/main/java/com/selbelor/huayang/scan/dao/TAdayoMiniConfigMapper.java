/*
 * Maps TAdayoMiniConfig records through MyBatis with only the standard calls: lookups, updates and
 * deletes by string id or by a criteria example, and plain or selective inserts. Each write
 * returns the affected row count.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoMiniConfig;
import com.selbelor.huayang.scan.entity.TAdayoMiniConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoMiniConfigMapper {
    long countByExample(TAdayoMiniConfigExample example);

    int deleteByExample(TAdayoMiniConfigExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoMiniConfig record);

    int insertSelective(TAdayoMiniConfig record);

    List<TAdayoMiniConfig> selectByExample(TAdayoMiniConfigExample example);

    TAdayoMiniConfig selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoMiniConfig record, @Param("example") TAdayoMiniConfigExample example);

    int updateByExample(@Param("record") TAdayoMiniConfig record, @Param("example") TAdayoMiniConfigExample example);

    int updateByPrimaryKeySelective(TAdayoMiniConfig record);

    int updateByPrimaryKey(TAdayoMiniConfig record);
}
