package com.selbelor.huayang.packScheme.dao;

import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeExample;

import java.util.List;

/**
 * Packing schemes; the example or the record names the table (working, history or final).
 */
public interface TAdayoPackSchemeMapper {
    /**
     * The example names the table, so one call serves the working, history and final tables.
     */
    List<TAdayoPackScheme> selectByExample(TAdayoPackSchemeExample example);

    List<TAdayoPackScheme> selectByExampleByPage(TAdayoPackSchemeExample example);

    int deleteByExample(TAdayoPackSchemeExample example);

    int insertSelective(TAdayoPackScheme record);

    /**
     * The record names the table, so this may write to a table other than the working table read
     * by selectByPrimaryKey.
     */
    int updateByPrimaryKeySelective(TAdayoPackScheme record);

    /**
     * A scheme of the working table.
     */
    TAdayoPackScheme selectByPrimaryKey(String id);

    /**
     * The versions of a scheme kept in the history table.
     */
    List<String> getVersionList(String schemeNo);
}
