/*
 * Version-3 contract for delivery-license work. InitDeliveryLicenseAllJob uses it to run threaded
 * license initialization for a list of LicenseVo and then to notify SRM codes. Compared with
 * DeliveryLicenseService, its initDeliveryLicense also takes a Company and its SAP-code
 * notification also takes an Integer type.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.huayang.include.vo.LicenseVo;

import java.util.List;

public interface DeliveryLicenseService3 {
    String initDeliveryLicense(String sapCode, Boolean checkAuth, String type, String srmCodeBySapCode, Company company);

    void sendLicenseNotifyBaseSRMBySapCodeList(List<String> sapCodeList, Integer type);

    void sendLicenseNotifyBaseSRMBySrmCodeList(List<String> srmCodeList);

    String initDeliveryLicenseByAll(String sapCode, Boolean checkAuth);

    MaterialItem queryApprovalInfoByMaterialCodeAndSapCode(MaterialItem materialItem,String materialCode, String sapCode);

    /**
     * InitDeliveryLicenseAllJob calls this with a null sapCode, checkAuth false, a one-element
     * list and type 2.
     */
    public void initDeliveryLicenseThreadProcess(String sapCode, Boolean checkAuth, List<LicenseVo> licenseVoList, Integer type);

    void manuallySendReminderEmails();

    void issueLongPlan(String sapCode, String materialCode, Integer preDay);


}
