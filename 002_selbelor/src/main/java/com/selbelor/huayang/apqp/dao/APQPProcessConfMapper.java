package com.selbelor.huayang.apqp.dao;

import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for APQPProcessConfDO; statements are bound by method name in the mapper XML.
 */
public interface APQPProcessConfMapper {
    /**
     * Writes every column, null fields included; insertSelective leaves nulls out.
     */
    int insert(APQPProcessConfDO record);

    int insertSelective(APQPProcessConfDO record);

    List<APQPProcessConfDO> selectByExample(APQPProcessConfDOExample example);

    /**
     * Writes only the non-null fields of record, to every row the example matches.
     */
    int updateByExampleSelective(@Param("record") APQPProcessConfDO record, @Param("example") APQPProcessConfDOExample example);

    int updateByPrimaryKeySelective(APQPProcessConfDO record);

    /**
     * The process versions of the matching rows; the example's order-by clause carries the grouping
     * ("GROUP BY PROCESS_VERSION ORDER BY ...").
     */
    List<String> selectByExampleGroupByVersion(APQPProcessConfDOExample example);
}
