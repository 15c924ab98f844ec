package com.selbelor.huayang.forecast.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.forecast.entity.PurForecastVersion;
import com.selbelor.huayang.forecast.entity.PurForecastVersionExample;

/**
 * PUR_FORECAST_VERSION的ServiceInterface
 */
public interface PurForecastVersionService extends BaseService<PurForecastVersion, PurForecastVersionExample, String> {
}
