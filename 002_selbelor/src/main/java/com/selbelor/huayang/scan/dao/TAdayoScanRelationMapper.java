/*
 * Maps TAdayoScanRelation records through MyBatis for user permission management. Alongside the
 * standard id and example calls, insertBatch writes a whole list in one statement and returns the
 * affected row count, and MyBatis exposes the unannotated list to that statement as list.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoScanRelation;
import com.selbelor.huayang.scan.entity.TAdayoScanRelationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户权限管理访问层
 */
public interface TAdayoScanRelationMapper {
    long countByExample(TAdayoScanRelationExample example);

    int deleteByExample(TAdayoScanRelationExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoScanRelation record);

    int insertSelective(TAdayoScanRelation record);

    List<TAdayoScanRelation> selectByExample(TAdayoScanRelationExample example);

    TAdayoScanRelation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoScanRelation record, @Param("example") TAdayoScanRelationExample example);

    int updateByExample(@Param("record") TAdayoScanRelation record, @Param("example") TAdayoScanRelationExample example);

    /**
     * Under the selective convention, null fields of the record are left as stored.
     */
    int updateByPrimaryKeySelective(TAdayoScanRelation record);

    int updateByPrimaryKey(TAdayoScanRelation record);

    /**
     * 批量插入
     * @param scanRelationList
     */
    int insertBatch(List<TAdayoScanRelation> scanRelationList);
}
