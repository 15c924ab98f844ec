/*
 * Mapper for mould-material rows: delete, selective insert and update, primary-key lookup, and
 * example queries, one of them paged. The int results are affected-row counts.
 */
package com.selbelor.base.mould.master.dao;

import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import java.util.List;

public interface MouldMaterialMapper {
    int deleteByExample(MouldMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MouldMaterial record);

    List<MouldMaterial> selectByExample(MouldMaterialExample example);

    List<MouldMaterial> selectByExampleByPage(MouldMaterialExample example);

    MouldMaterial selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MouldMaterial record);
}
