/*
 * MyBatis mapper for the body rows of a QEHS bill, each tied to its head by billNo. The service
 * layer calls these statements inside its transactions. The SQL is bound to them by method name.
 */
package com.selbelor.huayang.qualityHorizontal.dao;

import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBodyExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVO;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QehsBodyMapper {
    long countByExample(QehsBodyExample example);

    int deleteByExample(QehsBodyExample example);

    int deleteByPrimaryKey(String id);

    int insert(QehsBody record);

    int insertSelective(QehsBody record);

    List<QehsBody> selectByExampleWithBLOBs(QehsBodyExample example);

    List<QehsBody> selectByExample(QehsBodyExample example);

    QehsBody selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QehsBody record, @Param("example") QehsBodyExample example);

    int updateByExampleWithBLOBs(@Param("record") QehsBody record, @Param("example") QehsBodyExample example);

    int updateByExample(@Param("record") QehsBody record, @Param("example") QehsBodyExample example);

    int updateByPrimaryKeySelective(QehsBody record);

    int updateByPrimaryKeyWithBLOBs(QehsBody record);

    int updateByPrimaryKey(QehsBody record);

    List<QehsBody> selectByExampleByPage(QehsBodyExample example);

    /**
     * The VO rows are read by the service as QehsBody values (it maps them with
     * QehsBody::getState). The service filters them by billNo and hasEnable.
     */
    List<QehsDetailVO> selectVOByExampleByPage(QehsDetailVOExample example);

    List<QehsDetailVO> selectVOByExample(QehsDetailVOExample example);

}
