/*
 * MyBatis mapper for advanced pay bill items; each method is bound by name to a mapped statement.
 * The Example arguments carry the criteria that the by-example calls filter on.
 */
package com.selbelor.base.advancedpay.dao;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdvancedPayBillItemMapper {
    int deleteByExample(AdvancedPayBillItemExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(AdvancedPayBillItem record);

    List<AdvancedPayBillItem> selectByExample(AdvancedPayBillItemExample example);

    List<AdvancedPayBillItem> selectByExampleByPage(AdvancedPayBillItemExample example);

    AdvancedPayBillItem selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AdvancedPayBillItem record);

    int updateByExampleSelective(@Param("record") AdvancedPayBillItem record, @Param("example") AdvancedPayBillItemExample example);

    int releaseByCheckedBillIds(@Param("checkedBillIds") List<String> checkedBillIds);
}
