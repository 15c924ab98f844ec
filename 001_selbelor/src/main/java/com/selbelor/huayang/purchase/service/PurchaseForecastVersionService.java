package com.selbelor.huayang.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersion;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersionExample;

/**
 * @Title: PurchaseForecastVersionService.java
 * @Package: com.selbelor.huayang.purchase.service
 * @Description 采购计划版本号服务类
 */
public interface PurchaseForecastVersionService extends BaseService< PurchaseForecastVersion, PurchaseForecastVersionExample, String> {
}
