/*
 * Fetches one supplier's deduction bills from K3 Cloud through its Web API client. Each bill not
 * yet stored becomes a new, unsaved DeductionBill, filled with the purchasing company of the
 * current project and the supplier found by SAP code. Connection settings are read once from the
 * service_sap bundle when the class loads. Every import logs in anew, runs one bill query and maps
 * its rows by column position in FIELD_KEYS order. Failures of the call come back as
 * CommonException.
 */
package com.selbelor.huayang.deduction.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.deduction.utils.DeductionStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.deduction.service.DeductionSapImportService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import kingdee.bos.webapi.client.K3CloudApiClient;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads a supplier's deduction bills from K3 Cloud (the form PABR_SRM_DEDUCTION, logged in with the
 * K3 account of service_sap: soap.face.sealif.*) and answers those not kept yet as deduction bills;
 * the checked bill that settles them stores them.
 */
@Service("deductionSapImportService")
public class DeductionSapImportServiceImpl implements DeductionSapImportService {

    private static final Logger log = LoggerFactory.getLogger(DeductionSapImportServiceImpl.class);

    private static final String FORM_ID = "PABR_SRM_DEDUCTION";

    /** Bill number, supplier code and name, amount deducted, document status (A: not confirmed yet). */
    private static final String FIELD_KEYS = "FBillNo,FSUPID,FSUPNAME,FAMOUNT,FDocumentStatus";

    private static String serverUrl;
    private static String acctId;
    private static String username;
    private static String password;
    private static int lcid;

    static {
        // A missing key throws MissingResourceException here, which fails loading the class, so
        // the service cannot be created without all five settings.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        // The K3 server is the address the login URL is under.
        String loginUrl = rb.getString("soap.face.sealif.loginurl");
        // Keeps everything up to and including the last slash, so a login URL ending in
        // "/api/Login" gives a server URL ending in "/api/".
        serverUrl = loginUrl.substring(0, loginUrl.lastIndexOf('/') + 1);
        acctId = rb.getString("soap.face.sealif.loginparam");
        username = rb.getString("soap.face.sealif.loginUsername");
        password = rb.getString("soap.face.sealif.loginPassword");
        // Trimmed before parsing because trailing spaces in a properties value would make parseInt
        // throw.
        lcid = Integer.parseInt(rb.getString("soap.face.sealif.loginLcid").trim());
    }

    @Resource
    private DeductionBillService deductionBillService;

    @Resource
    private CompanyService companyService;

    @Override
    @Transactional
    public List<DeductionBill> importSapDeductionInfo(String supCompanySapCode) {
        if (StringUtils.isBlank(supCompanySapCode)) {
            throw new CommonException("供应商SAP编码不能为空!");
        }
        // The code is trimmed once, for both the K3 filter and the supplier lookup, so spaces
        // around it do not cause missed matches.
        List<List<Object>> rows = queryK3(supCompanySapCode.trim());
        log.info("【K3扣款单导入】供应商{}从K3获取扣款单{}条", supCompanySapCode, rows.size());
        // The purchasing side is the company of the current project; when it is not found, the
        // three purchaser fields stay empty.
        Company purCompany = companyService.queryObjById(ProjectUtils.getCompanyId());
        Company supCompany = findSupplier(supCompanySapCode.trim());
        List<DeductionBill> result = new ArrayList<>();
        for (List<Object> row : rows) {
            String billNo = text(row.get(0));
            // Bills with no number are dropped, as are numbers already stored and enabled, so
            // fetching the same supplier twice returns only the new ones.
            if (StringUtils.isBlank(billNo) || isExistInDb(billNo)) {
                continue;
            }
            DeductionBill bill = new DeductionBill();
            bill.setId(UUIDGenerator.generateUUID());
            bill.setProjectId(ProjectUtils.getProjectId());
            bill.setDeductionBillNo(billNo);
            if (purCompany != null) {
                bill.setPurCompanyId(purCompany.getId());
                bill.setPurCompanySrmCode(purCompany.getCompanyCode());
                bill.setPurCompanyName(purCompany.getCompanyFullName());
            }
            // Columns follow FIELD_KEYS: 0 bill number, 1 supplier code, 2 supplier name, 3
            // amount, 4 document status.
            bill.setSupCompanySapCode(text(row.get(1)));
            bill.setSupCompanyName(text(row.get(2)));
            if (supCompany != null) {
                bill.setSupCompanyId(supCompany.getId());
                bill.setSupCompanySrmCode(supCompany.getCompanyCode());
                bill.setSupCompanyAddress(supCompany.getAddress());
            }
            String amount = text(row.get(3));
            // A blank amount leaves the total null; any other text must be a plain number, or
            // BigDecimal throws NumberFormatException and the whole import fails.
            bill.setTotalActualDeduction(StringUtils.isBlank(amount) ? null : new BigDecimal(amount));
            // The K3 document status is kept as the supplier's confirmation status, while the SRM
            // side starts unconfirmed and not checked.
            bill.setSupConfirmStatus(text(row.get(4)));
            bill.setConfirmStatus(DeductionStatusEnum.STATUS_UNCONFIRM.getStatus());
            bill.setCheckedStatus(Constant.NO_INT);
            bill.setVerifyStatus(Constant.YES_INT);
            bill.setIsEnable(Constant.YES_INT);
            bill.setCreateTime(new Date());
            result.add(bill);
        }
        // Nothing is inserted here; the list is only returned to the caller.
        return result;
    }

