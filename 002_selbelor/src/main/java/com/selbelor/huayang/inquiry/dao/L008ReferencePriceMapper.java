/*
 * Declares the MyBatis data-access contract for reference price records. Each method is bound by
 * its name to a mapped statement, which runs when a caller invokes the method through the proxy
 * MyBatis generates.
 */
package com.selbelor.huayang.inquiry.dao;

import com.selbelor.huayang.inquiry.entity.L008ReferencePrice;
import com.selbelor.huayang.inquiry.entity.L008ReferencePriceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface L008ReferencePriceMapper {
    /**
     * Returns how many rows match the example's criteria.
     */
    int countByExample(L008ReferencePriceExample example);

    int deleteByExample(L008ReferencePriceExample example);

    int deleteByPrimaryKey(String id);

    int insert(L008ReferencePrice record);

    int insertSelective(L008ReferencePrice record);

    List<L008ReferencePrice> selectByExample(L008ReferencePriceExample example);

    /**
     * MyBatis returns null when no row has this id, and throws rather than returning when more
     * than one row matches.
     */
    L008ReferencePrice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") L008ReferencePrice record, @Param("example") L008ReferencePriceExample example);

    int updateByExample(@Param("record") L008ReferencePrice record, @Param("example") L008ReferencePriceExample example);

    int updateByPrimaryKeySelective(L008ReferencePrice record);

    int updateByPrimaryKey(L008ReferencePrice record);

    List<L008ReferencePrice> selectByExampleByPage(L008ReferencePriceExample example);
}
