/*
 * Service contract for supplier history entities. Its backupForNewVersion takes only the current
 * row ids, with no date range, version code or lock status as the PurForecastHisService variant
 * has.
 */
package com.selbelor.huayang.forecast.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHis;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHisExample;

import java.util.List;

/**
 * PUR_FORECAST_SUPPLIER_HIS的ServiceInterface
 */
public interface PurForecastSupplierHisService extends BaseService<PurForecastSupplierHis, PurForecastSupplierHisExample, String> {

    void backupForNewVersion(List<String> currentRowIds);

    PageView<PurForecastSupplierHis> findMaterialCodeListByPage(PurForecastSupplierHisExample example);

}
