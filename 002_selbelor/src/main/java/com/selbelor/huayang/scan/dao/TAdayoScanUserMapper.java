/*
 * Maps scan user records, the user table of user permission management, through MyBatis. Besides
 * the standard calls, selectByExampleByPage takes only the example, so paging values must travel
 * inside that object. Each insert, update and delete returns the affected row count.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoScanUser;
import com.selbelor.huayang.scan.entity.TAdayoScanUserExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户权限管理(用户表)访问层
 */
public interface TAdayoScanUserMapper {
    long countByExample(TAdayoScanUserExample example);

    int deleteByExample(TAdayoScanUserExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoScanUser record);

    int insertSelective(TAdayoScanUser record);

    List<TAdayoScanUser> selectByExample(TAdayoScanUserExample example);

    /**
     * Returns null when no user has the given id.
     */
    TAdayoScanUser selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoScanUser record, @Param("example") TAdayoScanUserExample example);

    int updateByExample(@Param("record") TAdayoScanUser record, @Param("example") TAdayoScanUserExample example);

    int updateByPrimaryKeySelective(TAdayoScanUser record);

    int updateByPrimaryKey(TAdayoScanUser record);

    /**
     * 分页数据查询
     * @param example
     * @return
     */
    List<TAdayoScanUser> selectByExampleByPage(TAdayoScanUserExample example);

}
