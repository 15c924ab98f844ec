package com.selbelor.huayang.access.dao;

import org.apache.ibatis.annotations.Param;

/**
 * Statements of the access module that are not about one entity.
 */
public interface AccessCommonMapper {

    /**
     * Sets the status of the OA access record of an application (11 expired, 12 finished).
     */
    int updateOaAccessStatus(@Param("status") Integer status, @Param("accessId") String accessId);
}
