/*
 * Maps TAdayoOrigin records through MyBatis with no primary key calls, so every read, update or
 * delete is addressed by a criteria example, and existence checks go through countByExample.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoOrigin;
import com.selbelor.huayang.scan.entity.TAdayoOriginExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoOriginDao {
    long countByExample(TAdayoOriginExample example);

    int deleteByExample(TAdayoOriginExample example);

    int insert(TAdayoOrigin record);

    int insertSelective(TAdayoOrigin record);

    List<TAdayoOrigin> selectByExample(TAdayoOriginExample example);

    int updateByExampleSelective(@Param("record") TAdayoOrigin record, @Param("example") TAdayoOriginExample example);

    int updateByExample(@Param("record") TAdayoOrigin record, @Param("example") TAdayoOriginExample example);
}
