/*
 * Narrower contract for license refresh and plan quantities. Each method here has the same name
 * and signature as a method in IncludeApprovalService. The jobs call initDeliveryLicense("all")
 * first and then getDeliveryLicenseBySapCode with "all" and type "system".
 */
package com.selbelor.huayang.include.service;

import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.NeedVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

public interface IncludeApprovalService3 {
    void initDeliveryLicense(String sapCode);

    void getDeliveryLicenseBySapCode(String sapCode, String type);

    BigDecimal getNeedNum(List<NeedVo> needVos, Date date);

    <T> T initThreadLocalAndReturn(Function<String, T> function);

    List<NeedVo> getWNeedList(String materialCode);

    List<NeedVo> getNeedList(String materialCode);

    /**
     * As in IncludeApprovalService, the fourth BigDecimal is named dataVo and the result is a
     * DataVo.
     */
    DataVo getFinalPlan(BigDecimal num, BigDecimal awaitUse, BigDecimal awaitApproval, BigDecimal dataVo);

    BigDecimal getPlanNumByDateWithNegate(List<NeedVo> needVos, BigDecimal lastUse, Date date);

    BigDecimal getPlanNumByPreDayWithNegate(List<NeedVo> needVos, BigDecimal lastUse, Date date, int preDay);

    void refreshLicenseBySapCodeAndMaterialCode(String purOrgCode, String materialCode);

    void getDeliveryLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode, String type);
}
