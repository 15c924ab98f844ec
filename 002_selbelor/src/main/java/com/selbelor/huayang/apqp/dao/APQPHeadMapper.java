package com.selbelor.huayang.apqp.dao;

import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;

import java.util.List;

/**
 * MyBatis mapper for APQPHeadDO; statements are bound by method name in the mapper XML.
 */
public interface APQPHeadMapper {
    int insertSelective(APQPHeadDO record);

    List<APQPHeadDO> selectByExample(APQPHeadDOExample example);

    /**
     * Also fills the large-object columns that selectByExample leaves out.
     */
    List<APQPHeadDO> selectByExampleWithBLOBs(APQPHeadDOExample example);

    APQPHeadDO selectByPrimaryKey(String id);

    /**
     * Writes only the non-null fields of record to the row with its id.
     */
    int updateByPrimaryKeySelective(APQPHeadDO record);

    /**
     * Paged variant of selectByExample; page bounds come from the PageView set on the example.
     */

    List<APQPHeadDO> selectByExampleByPage(APQPHeadDOExample example);

    /**
     * One row per project (version, company, project name), paged like selectByExampleByPage.
     */
    List<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample example);
}
