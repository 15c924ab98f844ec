/*
 * MyBatis mapper for voucher-delivery link records. It offers counts, selects, inserts, updates
 * and deletes, either by primary key or by a VoucherDeliveryExample condition set, plus a batch
 * insert and a paged select.
 */
package com.selbelor.huayang.voucher.dao;

import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VoucherDeliveryMapper {
    int countByExample(VoucherDeliveryExample example);

    int deleteByExample(VoucherDeliveryExample example);

    int deleteByPrimaryKey(String id);

    int insert(VoucherDelivery record);

    int insertSelective(VoucherDelivery record);

    List<VoucherDelivery> selectByExample(VoucherDeliveryExample example);

    VoucherDelivery selectByPrimaryKey(String id);

    /**
     * The mapped statement refers to the two arguments by the names record and example; the int
     * results are affected row counts.
     */
    int updateByExampleSelective(@Param("record") VoucherDelivery record, @Param("example") VoucherDeliveryExample example);

    int updateByExample(@Param("record") VoucherDelivery record, @Param("example") VoucherDeliveryExample example);

    int updateByPrimaryKeySelective(VoucherDelivery record);

    int updateByPrimaryKey(VoucherDelivery record);

    void insertBatch(List<VoucherDelivery> records);

    List<VoucherDelivery> selectByExampleByPage(VoucherDeliveryExample example);
}
