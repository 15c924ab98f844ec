/*
 * MyBatis mapper for approval configuration rows, reached only through Example criteria objects.
 * It counts, deletes, inserts, lists and updates matching rows, and offers no lookup or delete by
 * a single id.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfig;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessApprovalConfigMapper {
    long countByExample(TAdayoAccessApprovalConfigExample example);

    int deleteByExample(TAdayoAccessApprovalConfigExample example);

    int insert(TAdayoAccessApprovalConfig record);

    int insertSelective(TAdayoAccessApprovalConfig record);

    List<TAdayoAccessApprovalConfig> selectByExample(TAdayoAccessApprovalConfigExample example);

    /**
     * Both arguments are named so the mapped SQL can tell the new values from the filter choosing
     * the rows to change.
     */
    int updateByExampleSelective(@Param("record") TAdayoAccessApprovalConfig record, @Param("example") TAdayoAccessApprovalConfigExample example);

    int updateByExample(@Param("record") TAdayoAccessApprovalConfig record, @Param("example") TAdayoAccessApprovalConfigExample example);
}
