/*
 * Maps packing history records through MyBatis: the standard id and example calls plus
 * packingTohistory, which takes one string bound under the name msg. That call returns void, so
 * callers get no row count back and learn of a failed statement through the exception MyBatis
 * throws.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoPackingHistory;
import com.selbelor.huayang.scan.entity.TAdayoPackingHistoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 送货历史表数据访问层
 */
public interface TAdayoPackingHistoryDao {
    long countByExample(TAdayoPackingHistoryExample example);

    int deleteByExample(TAdayoPackingHistoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoPackingHistory record);

    int insertSelective(TAdayoPackingHistory record);

    List<TAdayoPackingHistory> selectByExample(TAdayoPackingHistoryExample example);

    TAdayoPackingHistory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoPackingHistory record, @Param("example") TAdayoPackingHistoryExample example);

    int updateByExample(@Param("record") TAdayoPackingHistory record, @Param("example") TAdayoPackingHistoryExample example);

    int updateByPrimaryKeySelective(TAdayoPackingHistory record);

    int updateByPrimaryKey(TAdayoPackingHistory record);

    /**
     * 箱码数据转入历史表
     * @param s
     */
    void packingTohistory(@Param("msg") String s);
}
