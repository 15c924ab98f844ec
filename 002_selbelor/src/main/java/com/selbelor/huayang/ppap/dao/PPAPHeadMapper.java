package com.selbelor.huayang.ppap.dao;

import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;

import java.util.List;

/**
 * MyBatis mapper for PPAPHeadDO; statements are bound by method name in the mapper XML.
 */
public interface PPAPHeadMapper {
    /**
     * Deletes the head row only.
     */
    int deleteByPrimaryKey(String id);

    int insertSelective(PPAPHeadDO record);

    /**
     * The rows matching the example, unpaged.
     */
    List<PPAPHeadDO> selectByExample(PPAPHeadDOExample example);

    /**
     * Null when no head has this id.
     */
    PPAPHeadDO selectByPrimaryKey(String id);

    /**
     * Changes the head row of the record's id.
     */
    int updateByPrimaryKeySelective(PPAPHeadDO record);

    /**
     * Paged variant of selectByExample; page bounds come from the PageView set on the example.
     */

    List<PPAPHeadDO> selectByExampleByPage(PPAPHeadDOExample example);

    /**
     * One row per project (version, company, project name), paged like selectByExampleByPage.
     */
    List<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample example);
}
