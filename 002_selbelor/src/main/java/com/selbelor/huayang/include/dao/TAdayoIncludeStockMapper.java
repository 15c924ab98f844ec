package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeStock;
import com.selbelor.huayang.include.entity.TAdayoIncludeStockExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_STOCK.
 */
public interface TAdayoIncludeStockMapper {
    /**
     * Returns the number of rows removed; zero means nothing matched.
     */
    int deleteByExample(TAdayoIncludeStockExample example);

    int insertSelective(TAdayoIncludeStock record);

    List<TAdayoIncludeStock> selectByExample(TAdayoIncludeStockExample example);

    List<TAdayoIncludeStock> selectByExampleByPage(TAdayoIncludeStockExample example);

    /**
     * Returns the rows updated; zero means no row held the record's key, and nothing is thrown for
     * it.
     */
    int updateByPrimaryKeySelective(TAdayoIncludeStock record);

    /** Sum of the stock rows of a material (null when it has none). */
    BigDecimal sumStockByMaterialCode(@Param("materialCode") String materialCode);
}
