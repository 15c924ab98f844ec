/*
 * Contract for include-approval work. It covers demand lists for a material, plan and final-plan
 * quantities as BigDecimal, and adding, approving or rejecting approvals and returning quantities.
 * It also refreshes delivery licenses by sap code or by material and exports to Excel or an HTTP
 * response. IncludeApprovalOverJob calls selectByExample and then allowOrRejectApproval.
 * GetLicensesNumJob calls initDeliveryLicense with "all" before another service's
 * getDeliveryLicenseBySapCode.
 */
package com.selbelor.huayang.include.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.vo.AllowOrRejectVo;
import com.selbelor.huayang.include.vo.ApprovalDetail;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.NeedVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import javax.servlet.http.HttpServletResponse;

public interface IncludeApprovalService {
    List<NeedVo> getWNeedList(String materialCode);

    List<NeedVo> getNeedList(String materialCode);

    /**
     * IncludeApprovalOverJob passes an example built from valid-date and status criteria and calls
     * size() on the result.
     */
    List<TAdayoIncludeApproval> selectByExample(TAdayoIncludeApprovalExample approvalExample);

    List<ApprovalDetail> getApprovalDetail(String approvalId);

    void getImage(String approvalId, String id, HttpServletResponse response);

    PageView selectByPage(int pageNum, int pageSize, Boolean status, int type, QueryParamWapper queryParam);

    DataVo getData(DataVo dataVo);

    DataVo getTestData(DataVo dataVo);

    void setOverInfo(DataVo dataVo);

    /**
     * The fourth parameter is a BigDecimal despite its name dataVo. The three others are also
     * BigDecimal amounts, and the result is a DataVo.
     */
    DataVo getFinalPlan(BigDecimal num, BigDecimal awaitUse, BigDecimal awaitApproval, BigDecimal dataVo);

    /**
     * This variant adds an int preDay to the date-based signature below. Both take NeedVo rows, a
     * last-use amount and a Date, and return a BigDecimal.
     */
    BigDecimal getPlanNumByPreDayWithNegate(List<NeedVo> needVos, BigDecimal lastUse, Date date, int preDay);

    BigDecimal getPlanNumByDateWithNegate(List<NeedVo> needVos, BigDecimal lastUse, Date date);

    DataVo getFinalPlanByMaterialCodeAndSapCode(String approvalId, String sapCode, Date date);

    DataVo querySupFinalPlanByMaterialCode(String materialCode, String sapCode);

    String getSapCodeBySrmCodeAndType(String buyerId, String planCode);

    void subtractNum(List<DataVo> dataVoList);

    Director getPurUser(Company company);

    int insertLogSelective(TAdayoIncludeApproval approval);

    Boolean addApproval(List<DataVo> approvalList, String purOrgCode, String purOrgName);

    Boolean returnNum(List<DeliveryOrderItem> itemList);

    /**
     * operateType is a plain String. The job shown passes "reject" with isAuth true and an
     * AllowOrRejectVo holding a task message and the approval list.
     */
    Boolean allowOrRejectApproval(AllowOrRejectVo allowOrRejectVo, String operateType, Boolean isAuth);

    void initDeliveryLicense(String sapCode);

    JSONObject getLicenseByMaterialCodeAndPreDayList(String buyerId, String materialCode, List<Integer> preDayList);

    void getDeliveryLicenseBySapCode(String sapCode, String type);

    void getDeliveryLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode, String type);

    void refreshLicenseBySapList(List<String> sapList);

    void refreshLicenseBySapCodeAndMaterialCode(String purOrgCode, String materialCode);

    <T> T initThreadLocalAndReturn(Function<String, T> function);

    void initOtherLicense();

    TAdayoDeliveryLicense getOneDeliveryLicense(String materialCode, String lastSapCode, String lastSrmCode, Date date, String type);

    BigDecimal getNeedNum(List<NeedVo> needVos, Date date);

    BigDecimal getAwaitUse(String sapCode);

    BigDecimal getAwaitApproval(String approvalId);

    void exportExcel(ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse response);

    BigDecimal getAllowCreateDeductionValue(BigDecimal num, BigDecimal awaitUse);

    Boolean addApprovalByActiveHyperCrossing(List<DataVo> dataVoList, String materialCode, String sapCode);

    FileData exportIncludeExcel(String approvalId);

    Boolean operateIncludeDeliveryAmount(List<String> purOrgCodeList, String materialCode, BigDecimal value);
}
