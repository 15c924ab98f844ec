/*
 * Declares MyBatis insert, select, count, update and delete operations for sequence records; every
 * read, update and delete goes through TAdayoHarmfulSequenceExample criteria, and no method takes
 * a key.
 */
package com.selbelor.huayang.harmfulReport.dao;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulSequence;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulSequenceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoHarmfulSequenceMapper {
    long countByExample(TAdayoHarmfulSequenceExample example);

    int deleteByExample(TAdayoHarmfulSequenceExample example);

    int insert(TAdayoHarmfulSequence record);

    int insertSelective(TAdayoHarmfulSequence record);

    List<TAdayoHarmfulSequence> selectByExample(TAdayoHarmfulSequenceExample example);

    /**
     * record and example name the two arguments inside the mapping statement.
     */
    int updateByExampleSelective(@Param("record") TAdayoHarmfulSequence record, @Param("example") TAdayoHarmfulSequenceExample example);

    int updateByExample(@Param("record") TAdayoHarmfulSequence record, @Param("example") TAdayoHarmfulSequenceExample example);
}
