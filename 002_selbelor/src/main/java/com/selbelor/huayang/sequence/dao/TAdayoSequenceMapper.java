/*
 * MyBatis mapper for sequence records, offering count, delete, insert, select and update by
 * primary key or by an example criteria object.
 */
package com.selbelor.huayang.sequence.dao;

import com.selbelor.huayang.sequence.entity.TAdayoSequence;
import com.selbelor.huayang.sequence.entity.TAdayoSequenceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoSequenceMapper {
    long countByExample(TAdayoSequenceExample example);

    int deleteByExample(TAdayoSequenceExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoSequence record);

    int insertSelective(TAdayoSequence record);

    List<TAdayoSequence> selectByExample(TAdayoSequenceExample example);

    TAdayoSequence selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoSequence record, @Param("example") TAdayoSequenceExample example);

    int updateByExample(@Param("record") TAdayoSequence record, @Param("example") TAdayoSequenceExample example);

    int updateByPrimaryKeySelective(TAdayoSequence record);

    int updateByPrimaryKey(TAdayoSequence record);
}
