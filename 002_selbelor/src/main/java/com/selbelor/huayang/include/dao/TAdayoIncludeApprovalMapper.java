package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.ibatis.cursor.Cursor;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_APPROVAL.
 */
public interface TAdayoIncludeApprovalMapper {
    int countByExample(TAdayoIncludeApprovalExample example);

    int insertSelective(TAdayoIncludeApproval record);

    List<TAdayoIncludeApproval> selectByExample(TAdayoIncludeApprovalExample example);

    /**
     * Paging comes from the page view set on the example.
     */
    List<TAdayoIncludeApproval> selectByExampleByPage(TAdayoIncludeApprovalExample example);

    /**
     * Null fields of record keep their stored values.
     */
    int updateByPrimaryKeySelective(TAdayoIncludeApproval record);

    /** The supplier's view of the approvals, paged like selectByExampleByPage. */
    List<TAdayoIncludeApproval> selectByExampleSupByPage(TAdayoIncludeApprovalExample example);

    /** Writes the approval into the log table T_ADAYO_INCLUDE_APPROVAL_LOG. */
    int insertLogSelective(TAdayoIncludeApproval record);

    /**
     * Approved, still valid approvals of a material and supplier, oldest first for "asc" (the
     * consumption), newest first otherwise (the return).
     */
    List<TAdayoIncludeApproval> getVaildApproval(@Param("materialCode") String materialCode,
                                                 @Param("companySrmCode") String companySrmCode,
                                                 @Param("order") String order);

    /** Over-delivery number still to use on the approved, valid approvals of a material. */
    BigDecimal getAwaitUseAll(@Param("materialCode") String materialCode);

    /** Over-delivery number asked for on the approvals of a material still being approved. */
    BigDecimal getAwaitApprovalAll(@Param("materialCode") String materialCode);

    // Reads of the SAP copy ZGEMM526, of delivery and outsourcing data, and the preparation of the licences.
    Integer getOutsourcingNeed(@Param("padMaterialCode") String padMaterialCode);

    BigDecimal getOnWayNum(@Param("materialCode") String materialCode);

    /**
     * Same as getOnWayNum, narrowed to one SAP code.
     */
    BigDecimal getOnWayNum2(@Param("materialCode") String materialCode, @Param("sapCode") String sapCode);

    BigDecimal getWaitOnWayNum(@Param("materialCode") String materialCode, @Param("sapCode") String sapCode);

    BigDecimal getUnApprovalDelivery(@Param("materialCode") String materialCode);

    /**
     * Rows are streamed, so the cursor is read while its session is open and is closed after use.
     */
    Cursor<Map<String, String>> getZGEMM526();

    /**
     * Streamed like getZGEMM526, narrowed to one SAP code.
     */
    Cursor<Map<String, String>> getZGEMM526BySapCode(@Param("sapCode") String sapCode);

    List<Map<String, String>> getZGEMM526BySapCodeAndMaterialCode(@Param("sapCode") String sapCode, @Param("materialCode") String materialCode);

    void initDeliveryLicenseProcedure(@Param("sapCode") String sapCode, @Param("msg") String msg);

    void initOtherLicense(@Param("msg") String msg);
}
