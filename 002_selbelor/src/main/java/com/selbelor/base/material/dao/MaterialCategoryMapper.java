/*
 * MyBatis mapper for MaterialCategory records, by primary key or by Example criteria, with a paged
 * variant; MaterialCategoryServiceImpl calls it behind a Spring cache and checks criteria before
 * deleteByExample.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import java.util.List;

public interface MaterialCategoryMapper {
    int deleteByExample(MaterialCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialCategory record);

    List<MaterialCategory> selectByExample(MaterialCategoryExample example);

    List<MaterialCategory> selectByExampleByPage(MaterialCategoryExample example);

    MaterialCategory selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialCategory record);
}
