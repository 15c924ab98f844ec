/*
 * Declares MyBatis mapper methods for TAdayoInvoiceList rows, selected, counted, updated or
 * deleted either by primary key or by a TAdayoInvoiceListExample criteria object.
 */
package com.selbelor.huayang.delivery.dao;

import com.selbelor.huayang.delivery.entity.TAdayoInvoiceList;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceListExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoInvoiceListMapper {
    /**
     * Returns the count as long, unlike the int counts of the LabelPrintRecord mapper.
     */
    long countByExample(TAdayoInvoiceListExample example);

    int deleteByExample(TAdayoInvoiceListExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoInvoiceList record);

    int insertSelective(TAdayoInvoiceList record);

    List<TAdayoInvoiceList> selectByExample(TAdayoInvoiceListExample example);

    /**
     * Yields null when no row has the id.
     */
    TAdayoInvoiceList selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoInvoiceList record, @Param("example") TAdayoInvoiceListExample example);

    int updateByExample(@Param("record") TAdayoInvoiceList record, @Param("example") TAdayoInvoiceListExample example);

    int updateByPrimaryKeySelective(TAdayoInvoiceList record);

    int updateByPrimaryKey(TAdayoInvoiceList record);
}
