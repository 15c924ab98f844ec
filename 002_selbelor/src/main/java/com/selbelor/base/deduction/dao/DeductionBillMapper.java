/*
 * MyBatis mapper for deduction bills; besides keyed and example-based access it can update every
 * row that matches an example.
 */
package com.selbelor.base.deduction.dao;

import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeductionBillMapper {
    int deleteByExample(DeductionBillExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(DeductionBill record);

    List<DeductionBill> selectByExample(DeductionBillExample example);

    List<DeductionBill> selectByExampleByPage(DeductionBillExample example);

    DeductionBill selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeductionBill record);

    int updateByExampleSelective(@Param("record") DeductionBill record, @Param("example") DeductionBillExample example);
}
