/*
 * Defines the MyBatis mapper for market-return records: count, delete, insert, select and update
 * by Example criteria. The WithBLOBs variants read or write the large-column subtype, while
 * selectByExample returns the base type. selectByExampleByPage is the paged select.
 */
package com.selbelor.huayang.marketReturn.dao;

import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturn;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnExample;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoMarketReturnDao {
    long countByExample(TAdayoMarketReturnExample example);

    int deleteByExample(TAdayoMarketReturnExample example);

    int insert(TAdayoMarketReturnWithBLOBs record);

    int insertSelective(TAdayoMarketReturnWithBLOBs record);

    List<TAdayoMarketReturnWithBLOBs> selectByExampleWithBLOBs(TAdayoMarketReturnExample example);

    List<TAdayoMarketReturn> selectByExample(TAdayoMarketReturnExample example);

    /**
     * The two-argument updates name their parameters record and example so that mapper XML can
     * refer to each one separately.
     */
    int updateByExampleSelective(@Param("record") TAdayoMarketReturnWithBLOBs record, @Param("example") TAdayoMarketReturnExample example);

    int updateByExampleWithBLOBs(@Param("record") TAdayoMarketReturnWithBLOBs record, @Param("example") TAdayoMarketReturnExample example);

    int updateByExample(@Param("record") TAdayoMarketReturn record, @Param("example") TAdayoMarketReturnExample example);

    int updateByPrimaryKeySelective(TAdayoMarketReturnWithBLOBs record);

    List<TAdayoMarketReturnWithBLOBs> selectByExampleByPage(TAdayoMarketReturnExample example);
}
