package com.selbelor.huayang.ppap.dao;

import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDOExample;

import java.util.List;

/**
 * MyBatis mapper for PPAPConfDO; statements are bound by method name in the mapper XML.
 */
public interface PPAPConfMapper {
    int deleteByExample(PPAPConfDOExample example);

    /**
     * Deletes the one row of this id; the count is 0 when there is none.
     */
    int deleteByPrimaryKey(String id);

    int insertSelective(PPAPConfDO record);

    List<PPAPConfDO> selectByExample(PPAPConfDOExample example);

    /**
     * Null when no row has this id.
     */
    PPAPConfDO selectByPrimaryKey(String id);

    /**
     * Changes the row of the record's id.
     */
    int updateByPrimaryKeySelective(PPAPConfDO record);

    /**
     * Paged variant of selectByExample; page bounds come from the PageView set on the example.
     */

    List<PPAPConfDO> selectByExampleByPage(PPAPConfDOExample example);
}
