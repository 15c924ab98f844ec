/*
 * MyBatis mapper for registration approval rows, worked only through Example criteria. It counts,
 * deletes, inserts, lists and updates matching rows, and adds a paged select. No method takes a
 * single id.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessRegApproval;
import com.selbelor.huayang.access.entity.TAdayoAccessRegApprovalExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessRegApprovalMapper {
    long countByExample(TAdayoAccessRegApprovalExample example);

    int deleteByExample(TAdayoAccessRegApprovalExample example);

    int insert(TAdayoAccessRegApproval record);

    int insertSelective(TAdayoAccessRegApproval record);

    List<TAdayoAccessRegApproval> selectByExample(TAdayoAccessRegApprovalExample example);

    int updateByExampleSelective(@Param("record") TAdayoAccessRegApproval record, @Param("example") TAdayoAccessRegApprovalExample example);

    int updateByExample(@Param("record") TAdayoAccessRegApproval record, @Param("example") TAdayoAccessRegApprovalExample example);

    /**
     * A separate statement from selectByExample that receives only the criteria object, so paging
     * does not appear as its own argument.
     */
    List<TAdayoAccessRegApproval> selectByExampleByPage(TAdayoAccessRegApprovalExample example);
}
