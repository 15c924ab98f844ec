/*
 * MyBatis mapper for body rows. MyBatis binds each method to a mapped statement of the same name.
 * Single-row methods work on a String primary key or a record, and bulk methods take a
 * FourMCNBodyExample as their filter. Besides the plain forms, selects and updates also come in
 * WithBLOBs forms.
 */
package com.selbelor.huayang.fourMCN.dao;

import com.selbelor.huayang.fourMCN.pojo.FourMCNBody;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBodyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* 4M变更条目;
*/
public interface FourMCNBodyMapper {
    long countByExample(FourMCNBodyExample example);

    int deleteByExample(FourMCNBodyExample example);

    int deleteByPrimaryKey(String id);

    int insert(FourMCNBody record);

    int insertSelective(FourMCNBody record);

    List<FourMCNBody> selectByExampleWithBLOBs(FourMCNBodyExample example);

    List<FourMCNBody> selectByExample(FourMCNBodyExample example);

    FourMCNBody selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FourMCNBody record, @Param("example") FourMCNBodyExample example);

    int updateByExampleWithBLOBs(@Param("record") FourMCNBody record, @Param("example") FourMCNBodyExample example);

    int updateByExample(@Param("record") FourMCNBody record, @Param("example") FourMCNBodyExample example);

    int updateByPrimaryKeySelective(FourMCNBody record);

    int updateByPrimaryKeyWithBLOBs(FourMCNBody record);

    int updateByPrimaryKey(FourMCNBody record);
    
    /**
     * The example passed here can carry a PageView, as the controller sets one on the body
     * examples it builds.
     */
    List<FourMCNBody> selectByExampleByPage(FourMCNBodyExample example);
}
