/*
 * MyBatis mapper for QEHS bill heads, found by id or by an example the services fill, mostly on
 * billNo. The WithBLOBs select is the one the services call whenever they read optLog.
 */
package com.selbelor.huayang.qualityHorizontal.dao;

import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QehsHeadMapper {
    long countByExample(QehsHeadExample example);

    int deleteByExample(QehsHeadExample example);

    int deleteByPrimaryKey(String id);

    int insert(QehsHead record);

    int insertSelective(QehsHead record);

    List<QehsHead> selectByExampleWithBLOBs(QehsHeadExample example);

    List<QehsHead> selectByExample(QehsHeadExample example);

    QehsHead selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QehsHead record, @Param("example") QehsHeadExample example);

    int updateByExampleWithBLOBs(@Param("record") QehsHead record, @Param("example") QehsHeadExample example);

    int updateByExample(@Param("record") QehsHead record, @Param("example") QehsHeadExample example);

    int updateByPrimaryKeySelective(QehsHead record);

    int updateByPrimaryKeyWithBLOBs(QehsHead record);

    int updateByPrimaryKey(QehsHead record);

    List<QehsHead> selectByExampleByPage(QehsHeadExample example);

}