    private List<List<Object>> queryK3(String supCompanySapCode) {
        JSONObject query = new JSONObject();
        query.put("FormId", FORM_ID);
        query.put("FieldKeys", FIELD_KEYS);
        // Single quotes in the code are doubled so the value stays one string literal: O'K becomes
        // FSUPID='O''K'.
        query.put("FilterString", "FSUPID='" + supCompanySapCode.replace("'", "''") + "'");
        query.put("OrderString", "FBillNo ASC");
        query.put("TopRowCount", 0);
        query.put("StartRow", 0);
        query.put("Limit", 0);
        try {
            K3CloudApiClient client = new K3CloudApiClient(serverUrl);
            // A refused login is raised as a CommonException, which the first catch passes on
            // unchanged.
            if (!client.login(acctId, username, password, lcid)) {
                throw new CommonException("登录K3失败,无法获取扣款单");
            }
            List<List<Object>> rows = client.executeBillQuery(query.toJSONString());
            // K3 answers an error as a single row holding its Result.
            if (rows.size() == 1 && rows.get(0).size() == 1 && rows.get(0).get(0) instanceof JSONObject) {
                throw new CommonException("K3返回错误:" + rows.get(0).get(0));
            }
            return rows;
        } catch (CommonException e) {
            // CommonExceptions raised above are rethrown as they are, so their messages are not
            // wrapped a second time by the generic handler below.
            throw e;
        } catch (Exception e) {
            log.error("【K3扣款单导入】调用K3失败", e);
            // Any other failure of the client call is logged with its stack and turned into a
            // CommonException carrying only its message.
            throw new CommonException("调用K3获取扣款单失败:" + e.getMessage());
        }
    }

    private Company findSupplier(String supCompanySapCode) {
        CompanyExample example = new CompanyExample();
        example.createCriteria().andCompanySapCodeEqualTo(supCompanySapCode);
        List<Company> list = companyService.queryAllObjByExample(example);
        // The first company with that SAP code is used; null leaves the supplier id, SRM code and
        // address unset.
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    /** Whether the K3 bill is kept already (enabled), so that fetching again adds no copy. */
    private boolean isExistInDb(String deductionBillNo) {
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andDeductionBillNoEqualTo(deductionBillNo).andIsEnableEqualTo(Constant.YES_INT);
        return CollectionUtils.isNotEmpty(deductionBillService.queryAllObjByExample(example));
    }

    private static String text(Object value) {
        // Null stays null so blank checks still see it; anything else becomes its string form
        // trimmed, so a number 100 gives "100".
        return value == null ? null : String.valueOf(value).trim();
    }
}
