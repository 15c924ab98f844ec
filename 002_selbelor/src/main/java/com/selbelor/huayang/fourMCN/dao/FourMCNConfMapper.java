/*
 * MyBatis mapper for config rows, with each method bound to a mapped statement of the same name.
 * Unlike the body and head mappers, it has no WithBLOBs variants. Rows are found by a String
 * primary key or by a FourMCNConfExample.
 */
package com.selbelor.huayang.fourMCN.dao;

import com.selbelor.huayang.fourMCN.pojo.FourMCNConf;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConfExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* 4M配置表;
*/
public interface FourMCNConfMapper {
    long countByExample(FourMCNConfExample example);

    int deleteByExample(FourMCNConfExample example);

    int deleteByPrimaryKey(String id);

    int insert(FourMCNConf record);

    int insertSelective(FourMCNConf record);

    List<FourMCNConf> selectByExample(FourMCNConfExample example);

    FourMCNConf selectByPrimaryKey(String id);

    /**
     * The two arguments are named "record" and "example" for the mapped statement.
     */
    int updateByExampleSelective(@Param("record") FourMCNConf record, @Param("example") FourMCNConfExample example);

    int updateByExample(@Param("record") FourMCNConf record, @Param("example") FourMCNConfExample example);

    int updateByPrimaryKeySelective(FourMCNConf record);

    int updateByPrimaryKey(FourMCNConf record);

    /**
     * Paged select, fed by examples that can carry a PageView and an OUT_INDEX ordering set by the
     * controller.
     */
    List<FourMCNConf> selectByExampleByPage(FourMCNConfExample example);
}
