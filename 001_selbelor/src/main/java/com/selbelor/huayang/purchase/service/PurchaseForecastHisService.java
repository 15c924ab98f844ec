package com.selbelor.huayang.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHisExample;

import java.util.Date;
import java.util.List;

/**
 * @Title: PurchaseForecastHisService.java
 * @Package: com.selbelor.huayang.purchase.service
 * @Description 采购计划变更历史服务类
 */
public interface PurchaseForecastHisService extends BaseService< PurchaseForecastHis, PurchaseForecastHisExample, String> {

    /**
     * 版本管理 采购计划历史备份
     * @param newForecastIds
     * @param forecastDate
     * @param versionDate
     * @param versionSign
     */
    void backupForNewVersion(List<String> newForecastIds, Date forecastDate, Date versionDate, String versionSign);

    /**
     * 物料下单查询
     * @param example
     * @return
     */
    PageView<PurchaseForecastHis> findMaterialCodeListByPage(PurchaseForecastHisExample example);

}
