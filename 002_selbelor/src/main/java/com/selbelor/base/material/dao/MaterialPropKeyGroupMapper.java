/*
 * MyBatis mapper for MaterialPropKeyGroup records, by primary key or Example criteria, including a
 * paged query; MaterialPropKeyGroupServiceImpl puts the materialPropKeyGroup cache in front of it
 * and checks criteria before each delete by example.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import java.util.List;

public interface MaterialPropKeyGroupMapper {
    int deleteByExample(MaterialPropKeyGroupExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialPropKeyGroup record);

    List<MaterialPropKeyGroup> selectByExample(MaterialPropKeyGroupExample example);

    List<MaterialPropKeyGroup> selectByExampleByPage(MaterialPropKeyGroupExample example);

    MaterialPropKeyGroup selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialPropKeyGroup record);
}
