package com.selbelor.huayang.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHisExample;

import java.util.List;

/**
 * @Title: PurchaseForecastSupHisService.java
 * @Package: com.selbelor.huayang.purchase.service
 * @Description 采购计划（供应商）历史版本服务类
 */
public interface PurchaseForecastSupHisService extends BaseService< PurchaseForecastSupHis, PurchaseForecastSupHisExample, String> {

    /**
     * 计划版本 采购计划（供应商）历史备份
     * @param newForecastIds
     */
    void backupForNewVersion(List<String> newForecastIds);

    /**
     * 物料下单查询
     * @param example
     * @return
     */
    PageView<PurchaseForecastSupHis> findMaterialCodeListByPage(PurchaseForecastSupHisExample example);

}
