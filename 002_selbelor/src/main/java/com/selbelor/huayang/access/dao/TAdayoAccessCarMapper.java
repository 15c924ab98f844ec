/*
 * MyBatis mapper for access car rows. Rows are read, written and removed either by their String id
 * or by sets matched through an Example criteria object. There is no paged query here.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessCar;
import com.selbelor.huayang.access.entity.TAdayoAccessCarExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessCarMapper {
    long countByExample(TAdayoAccessCarExample example);

    int deleteByExample(TAdayoAccessCarExample example);

    /**
     * The int result is the affected row count, so 0 means no row had that id.
     */
    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessCar record);

    int insertSelective(TAdayoAccessCar record);

    List<TAdayoAccessCar> selectByExample(TAdayoAccessCarExample example);

    /**
     * MyBatis yields null rather than an empty entity when the id matches nothing.
     */
    TAdayoAccessCar selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessCar record, @Param("example") TAdayoAccessCarExample example);

    int updateByExample(@Param("record") TAdayoAccessCar record, @Param("example") TAdayoAccessCarExample example);

    int updateByPrimaryKeySelective(TAdayoAccessCar record);

    int updateByPrimaryKey(TAdayoAccessCar record);
}
