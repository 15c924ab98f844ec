/*
 * MyBatis mapper for approval list rows, worked only through Example criteria. Counts, deletes,
 * inserts, selects and updates all act on whatever rows the criteria match, since no method takes
 * a single id.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessApprovalList;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalListExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessApprovalListMapper {
    long countByExample(TAdayoAccessApprovalListExample example);

    int deleteByExample(TAdayoAccessApprovalListExample example);

    int insert(TAdayoAccessApprovalList record);

    int insertSelective(TAdayoAccessApprovalList record);

    /**
     * MyBatis returns an empty list, not null, when no row matches.
     */
    List<TAdayoAccessApprovalList> selectByExample(TAdayoAccessApprovalListExample example);

    int updateByExampleSelective(@Param("record") TAdayoAccessApprovalList record, @Param("example") TAdayoAccessApprovalListExample example);

    int updateByExample(@Param("record") TAdayoAccessApprovalList record, @Param("example") TAdayoAccessApprovalListExample example);
}
