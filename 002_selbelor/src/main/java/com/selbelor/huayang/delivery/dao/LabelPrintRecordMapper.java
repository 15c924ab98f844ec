/*
 * Declares MyBatis mapper methods for LabelPrintRecord rows, where most counts, selects, updates
 * and deletes take a LabelPrintRecordExample as their criteria object. Each method runs the mapped
 * statement with the same id.
 */
package com.selbelor.huayang.delivery.dao;

import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.delivery.entity.LabelPrintRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LabelPrintRecordMapper {
    int countByExample(LabelPrintRecordExample example);

    int deleteByExample(LabelPrintRecordExample example);

    int deleteByPrimaryKey(String id);

    int insert(LabelPrintRecord record);

    int insertSelective(LabelPrintRecord record);

    List<LabelPrintRecord> selectByExample(LabelPrintRecordExample example);

    LabelPrintRecord selectByPrimaryKey(String id);

    /**
     * The statement reaches the new values as record.* and the criteria as example.*. The int is
     * the number of rows touched, 0 when the example matches nothing.
     */
    int updateByExampleSelective(@Param("record") LabelPrintRecord record, @Param("example") LabelPrintRecordExample example);

    int updateByExample(@Param("record") LabelPrintRecord record, @Param("example") LabelPrintRecordExample example);

    int updateByPrimaryKeySelective(LabelPrintRecord record);

    int updateByPrimaryKey(LabelPrintRecord record);

	List<LabelPrintRecord> selectByExampleByPage(LabelPrintRecordExample example);
}
