/*
 * Maps mini program user authorization records through MyBatis, adding paged selection to the id
 * and example calls. Reads and updates come in pairs, with and without the WithBLOBs suffix.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoMiniAuth;
import com.selbelor.huayang.scan.entity.TAdayoMiniAuthExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 小程序用户管理访问层
 */
public interface TAdayoMiniAuthDao {
    long countByExample(TAdayoMiniAuthExample example);

    int deleteByExample(TAdayoMiniAuthExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoMiniAuth record);

    int insertSelective(TAdayoMiniAuth record);

    /**
     * By MyBatis Generator convention this variant also returns the large-object columns that
     * plain selectByExample leaves out; use it when those fields are needed.
     */
    List<TAdayoMiniAuth> selectByExampleWithBLOBs(TAdayoMiniAuthExample example);

    List<TAdayoMiniAuth> selectByExample(TAdayoMiniAuthExample example);

    TAdayoMiniAuth selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoMiniAuth record, @Param("example") TAdayoMiniAuthExample example);

    int updateByExampleWithBLOBs(@Param("record") TAdayoMiniAuth record, @Param("example") TAdayoMiniAuthExample example);

    int updateByExample(@Param("record") TAdayoMiniAuth record, @Param("example") TAdayoMiniAuthExample example);

    int updateByPrimaryKeySelective(TAdayoMiniAuth record);

    int updateByPrimaryKeyWithBLOBs(TAdayoMiniAuth record);

    /**
     * Under that convention, this update leaves large-object columns unchanged.
     */
    int updateByPrimaryKey(TAdayoMiniAuth record);

    /**
     * 分页数据查询
     * @param example
     * @return
     */
    List<TAdayoMiniAuth> selectByExampleByPage(TAdayoMiniAuthExample example);

}
