/*
 * Declares the MyBatis mapper for 4M report headers: example-driven count, select, update and
 * delete, plus key-based access, with Selective variants such as the insertSelective the service
 * uses.
 */
package com.selbelor.huayang.fourM.dao;

import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.entity.TBaseFourMExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TBaseFourMDao {
    long countByExample(TBaseFourMExample example);

    int deleteByExample(TBaseFourMExample example);

    int deleteByPrimaryKey(String id);

    int insert(TBaseFourM record);

    int insertSelective(TBaseFourM record);

    List<TBaseFourM> selectByExample(TBaseFourMExample example);

    TBaseFourM selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TBaseFourM record, @Param("example") TBaseFourMExample example);

    int updateByExample(@Param("record") TBaseFourM record, @Param("example") TBaseFourMExample example);

    int updateByPrimaryKeySelective(TBaseFourM record);

    int updateByPrimaryKey(TBaseFourM record);

    List<TBaseFourM> selectByExampleByPage(TBaseFourMExample tBaseFourMExample);
}
