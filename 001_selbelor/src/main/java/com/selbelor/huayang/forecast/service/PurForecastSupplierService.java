/*
 * Supplier-side counterpart of PurForecastService over PurForecastSupplier entities keyed by
 * String: supply-number edits, version updates, receiving rows from purchase, remarks, and sending
 * rows back to purchase.
 */
package com.selbelor.huayang.forecast.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.forecast.entity.PurForecastSupplier;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierExample;
import com.selbelor.huayang.forecast.utils.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * PUR_FORECAST_SUPPLIER的ServiceInterface
 */
public interface PurForecastSupplierService extends BaseService<PurForecastSupplier, PurForecastSupplierExample, String> {

    void modifySupplyNum(String id, BigDecimal supplyPoNum, User user, String remark);

    void modifySupplyNum(String id, String versionCode, Date forecastDate, BigDecimal supplyPoNum, User user, String desc);

    /**
     * The three modifySupplyNum overloads mirror modifyPlanNum: by entity list, by single id, or
     * by id with versionCode and forecastDate.
     */
    void modifySupplyNum(List<PurForecastSupplier> updateData, User user, String remark);

    /**
     * Takes the current rows as String ids plus a separate PurForecastRowIdVO list, along with the
     * versionCode.
     */
    void updateToNewVersion(List<String> currentRowIds, List<PurForecastRowIdVO> rowIdList, String versionCode);

    void receiveFromPurchase(List<PurForecastRowIdVO> rowIdList);

    void receiveFromPurchaseForCreateVersion(List<PurForecastRowIdVO> rowIdList);

    void addSupRemark(PurForecastRowIdVO rowIdVO);

    /**
     * Although named currentRowIds, this parameter is a list of PurForecastRowIdVO, not String
     * ids.
     */
    void sendToPurchase(List<PurForecastRowIdVO> currentRowIds, String versionCode, User user, Company currentCompany);

    PageView<PurForecastSupplier> findMaterialCodeListByPage(PurForecastSupplierExample example);
}
