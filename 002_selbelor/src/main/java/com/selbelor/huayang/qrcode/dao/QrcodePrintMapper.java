/*
 * MyBatis mapper for QrcodePrint rows, with count, delete, insert, select and update statements by
 * primary key or by example. The packing service uses selectByPrimaryKey to enrich its views, and
 * the paged select takes its page settings inside the example.
 */
package com.selbelor.huayang.qrcode.dao;

import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.QrcodePrintExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QrcodePrintMapper {
    long countByExample(QrcodePrintExample example);

    int deleteByExample(QrcodePrintExample example);

    int deleteByPrimaryKey(String id);

    int insert(QrcodePrint record);

    int insertSelective(QrcodePrint record);

    List<QrcodePrint> selectByExample(QrcodePrintExample example);

    QrcodePrint selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QrcodePrint record, @Param("example") QrcodePrintExample example);

    int updateByExample(@Param("record") QrcodePrint record, @Param("example") QrcodePrintExample example);

    int updateByPrimaryKeySelective(QrcodePrint record);

    int updateByPrimaryKey(QrcodePrint record);
    
    List<QrcodePrint> selectByExampleByPage(QrcodePrintExample example);
    
    /**
     * Inserts the whole list in one mapper call and returns the int that the statement reports.
     */
    int insertBatch(List<QrcodePrint> records);
}
