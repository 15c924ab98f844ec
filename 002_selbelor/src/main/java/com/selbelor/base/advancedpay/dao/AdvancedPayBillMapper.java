/*
 * MyBatis mapper for advanced pay bills. It offers the same per-row and by-example operations as
 * the item mapper, but without the bulk update or release calls.
 */
package com.selbelor.base.advancedpay.dao;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;

import java.util.List;

public interface AdvancedPayBillMapper {
    int deleteByExample(AdvancedPayBillExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(AdvancedPayBill record);

    List<AdvancedPayBill> selectByExample(AdvancedPayBillExample example);

    List<AdvancedPayBill> selectByExampleByPage(AdvancedPayBillExample example);

    AdvancedPayBill selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AdvancedPayBill record);
}
