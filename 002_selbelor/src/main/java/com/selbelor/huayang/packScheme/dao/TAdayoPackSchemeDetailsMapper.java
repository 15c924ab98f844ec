/*
 * Offers select, delete and insert for the working table and the same three for the final table.
 * The history table has only select and insert, so history rows are never deleted through this
 * interface.
 */
package com.selbelor.huayang.packScheme.dao;

import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetails;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetailsExample;

import java.util.List;

/**
 * Packing material lines of the working table, with the history (His) and final (Fin) tables.
 */
public interface TAdayoPackSchemeDetailsMapper {
    List<TAdayoPackSchemeDetails> selectByExample(TAdayoPackSchemeDetailsExample example);

    int deleteByExample(TAdayoPackSchemeDetailsExample example);

    int insertSelective(TAdayoPackSchemeDetails record);

    /**
     * The history statements take the same example and record types as the working ones, so one
     * criteria object can query either table.
     */
    List<TAdayoPackSchemeDetails> selectHisByExample(TAdayoPackSchemeDetailsExample example);

    int insertToHistorySelective(TAdayoPackSchemeDetails record);

    List<TAdayoPackSchemeDetails> selectFinByExample(TAdayoPackSchemeDetailsExample example);

    int deleteFinDataByExample(TAdayoPackSchemeDetailsExample example);

    int insertToFinSelective(TAdayoPackSchemeDetails record);
}
