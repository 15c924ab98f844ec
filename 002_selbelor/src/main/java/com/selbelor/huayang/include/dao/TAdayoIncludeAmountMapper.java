/*
 * MyBatis mapper for T_ADAYO_INCLUDE_AMOUNT, limited to select and delete by example plus a
 * selective insert; it offers no update method.
 */
package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeAmount;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmountExample;

import java.util.List;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_AMOUNT.
 */
public interface TAdayoIncludeAmountMapper {
    int deleteByExample(TAdayoIncludeAmountExample example);

    int insertSelective(TAdayoIncludeAmount record);

    List<TAdayoIncludeAmount> selectByExample(TAdayoIncludeAmountExample example);
}
