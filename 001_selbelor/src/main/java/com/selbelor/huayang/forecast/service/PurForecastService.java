/*
 * Operations on forecast rows beyond BaseService CRUD: bulk add and import, version creation, plan
 * confirmation, sending rows to and receiving replies from the supplier side, and plan-number
 * edits that take the acting User.
 */
package com.selbelor.huayang.forecast.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.utils.PurForecastRowIdVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * PUR_FORECAST的ServiceInterface
 */
public interface PurForecastService extends BaseService<PurForecast, PurForecastExample, String> {
    void addList(List<PurForecast> forecastList);

    /**
     * 导入采购预测数据
     *
     * @param companyId
     * @param importKey
     */
    void importPurForecasts(String companyId, String importKey, List<PurForecast> newPurForecasts);


    PageView<String> findMaterialCodeListByPage(PurForecastExample example);

    void importEmptyPurForecast(String companyId, List<String> materialCodeList) throws CloneNotSupportedException;

    /**
     * confirmBatchPlan takes PurForecastRowIdVO objects while confirmPlan takes plain String ids;
     * both take planLockStatus as a boolean.
     */
    void confirmBatchPlan(List<PurForecastRowIdVO> rowIdList, String versionCode, boolean planLockStatus);

    void confirmPlan(List<String> rowIdList, String versionCode, boolean planLockStatus);

    void sendToSupply(List<PurForecastRowIdVO> rowIdList, String versionCode, User user, Company currentCompany);

    List<PurForecast> createNewVersion(List<String> rowIdList, String versionCode);

    /**
     * 接受供应商反馈
     * @param rowIdList
     */
    void receiveReplyFromSupply(List<PurForecastRowIdVO> rowIdList);

    /**
     * Three modifyPlanNum overloads: a list of edited entities, a single id with a new planNum, or
     * an id plus versionCode and forecastDate with a purPoNum. Only the last one names its note
     * desc instead of remark.
     */
    void modifyPlanNum(List<PurForecast> updateData, User user, String remark);

    void modifyPlanNum(String id, BigDecimal planNum, User user, String remark);

    void modifyPlanNum(String id, String versionCode, Date forecastDate, BigDecimal purPoNum, User user, String desc);

    /**
     * Returns the generated output as FileData for one version and company.
     */
    FileData print(String versionCode, String companyId, String YHTMD);


}
