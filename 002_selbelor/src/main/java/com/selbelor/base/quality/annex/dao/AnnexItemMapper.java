/*
 * MyBatis mapper interface for AnnexItem rows, addressed by primary key or by an
 * AnnexItemExample's criteria. AnnexItemServiceImpl calls it and uses selectByExampleByPage for
 * its paged queries.
 */
package com.selbelor.base.quality.annex.dao;

import com.selbelor.base.quality.annex.entity.AnnexItem;
import com.selbelor.base.quality.annex.entity.AnnexItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnnexItemMapper {
    int countByExample(AnnexItemExample example);

    int deleteByExample(AnnexItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(AnnexItem record);

    List<AnnexItem> selectByExample(AnnexItemExample example);

    List<AnnexItem> selectByExampleByPage(AnnexItemExample example);

    AnnexItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AnnexItem record, @Param("example") AnnexItemExample example);

    int updateByPrimaryKeySelective(AnnexItem record);
}
