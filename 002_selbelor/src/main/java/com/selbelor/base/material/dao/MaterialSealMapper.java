/*
 * MyBatis mapper for MaterialSeal records, with key-based insert, read, update and delete plus
 * Example-based read, paged read and delete; int results are affected-row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;
import java.util.List;

public interface MaterialSealMapper {
    int deleteByExample(MaterialSealExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterialSeal record);

    List<MaterialSeal> selectByExample(MaterialSealExample example);

    List<MaterialSeal> selectByExampleByPage(MaterialSealExample example);

    MaterialSeal selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterialSeal record);
}
