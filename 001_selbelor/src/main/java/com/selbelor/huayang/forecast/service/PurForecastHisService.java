/*
 * Extends BaseService with a String key type, matching the String row ids that backupForNewVersion
 * copies along with a date range, version code and lock status. The lock status here is a String,
 * whereas PurForecastService takes it as a boolean.
 */
package com.selbelor.huayang.forecast.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.forecast.entity.PurForecastHis;
import com.selbelor.huayang.forecast.entity.PurForecastHisExample;

import java.util.Date;
import java.util.List;

/**
 * PUR_FORECAST_HIS的ServiceInterface
 */
public interface PurForecastHisService extends BaseService<PurForecastHis, PurForecastHisExample, String> {

    /**
     * 备份数据用于创建新版本
     * @param ids
     */
    void backupForNewVersion(List<String> ids,Date startDate, Date endDate, String versionCode, String planLockStatus);

    /**
     * Pages history entities themselves, unlike the PurForecastService variant, which pages bare
     * String values.
     */
    PageView<PurForecastHis> findMaterialCodeListByPage(PurForecastHisExample example);
}
