/*
 * MyBatis mapper for MaterialPropKey records: single-row access by primary key, plus
 * criteria-based reads, paged reads and deletes driven by a MaterialPropKeyExample; its int
 * results are MyBatis affected-row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import java.util.List;

public interface MaterialPropKeyMapper {
    int deleteByExample(MaterialPropKeyExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialPropKey record);

    List<MaterialPropKey> selectByExample(MaterialPropKeyExample example);

    List<MaterialPropKey> selectByExampleByPage(MaterialPropKeyExample example);

    MaterialPropKey selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialPropKey record);
}
