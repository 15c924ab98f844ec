/*
 * Exposes the delivery licence screen over HTTP and forwards each call to one of three services.
 * Listing, column dates, locks, export and per-supplier recalculation go to
 * DeliveryLicenseService. The long plan, reminder mails and the full recalculation go to
 * DeliveryLicenseService3, and the single supplier and material refresh goes to
 * IncludeApprovalService3. No endpoint holds state; each returns the service's result wrapped in
 * ResponseResult, or writes directly to the response.
 */
package com.selbelor.huayang.include.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.huayang.include.service.DeliveryLicenseService;
import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.include.service.IncludeApprovalService3;
import com.selbelor.huayang.include.vo.DateMappingVO;
import com.selbelor.huayang.include.vo.LicenseExportExcelVo;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The delivery licence screen: the licences with their plan columns (getDynamicDate names them),
 * what may still be created, the locks, and the licence actions. sid is the page's websocket (/websocket?sid=..): the recalculations
 * run after the request and tell that page when they are done.
 */
@RestController
@RequestMapping("deliveryLicense")
public class DeliveryLicenseController {

    @Resource
    private DeliveryLicenseService deliveryLicenseService;

    @Resource
    private DeliveryLicenseService3 deliveryLicenseService3;

    @Resource
    private IncludeApprovalService3 includeApprovalService3;

    /** The long plan (物料需求计划及预测) mailed to the suppliers' sales contacts: type 1 of sapCode, else of the user's suppliers. */
    @RequestMapping("service/issueLongPlan")
    public ResponseResult<String> issueLongPlan(String sid, String sapCode, Integer type) {
        // type is an Integer, so a request without it hands null to the service.
        deliveryLicenseService3.issueLongPlan(sid, sapCode, type);
        return ResponseResult.success();
    }

    @RequestMapping("service/manuallySendReminderEmails")
    public ResponseResult<String> manuallySendReminderEmails() {
        // Takes no parameters. The service decides which mails go out.
        deliveryLicenseService3.manuallySendReminderEmails();
        return ResponseResult.success();
    }

    /** Every licence again (leaders and administrators). */
    @RequestMapping("service/initDeliveryLicenseByAll")
    public ResponseResult<String> initDeliveryLicenseByAll(String sid, @RequestParam(defaultValue = "false") Boolean isSend) {
        // isSend defaults to false when absent, and the service's message is returned as the data.
        return ResponseResult.success(deliveryLicenseService3.initDeliveryLicenseByAll(sid, isSend));
    }

    @RequestMapping("service/refreshLicenseBySapCodeAndMaterialCode")
    public ResponseResult<String> refreshLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode) {
        // Both codes are passed as sent. The call returns an empty success once the service
        // returns.
        includeApprovalService3.refreshLicenseBySapCodeAndMaterialCode(sapCode, materialCode);
        return ResponseResult.success();
    }

    @RequestMapping("service/selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(defaultValue = "1") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
            String noSendCode, @RequestBody(required = false) QueryParamWapper wapper) {
        // Page 1 of size 10 is used when the paging parameters are missing. With no body, a null
        // wrapper is passed on.
        return ResponseResult.success(deliveryLicenseService.selectByPage(pageNo, pageSize, noSendCode, wapper));
    }

    @RequestMapping("service/getDynamicDate")
    public ResponseResult<List<DateMappingVO>> getDynamicDate() {
        // The returned date mappings name the plan columns that selectByPage rows carry.
        return ResponseResult.success(deliveryLicenseService.getDynamicDate());
    }

    @RequestMapping("service/exportExcel")
    public void exportExcel(@RequestBody LicenseExportExcelVo licenseExportExcelVo, HttpServletResponse response) {
        // Writes the file into the response and returns nothing, so errors reach the client only
        // as thrown exceptions.
        deliveryLicenseService.exportExcel(licenseExportExcelVo, response);
    }

    /** A supplier's (dataType "sup") or a purchaser's licences again; the page is told when done. */
    @RequestMapping("service/initDeliveryLicense")
    public ResponseResult<String> initDeliveryLicense(String sid, @RequestParam(defaultValue = "false") Boolean isSend, String dataType, String sapCode) {
        // isSend defaults to false. dataType and sapCode pass through as sent, including null.
        return ResponseResult.success(deliveryLicenseService.initDeliveryLicense(sid, isSend, dataType, sapCode));
    }

    /** type 1: only those that may still be created. */
    @RequestMapping("service/selectLock")
    public ResponseResult<List> selectLock(String sapCode, @RequestParam(defaultValue = "0") int type, @RequestBody(required = false) QueryParamWapper wapper) {
        // The service takes the wrapper before type, unlike this method's parameter order. type
        // defaults to 0 and the body is optional.
        return ResponseResult.success(deliveryLicenseService.selectLock(sapCode, wapper, type));
    }

    @RequestMapping("service/getCurrentAllowCreateDelivery")
    public ResponseResult<List<MaterialItem>> getCurrentAllowCreateDelivery(String sapCode) {
        // Returns the material items for the given SAP code that the service currently allows.
        return ResponseResult.success(deliveryLicenseService.getCurrentAllowCreateDelivery(sapCode));
    }

    @RequestMapping("service/queryApprovalInfoByMaterialCode")
    public ResponseResult<MaterialItem> queryApprovalInfoByMaterialCode(@RequestBody MaterialItem materialItem, String approvalId) {
        // The item comes in the body, and approvalId as a request parameter.
        return ResponseResult.success(deliveryLicenseService.queryApprovalInfoByMaterialCode(materialItem, approvalId));
    }

    @RequestMapping("service/queryApprovalInfoByMaterialCodeAndSapCode")
    public ResponseResult<MaterialItem> queryApprovalInfoByMaterialCodeAndSapCode(@RequestBody MaterialItem materialItem, String materialCode, String sapCode) {
        // The codes travel as request parameters next to the item in the body.
        return ResponseResult.success(deliveryLicenseService.queryApprovalInfoByMaterialCodeAndSapCode(materialItem, materialCode, sapCode));
    }

    /** Sets (true) or lets go (false) the lock under which no licence is calculated. */
    @RequestMapping("service/lockDeliveryLicense")
    public ResponseResult<String> lockDeliveryLicense(Boolean lock) {
        // A request without lock passes null to the service.
        return ResponseResult.success(deliveryLicenseService.lockDeliveryLicense(lock));
    }

    @RequestMapping("service/unLockJudgeCanCalRedisKe")
    public ResponseResult<String> unLockJudgeCanCalRedisKe(String sapCode) {
        // Passes sapCode through and returns the service's message.
        return ResponseResult.success(deliveryLicenseService.unLockJudgeCanCalRedisKe(sapCode));
    }

    @RequestMapping("service/unLockOpenAutoCreateDeliveryNewRedisKey")
    public ResponseResult<String> unLockOpenAutoCreateDeliveryNewRedisKey(String sapCode) {
        return ResponseResult.success(deliveryLicenseService.unLockOpenAutoCreateDeliveryNewRedisKey(sapCode));
    }

    @RequestMapping("service/checkBIImportTime")
    public ResponseResult<Integer> checkBIImportTime() {
        // Returns the service's Integer as it is.
        return ResponseResult.success(deliveryLicenseService.checkBIImportTime());
    }
}
