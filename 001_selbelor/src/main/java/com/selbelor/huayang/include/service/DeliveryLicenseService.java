/*
 * Contract for delivery-license operations. It covers approval lookups for a material, the unLock
 * methods keyed by sap code, and paging, lock selection and Excel export of licenses. It also
 * covers notifications keyed by SAP or SRM code lists, and license initialization for one code or
 * for all. GetLicensesNumJob calls sendLicenseNotifyBaseSRMBySrmCodeList with the available SRM
 * list that the license mapper returns.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.huayang.include.vo.DateMappingVO;
import com.selbelor.huayang.include.vo.LicenseExportExcelVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface DeliveryLicenseService {
    MaterialItem queryApprovalInfoByMaterialCode(MaterialItem materialItem, String approvalId);

    String unLockJudgeCanCalRedisKe(String sapCode);

    String unLockOpenAutoCreateDeliveryNewRedisKey(String sapCode);

    List<MaterialItem> getCurrentAllowCreateDelivery(String sapCode);

    /**
     * The result is a raw List, so callers must cast its elements themselves.
     */
    List selectLock(String sapCode, QueryParamWapper queryParamWapper, int type);

    PageView selectByPage(int page, int pageSize, String noSendCode, QueryParamWapper queryParamWapper);

    void exportExcel(LicenseExportExcelVo licenseExportExcelVo, HttpServletResponse response);

    void sendLicenseNotifyBaseSAPBySapCodeList(List<String> sapCodeList);

    void sendLicenseNotifyBaseSRMBySapCodeList(List<String> sapCodeList);

    void sendLicenseNotifyBaseSRMBySrmCodeList(List<String> srmCodeList);

    /**
     * initDeliveryLicense and initDeliveryLicenseNew have identical parameters, as do the two
     * ByAll methods, and all four return a String.
     */
    String initDeliveryLicense(String sapCode, Boolean checkAuth, String type, String srmCodeBySapCode);

    String initDeliveryLicenseByAll(String sapCode, Boolean checkAuth);

    String lockDeliveryLicense(Boolean lock);

    MaterialItem queryApprovalInfoByMaterialCodeAndSapCode(MaterialItem materialItem,String materialCode, String sapCode);

    List<DateMappingVO> getDynamicDate();

    String initDeliveryLicenseNew(String sapCode, Boolean checkAuth, String type, String srmCodeBySapCode);

    String initDeliveryLicenseByAllNew(String sapCode, Boolean checkAuth);

    Integer checkBIImportTime();

}
