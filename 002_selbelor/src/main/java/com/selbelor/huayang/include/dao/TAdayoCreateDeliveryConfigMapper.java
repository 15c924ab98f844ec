package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_CREATE_DELIVERY_CONFIG.
 */
public interface TAdayoCreateDeliveryConfigMapper {
    List<TAdayoCreateDeliveryConfig> selectByExample(TAdayoCreateDeliveryConfigExample example);

    /**
     * Paging comes from the page view set on the example.
     */
    List<TAdayoCreateDeliveryConfig> selectByExampleByPage(TAdayoCreateDeliveryConfigExample example);

    /** Same select as selectByExample, not paged (the export). */
    List<TAdayoCreateDeliveryConfig> selectByExampleAll(TAdayoCreateDeliveryConfigExample example);

    /** Inserts the rows, or updates the row of the same supplier (COMPANY_CODE is unique). */
    int insertOrUpdateBatch(@Param("list") List<TAdayoCreateDeliveryConfig> list);
}
