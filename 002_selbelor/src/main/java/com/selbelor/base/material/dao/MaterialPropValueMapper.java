/*
 * MyBatis mapper for MaterialPropValue records, addressed by primary key or by the criteria in a
 * MaterialPropValueExample, with a separate paged form of the criteria read; the ints returned are
 * affected-row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import java.util.List;

public interface MaterialPropValueMapper {
    int deleteByExample(MaterialPropValueExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialPropValue record);

    List<MaterialPropValue> selectByExample(MaterialPropValueExample example);

    List<MaterialPropValue> selectByExampleByPage(MaterialPropValueExample example);

    MaterialPropValue selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialPropValue record);
}
