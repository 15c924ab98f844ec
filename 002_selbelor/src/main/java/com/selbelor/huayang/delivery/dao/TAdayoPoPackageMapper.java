/*
 * MyBatis mapper for TAdayoPoPackage rows, with count, delete, insert, select and update either by
 * String primary key or by criteria in a TAdayoPoPackageExample; the Selective variants write only
 * non-null fields.
 */
package com.selbelor.huayang.delivery.dao;

import com.selbelor.huayang.delivery.entity.TAdayoPoPackage;
import com.selbelor.huayang.delivery.entity.TAdayoPoPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoPoPackageMapper {
    long countByExample(TAdayoPoPackageExample example);

    int deleteByExample(TAdayoPoPackageExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoPoPackage record);

    int insertSelective(TAdayoPoPackage record);

    List<TAdayoPoPackage> selectByExample(TAdayoPoPackageExample example);

    TAdayoPoPackage selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoPoPackage record, @Param("example") TAdayoPoPackageExample example);

    int updateByExample(@Param("record") TAdayoPoPackage record, @Param("example") TAdayoPoPackageExample example);

    int updateByPrimaryKeySelective(TAdayoPoPackage record);

    int updateByPrimaryKey(TAdayoPoPackage record);
}
