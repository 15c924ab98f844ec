/*
 * MyBatis mapper for interviewee rows. It offers reads, writes and deletes by a String id, and
 * bulk counts, deletes, selects and updates through Example criteria. No state is held between
 * calls.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessInterviewee;
import com.selbelor.huayang.access.entity.TAdayoAccessIntervieweeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessIntervieweeMapper {
    long countByExample(TAdayoAccessIntervieweeExample example);

    int deleteByExample(TAdayoAccessIntervieweeExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessInterviewee record);

    int insertSelective(TAdayoAccessInterviewee record);

    List<TAdayoAccessInterviewee> selectByExample(TAdayoAccessIntervieweeExample example);

    /**
     * MyBatis gives null when no interviewee row has the given id.
     */
    TAdayoAccessInterviewee selectByPrimaryKey(String id);

    /**
     * Named parameters are required here because two objects are passed. The mapped SQL refers to
     * them as "record" and "example".
     */
    int updateByExampleSelective(@Param("record") TAdayoAccessInterviewee record, @Param("example") TAdayoAccessIntervieweeExample example);

    int updateByExample(@Param("record") TAdayoAccessInterviewee record, @Param("example") TAdayoAccessIntervieweeExample example);

    int updateByPrimaryKeySelective(TAdayoAccessInterviewee record);

    /**
     * The returned count is the number of rows updated; 0 signals that the record's id matched no
     * row.
     */
    int updateByPrimaryKey(TAdayoAccessInterviewee record);
}
