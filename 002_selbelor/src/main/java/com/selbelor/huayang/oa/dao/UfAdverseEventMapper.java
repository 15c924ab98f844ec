package com.selbelor.huayang.oa.dao;

import com.selbelor.huayang.oa.entity.UfAdverseEvent;

/**
 * The OA side of an adverse event (T_UF_ADVERSE_EVENT, one row per OA request) and OA's options of
 * its deduction field (T_UF_ADVERSE_POINT).
 */
public interface UfAdverseEventMapper {

    /** The OA option id of a deduction point ("-5"); null when OA has no such option. */
    String getOAPointId(String point);

    /** Writes the fields set on the record into the row of its request id; the number of rows written. */
    int updateOAAdverseEvent(UfAdverseEvent record);

    /** The row of an OA request; null when there is none. */
    UfAdverseEvent selectByRequestId(String requestId);
}
