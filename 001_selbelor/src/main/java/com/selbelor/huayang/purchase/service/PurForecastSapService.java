package com.selbelor.huayang.purchase.service;

import com.selbelor.base.company.entity.Company;

import java.util.List;

/**
 * @Title: PurForecastSapService.java
 * @Package: com.selbelor.huayang.purchase.service
 * @Description 采购计划同步服务类
 */
public interface PurForecastSapService {
    /**
     * sap同步计划接口
     * @param companys
     * @return
     */
    int getSapPurForecasetedData(List<Company> companys);
}
