/*
 * MyBatis mapper for MaterialSealRef records, reached by primary key or by MaterialSealRefExample
 * criteria, with a paged form of the criteria read; int results of writes are affected-row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import java.util.List;

public interface MaterialSealRefMapper {
    int deleteByExample(MaterialSealRefExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialSealRef record);

    List<MaterialSealRef> selectByExample(MaterialSealRefExample example);

    List<MaterialSealRef> selectByExampleByPage(MaterialSealRefExample example);

    MaterialSealRef selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialSealRef record);
}
