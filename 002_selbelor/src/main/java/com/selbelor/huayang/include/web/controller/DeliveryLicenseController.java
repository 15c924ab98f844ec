package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.include.service.IncludeApprovalService3;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The delivery licence actions. sid is the page's websocket (/websocket?sid=..): the recalculations
 * run after the request and tell that page when they are done.
 */
@RestController
@RequestMapping("deliveryLicense")
public class DeliveryLicenseController {

    @Resource
    private DeliveryLicenseService3 deliveryLicenseService3;

    @Resource
    private IncludeApprovalService3 includeApprovalService3;

    /** The long plan (物料需求计划及预测) mailed to the suppliers' sales contacts: type 1 of sapCode, else of the user's suppliers. */
    @RequestMapping("service/issueLongPlan")
    public ResponseResult<String> issueLongPlan(String sid, String sapCode, Integer type) {
        deliveryLicenseService3.issueLongPlan(sid, sapCode, type);
        return ResponseResult.success();
    }

    @RequestMapping("service/manuallySendReminderEmails")
    public ResponseResult<String> manuallySendReminderEmails() {
        deliveryLicenseService3.manuallySendReminderEmails();
        return ResponseResult.success();
    }

    /** Every licence again (leaders and administrators). */
    @RequestMapping("service/initDeliveryLicenseByAll")
    public ResponseResult<String> initDeliveryLicenseByAll(String sid, @RequestParam(defaultValue = "false") Boolean isSend) {
        return ResponseResult.success(deliveryLicenseService3.initDeliveryLicenseByAll(sid, isSend));
    }

    @RequestMapping("service/refreshLicenseBySapCodeAndMaterialCode")
    public ResponseResult<String> refreshLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode) {
        includeApprovalService3.refreshLicenseBySapCodeAndMaterialCode(sapCode, materialCode);
        return ResponseResult.success();
    }
}
