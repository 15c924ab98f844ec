package com.selbelor.huayang.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplier;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupplierExample;
import com.selbelor.huayang.purchase.vo.sap.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * @Title: PurchaseForecastSupplierService.java
 * @Package: com.selbelor.huayang.purchase.service
 * @Description 供应商采购计划-v-创建后服务类
 */
public interface PurchaseForecastSupplierService extends BaseService<PurchaseForecastSupplier, PurchaseForecastSupplierExample, String> {


    /**
     * 接收采购方计划
     * @param rowIdVos
     */
    void receiveFromPurchase(List<PurForecastRowIdVO> rowIdVos);

    /**
     * 发送给采购
     * @param rowIdVos
     */
    void sendToPurchase(List<PurForecastRowIdVO> rowIdVos);

    /**
     * 供应商-修改供货数
     * @param forecastId
     * @param supplyNum
     * @param userName
     * @param sysDate
     */
    void modifySupplyNum(String forecastId, BigDecimal supplyNum, String userName, String sysDate);

    /**
     * 供应商-修改供货数
     * @param supplierForecasts
     * @param companyId
     * @param sysDate
     */
    void modifySupplyNum(List<PurchaseForecastSupplier> supplierForecasts, String companyId, String sysDate);

    /**
     * 供应商-批量修改供货数
     * @param forecastId
     * @param companyId
     * @param sundayDate
     * @param newSupplyNum
     * @param subAccountId
     * @param sysDateStr
     */
    void modifySupplyNum(String forecastId, String companyId, Date sundayDate, BigDecimal newSupplyNum, String subAccountId, String sysDateStr);

    /**
     * 定版-生成新版本，修改供应商计划版本号、数据状态
     * @param ids
     * @param newVersionSign
     */
    void updateToNewVersion(List<String> ids, String newVersionSign);

    /**
     * 物料下单查询
     * @param example
     * @return
     */
    PageView<PurchaseForecastSupplier> findMaterialCodeListByPage(PurchaseForecastSupplierExample example);

}
