/*
 * MyBatis mapper for the address table that follows the example-criteria pattern: an
 * AddressConfigExample carries the filter and ordering and, for selectByExampleByPage, the page
 * window. The @Param names record and example are how the two-argument update statements refer to
 * their inputs.
 */
package com.selbelor.huayang.address.dao;

import com.selbelor.huayang.address.pojo.AddressConfig;
import com.selbelor.huayang.address.pojo.AddressConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用于维护地址配置
 */
public interface AddressConfigMapper {
    long countByExample(AddressConfigExample example);

    int deleteByExample(AddressConfigExample example);

    int deleteByPrimaryKey(String id);

    int insert(AddressConfig record);

    int insertSelective(AddressConfig record);

    List<AddressConfig> selectByExample(AddressConfigExample example);

    AddressConfig selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AddressConfig record, @Param("example") AddressConfigExample example);

    int updateByExample(@Param("record") AddressConfig record, @Param("example") AddressConfigExample example);

    int updateByPrimaryKeySelective(AddressConfig record);

    int updateByPrimaryKey(AddressConfig record);

    List<AddressConfig> selectByExampleByPage(AddressConfigExample example);
}
