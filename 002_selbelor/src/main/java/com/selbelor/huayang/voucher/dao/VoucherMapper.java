/*
 * MyBatis mapper for voucher header rows: count, select, insert, update and delete, either by
 * primary key or by a VoucherExample, plus a batch insert and a paged select.
 */
package com.selbelor.huayang.voucher.dao;

import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VoucherMapper {
    int countByExample(VoucherExample example);

    int deleteByExample(VoucherExample example);

    int deleteByPrimaryKey(String id);

    int insert(Voucher record);

    int insertSelective(Voucher record);

    List<Voucher> selectByExample(VoucherExample example);

    Voucher selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Voucher record, @Param("example") VoucherExample example);

    int updateByExample(@Param("record") Voucher record, @Param("example") VoucherExample example);

    int updateByPrimaryKeySelective(Voucher record);

    int updateByPrimaryKey(Voucher record);

    /**
     * Returns nothing, so unlike insert, a batch insert gives callers no row count.
     */
    void insertBatch(List<Voucher> records);

    List<Voucher> selectByExampleByPage(VoucherExample example);
}
