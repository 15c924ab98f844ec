/*
 * MyBatis mapper for voucher item rows. It offers the usual by-key and by-example operations, a
 * batch insert, a paged select and one query that returns a single decimal.
 */
package com.selbelor.huayang.voucher.dao;

import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VoucherItemMapper {
    int countByExample(VoucherItemExample example);

    int deleteByExample(VoucherItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(VoucherItem record);

    int insertSelective(VoucherItem record);

    List<VoucherItem> selectByExample(VoucherItemExample example);

    VoucherItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") VoucherItem record, @Param("example") VoucherItemExample example);

    int updateByExample(@Param("record") VoucherItem record, @Param("example") VoucherItemExample example);

    int updateByPrimaryKeySelective(VoucherItem record);

    int updateByPrimaryKey(VoucherItem record);

    void insertBatch(List<VoucherItem> records);

    List<VoucherItem> selectByExampleByPage(VoucherItemExample example);

    /**
     * Returns one BigDecimal selected with the example's conditions; MyBatis yields null when the
     * statement returns no row, so callers should expect null.
     */
    BigDecimal findMaterialQuantityForMould(VoucherItemExample example);
}
