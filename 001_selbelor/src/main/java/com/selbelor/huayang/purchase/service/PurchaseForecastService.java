package com.selbelor.huayang.purchase.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.entity.PurchaseForecastExample;
import com.selbelor.huayang.purchase.vo.sap.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * @Title: PurchaseForecastService.java
 * @Description 采购计划服务类
 */
public interface PurchaseForecastService extends BaseService<PurchaseForecast, PurchaseForecastExample, String> {

    /**
     * 批量导入采购计划 并生成变更历史
     * @param purForecastList
     */
    void importPurForecasts(List<PurchaseForecast> purForecastList);

    /**
     * 同步计划任务- 获取最后一版欠供数量
     * @param mulActivityId
     * @param supplierCode
     * @param forecastDate
     * @return
     */
    PurchaseForecast queryLastWeekOweNum(String mulActivityId, String supplierCode, Date forecastDate);

    /**
     * 采购计划数量修改
     * @param forecastId
     * @param purNum
     * @param userName
     * @param sysTime
     */
    void modifyPurNum(String forecastId, BigDecimal purNum, String userName, String sysTime);

    /**
     * 发送给供应商
     * @param purForecasts
     * @param company
     * @param user
     */
    void sendToSupply(List<PurForecastRowIdVO> purForecasts, Company company, User user);

    /**
     * 采购计划确认标记
     * @param forecastIds
     * @param userName
     * @param sysTime
     */
    void isConfirm(List<String> forecastIds, String userName, boolean sysTime);

    /**
     * 修改供应商供货数
     * @param id
     * @param newSupplyNum
     * @param subAccountId
     * @param sysDateStr
     */
    void modifySupplyNum(String id, BigDecimal newSupplyNum, String subAccountId, String sysDateStr);

    /**
     * sap截止日期配置,删除中间表过期数据
     * @param materialIds
     */
    void removeExpiredData(List<String> materialIds);

    /**
     * 接收供应商回复
     * @param rowIdVos
     */
    void receiveReplyFromSupply(List<PurForecastRowIdVO> rowIdVos);

    /**
     * 计划修改
     * @param purchaseForecasts
     * @param companyId
     * @param sysDate
     */
    void modifyPurNum(List<PurchaseForecast> purchaseForecasts, String companyId, String sysDate);

    /**
     * 批量修改计划
     * @param forecastId
     * @param companyId
     * @param date
     * @param purNum
     * @param subAccountId
     * @param sysDateStr
     */
    void modifyPurNum(String forecastId, String companyId, Date date, BigDecimal purNum, String subAccountId, String sysDateStr);

    /**
     * 批量确认定制计划
     * @param rowIdVos
     * @param companyId
     * @param flag
     */
    void confirmBatchPurForecast(List<PurForecastRowIdVO> rowIdVos, String companyId, boolean flag);

    /**
     * 生成新版本-修改数据状态
     * @param ids
     * @return
     */
    List<PurchaseForecast> createNewVersion(List<String> ids);

    /**
     * 物料下单查询
     * @param example
     * @return
     */
    PageView<PurchaseForecast> findMaterialCodeListByPage(PurchaseForecastExample example);

}
