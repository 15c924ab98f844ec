/*
 * Serves the HTTP endpoints for reconciliation statements (对账单) and the actions on saved ones. A
 * statement is created in two steps within one HTTP session. generateBillInfo validates the
 * period, then imports statement rows, unchecked advance-payment rows and deductions. It stamps
 * them with a new header and parks the three lists in session attributes keyed by SAP code and
 * period. The paging endpoints only slice those lists. createCheckedBill reads the same keys,
 * drops deselected rows, applies the supplier's edits and persists everything. Confirm, reject,
 * abolish and send update the records through their services, then post a notice on
 * defaultThreadPool.
 */
package com.selbelor.huayang.checked.controller;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.advancedpay.service.AdvancedPayBillItemService;
import com.selbelor.base.advancedpay.service.AdvancedPayBillService;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillItemService;
import com.selbelor.base.checked.service.CheckedBillService;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.checked.vo.CheckedBillItemPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPurModifyVO;
import com.selbelor.base.checked.vo.CheckedBillSupModifyVO;
import com.selbelor.base.checked.vo.CheckedBillTransVO;
import com.selbelor.base.checked.vo.CheckedBillVO;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.deduction.utils.DeductionStatusEnum;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.service.StartupBillService;
import com.selbelor.base.utils.DocumentStatusUtils;
import com.selbelor.base.utils.SendStatusUtils;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.checked.service.CheckedBillSapImportService;
import com.selbelor.huayang.deduction.service.DeductionSapImportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Stateless apart from injected services and static constants, so one instance serves every
 * request; createCheckedBill relies on that when it synchronizes on this.
 */
@Api(value = "对账单")
@Controller
@RequestMapping("checkedBill")
public class CheckedBillSapController {

    private static final Logger logger = LoggerFactory.getLogger(CheckedBillSapController.class);

    /**
     * Sequence key handed to generateCodeService.getNextCode when generateCheckedBillVo draws the
     * next statement number.
     */
    private static final String CHECKED_GENERATE_CODE = "CHECKED_BILL_NO";

    // 发送事件
    private static final int SEND_EVENT = 0;
    // 作废事件
    private static final int ABOLISH_ENENT = 1;
    // 确认事件
    private static final int CONFIRM_ENENT = 2;
    // 拒绝事件
    private static final int REJECT_ENENT = 3;

    /**
     * Prefix of the session attribute holding imported statement rows; getSessionKey accepts only
     * this prefix and the two below, and throws for any other string.
     */
    private static final String CHECKED_SESSION_KEY = "CHECKED_SESSION_KEY";

    /**
     * Prefix of the session attribute holding the advance-payment rows found for the period; it is
     * stored only when that list is non-empty.
     */
    private static final String ADVANCED_SESSION_KEY = "ADVANCED_SESSION_KEY";

    /**
     * Prefix of the session attribute holding imported deductions; like the advance prefix,
     * generateBillInfo stores it only when deductions exist.
     */
    private static final String DEDUCTION_SESSION_KEY = "DEDUCTION_SESSION_KEY";

    /**
     * Dictionary group code; together with the item code below it locates the fallback start date
     * used by findLastCheckedTime when a supplier has no confirmed statement yet.
     */
    private static final String SYSTEM_PROFILE = "system_profile";

    private static final String INITIALIZE_TIME = "checkedbill_initialize_time";

    /**
     * Shared static parser used only by findLastCheckedTime to turn the dictionary value, expected
     * as yyyy-MM-dd, into a Date at the start of that day.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    // 时间格式
    private static final String DATEFORMAT = "yyyyMMdd";

    private static SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);

    /**
     * Source of statement rows for a supplier code and a yyyyMMdd period; generateBillInfo aborts
     * when it returns nothing.
     */
    @Resource
    private CheckedBillSapImportService checkedBillSapImportService;

    @Resource
    private CheckedBillService checkedBillService;

    @Resource
    private StartupBillService startupBillService;

    @Resource
    private CheckedBillItemService checkedBillItemService;

    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private SupplierOrderItemService supplierOrderItemService;

    @Resource
    private AdvancedPayBillService advancedPayBillService;

    @Resource
    private AdvancedPayBillItemService advancedPayBillItemService;

    @Resource
    private CompanyService companyService;


    /**
     * Supplies the supplier's deductions by SAP code alone, with no period bounds, during
     * generateBillInfo.
     */
    @Resource
    private DeductionSapImportService deductionSapImportService;

    @Resource
    private DeductionBillService deductionBillService;

    /**
     * Issues statement numbers; generateCheckedBillVo requests one on every header it builds,
     * before anything is saved.
     */
    @Resource
    private GenerateCodeService generateCodeService;

    /**
     * Runs the supplier and purchaser notices after confirm, reject, abolish and send, so the HTTP
     * response does not wait for them.
     */
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Passes the supplier's edits and the logged-in user straight to checkedBillService; the null
     * assertion is the only check made in the controller.
     */
    @ApiOperation(httpMethod = "POST", value = "供应商修改对账单")
    @RequestMapping(value = "service/sup/modify")
    @ResponseBody
    public ResponseResult<String> supModifyBIllData(@RequestBody(required = true) CheckedBillSupModifyVO vo) {
        Assert.isNotNull(vo, "传递的数据为空!");
        checkedBillService.supModifyBillData(vo, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    /**
     * Purchaser counterpart of the supplier edit endpoint: a null body fails the assertion,
     * everything else is decided inside checkedBillService.purModifyBillData.
     */
    @ApiOperation(httpMethod = "POST", value = "采购商修改对账单")
    @RequestMapping(value = "service/pur/modify")
    @ResponseBody
    public ResponseResult<String> purModifyBillData(@RequestBody(required = true) CheckedBillPurModifyVO vo) {
        Assert.isNotNull(vo, "传递的数据为空!");
        checkedBillService.purModifyBillData(vo, SpringSecurityUtils.getLoginUser());
        return ResponseResult.success();
    }

    /**
     * Returns the raw rows from checkedBillSapImportService for the given code and date strings.
     * It skips the period, startup-bill, size and header steps that generateBillInfo applies. The
     * strings are forwarded exactly as sent, whereas generateBillInfo formats its dates as
     * yyyyMMdd first.
     */
    @ApiOperation(httpMethod = "POST", value = "sap对账单接口测试")
    @RequestMapping(value = "service/testSapCheckedBill")
    @ResponseBody
    public ResponseResult<List<CheckedBillItem>> testSapCheckedBill(String sapCompanyCode, String startDate, String endDate) {
        List<CheckedBillItem> data = checkedBillSapImportService.importSapCheckedBillData(sapCompanyCode, startDate, endDate);
        return ResponseResult.success(data);
    }

    /**
     * Second step of creation. The rows it saves come only from the session lists generateBillInfo
     * left under keys built from vo's SAP code, start and end, so vo must repeat that call's code
     * and calendar days. The header saved is vo itself, while the session rows already point at
     * the id and number generateBillInfo gave its header. All inserts run in one transaction, so a
     * runtime exception in a later insert rolls back the earlier ones.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "创建对账单")
    @RequestMapping(value = "service/createCheckedBill")
    @ResponseBody
    public ResponseResult<String> createCheckedBill(@RequestBody(required = true) CheckedBillSupModifyVO vo, HttpServletRequest request) {
        // Checked before getSessionKey and the period checks, all of which read vo's fields.
        if (null == vo) {
            throw new CommonException("没有对账单信息,无法创建对账单!");
        }
        // An empty SAP code would still build a session key, but it would never match what
        // generateBillInfo stored, so it is refused up front.
        if (StringUtils.isEmpty(vo.getSupCompanySapCode())) {
            throw new CommonException("供应商编码不能为空!");
        }
        // Must precede isExistStartupBill and getSessionKey, which format vo's start and end and
        // would fail on null dates.
        compareCheckedTime(vo);
        isExistStartupBill(vo);
        checkedBillService.isCreateCheckedBill(vo);
        // This advance-payment check runs only on save. generateAdvancedPayBillInfo also collects
        // not-audited, being-audited and dismissed bills, so a statement can be generated and
        // previewed but then refused here.
        isExistIllegalAdvancedBill(vo);
        // 2.1获取缓存中的扣款单数据,并判断供应商是否确认
        String deductionKey = getSessionKey(vo, DEDUCTION_SESSION_KEY);
        // May be null when generateBillInfo found no deductions and stored nothing;
        // isExistUnConfirmDeduction and the later steps accept a null list.
        List<DeductionBill> deductionList = (List<DeductionBill>) request.getSession().getAttribute(deductionKey);
        // Runs before any edits are applied, so it sees the supplier confirm status exactly as the
        // deduction import set it.
        isExistUnConfirmDeduction(deductionList);
        String checkedKey = getSessionKey(vo, CHECKED_SESSION_KEY);
        List<CheckedBillItem> checkedList = (List<CheckedBillItem>) request.getSession().getAttribute(checkedKey);
        // Statement rows are mandatory. generateBillInfo stores this key whenever it succeeds, so
        // an empty value means no successful generation for this exact key remains, for example
        // because an earlier save already removed it.
        if (CollectionUtils.isEmpty(checkedList)) {
            throw new CommonException("session中没有对账单信息,保存数据失败!");
        }
        String advancedKey = getSessionKey(vo, ADVANCED_SESSION_KEY);
        // Null when the period produced no advance rows; updateAdvancedBillInfo then returns
        // without touching the database.
        List<AdvancedPayBillItem> advancedItemList = (List<AdvancedPayBillItem>) request.getSession().getAttribute(advancedKey);
        // 2.2 根据传递的对账单里的数据量,去除session中不需要的对账信息
        dislodgeUnusedData(vo, checkedList, deductionList, advancedItemList);
        // 2.3 更新数据
        updateBillData(vo, checkedList, deductionList, advancedItemList);
        // Serialises the inserts and session cleanup across all requests handled by this
        // controller instance. The session rows are inserted as they are: nothing re-stamps their
        // header id or number here.
        synchronized (this) {
            // 4.保存数据信息
            // 4.1 生成对账单头
            checkedBillService.addObj(vo);
            // 4.2 生成对账单行信息
            checkedBillItemService.insertBatchCheckedItemList(checkedList);
            // 4.3 保存扣款单信息
            deductionBillService.insertBatchDeductionList(deductionList);
            // 4.4 更新预付款单数据
            updateAdvancedBillInfo(vo, advancedItemList);
            // 4.5 删除session中的数据
            request.getSession().removeAttribute(checkedKey);
            // These removals, with the one just above, happen only after every insert and update
            // has returned. An exception therefore leaves the session lists in place for another
            // attempt, while a success makes the paging endpoints and a repeated save find nothing
            // under these keys.
            request.getSession().removeAttribute(advancedKey);
            request.getSession().removeAttribute(deductionKey);
        }

        return ResponseResult.success();
    }

    /**
     * Copies the supplier's edits onto the session rows in place, so the inserts in
     * createCheckedBill carry them. A row matches an edit when CheckedBillItem.equals says so. The
     * temp amount is set to the newly confirmed amount, mirroring what setCheckedBillItemInfo did
     * with the imported amount. Deductions receive only remark and verify status, matched with
     * DeductionBill.equals. Edits with no matching session entry are ignored.
     */
    private void updateBillData(CheckedBillSupModifyVO vo, List<CheckedBillItem> checkedList, List<DeductionBill> deductionList, List<AdvancedPayBillItem> advancedItemList) {
        // 截取对账单中的对账数据
        List<CheckedBillItem> checkedItemList = vo.getCheckedItemList();
        // Either list null or empty skips row edits entirely; a save with no edits keeps the
        // imported amounts as confirmed amounts.
        if (CollectionUtils.isNotEmpty(checkedItemList) && CollectionUtils.isNotEmpty(checkedList)) {
            logger.debug("【对账单,更新数据】更新的条数为{}", checkedItemList.size());
            for (CheckedBillItem item : checkedItemList) {
                for (CheckedBillItem i : checkedList) {
                    logger.debug("【对账单,更新数据】凭证号为{},凭证行号为{}", item.getVoucherNo(), item.getVoucherItemNo());
                    if (item.equals(i)) {
                        i.setSupRemark(item.getSupRemark());
                        i.setConfirmIncludingTaxPayment(item.getConfirmIncludingTaxPayment());
                        i.setVerifyStatus(item.getVerifyStatus());
                        i.setTempIncludingTaxPayment(item.getConfirmIncludingTaxPayment());
                        // Stops at the first equal row, so if the session list held two equal rows
                        // only the first would take the edit.
                        break;
                    }
                }
            }
        }
        // 扣款单更新数据
        List<DeductionBill> deduList = vo.getDeductionList();
        // A null session deduction list turns any deduction edits in vo into a no-op.
        if (CollectionUtils.isNotEmpty(deductionList) && CollectionUtils.isNotEmpty(deduList)) {
            logger.debug("【扣款单更新数据】更新条数为{}", deduList.size());
            for (DeductionBill item : deduList) {
                for (DeductionBill i : deductionList) {
                    logger.debug("【扣款单更新数据】扣款单号为{}", item.getDeductionBillNo());
                    if (item.equals(i)) {
                        i.setSupRemark(item.getSupRemark());
                        i.setVerifyStatus(item.getVerifyStatus());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes from the session statement list every row equal to one in
     * vo.getUnUsedCheckedItemList, changing the stored list itself. Example: 10 imported rows with
     * 3 marked unused leave 7 to save, while marking all 10 empties the list and throws, so at
     * least one row must remain. The deduction and advance lists are passed in but not filtered
     * here.
     */
    private void dislodgeUnusedData(CheckedBillSupModifyVO vo, List<CheckedBillItem> checkedList,
                                    List<DeductionBill> deductionList, List<AdvancedPayBillItem> advancedItemList) {
        // 从对账单明细中去除不需要的数据
        List<CheckedBillItem> unUsedCheckedItemList = vo.getUnUsedCheckedItemList();
        if (CollectionUtils.isNotEmpty(unUsedCheckedItemList) && CollectionUtils.isNotEmpty(checkedList)) {
            logger.debug("【对账单去除不要的数据】去除前的数据数量为{},要去除的数量为{}", checkedList.size(), unUsedCheckedItemList.size());
            checkedList.removeAll(unUsedCheckedItemList);
            // Reached only when something was removed; a statement cannot be saved without rows.
            if (CollectionUtils.isEmpty(checkedList)) {
                throw new CommonException("SAP对账单明细不能为空,请选择您要对账的对账明细!");
            }
            logger.debug("【对账单去除不要的数据】去除后的数据数量为{}", checkedList.size());
        }
    }

    // 1.3 给行信息赋值
    private void setCheckedBillItemInfo(CheckedBill vo, List<CheckedBillItem> checkedItemList) {
        // Prepares each imported row for insert. It gets a new UUID, the header's project,
        // supplier fields, statement id and number, unchecked and unconfirmed status, and enabled
        // and verified flags. The supplier name field receives the header's short name. Confirmed
        // and temp amounts start equal to the imported tax-inclusive amount, which is why
        // calculateBillPayment reports a zero difference right after generation.
        for (CheckedBillItem item : checkedItemList) {
            item.setId(UUIDGenerator.generateUUID());
            item.setProjectId(vo.getProjectId());
            item.setSupCompanyId(vo.getSupCompanyId());
            item.setSupCompanyName(vo.getSupCompanyShortName());
            item.setSupCompanySapCode(vo.getSupCompanySapCode());
            item.setSupCompanySrmCode(vo.getSupCompanySrmCode());
            item.setSupCompanyAddress(vo.getSupCompanyAddress());
            item.setCheckedBillId(vo.getId());
            item.setCheckedBillNo(vo.getCheckedBillNo());
            item.setCreateTime(new Date());
            item.setCheckedStatus(Constant.NO_INT);
            item.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
            item.setIsEnable(Constant.YES_INT);
            item.setVerifyStatus(Constant.YES_INT);
            // Seeding the confirmed amount from the imported one means a supplier who edits
            // nothing confirms exactly the imported figures.
            item.setConfirmIncludingTaxPayment(item.getIncludingTaxPayment());
            item.setTempIncludingTaxPayment(item.getIncludingTaxPayment());
        }
    }

    // 1.4 给预付款单表的行数据赋值
    private void setAdvancedBillInfo(CheckedBill vo, List<AdvancedPayBillItem> advancedItemList) {
        // Links each advance row to the new header's id and number in memory only; the database
        // rows change in updateAdvancedBillInfo at save time. A null or empty list logs and
        // returns.
        if (CollectionUtils.isEmpty(advancedItemList)) {
            logger.debug("【生成对账单信息】预付款信息为空!");
            return;
        }
        for (AdvancedPayBillItem bill : advancedItemList) {
            bill.setCheckedBillId(vo.getId());
            bill.setCheckedBillNo(vo.getCheckedBillNo());
        }
    }

    // 1.5 给扣款单表赋值
    private void setDeductionBillInfo(CheckedBill vo, List<DeductionBill> deductionList) {
        // Turns imported deductions into new records tied to the header. Each gets a fresh UUID
        // and the header's project, purchaser, user and supplier fields. Each is marked
        // unconfirmed, unchecked, enabled and verified. A null or empty list returns after a log
        // line.
        if (CollectionUtils.isEmpty(deductionList)) {
            logger.debug("【生成对账单信息】扣款单信息为空!");
            return;
        }
        for (DeductionBill bill : deductionList) {
            bill.setId(UUIDGenerator.generateUUID());
            bill.setProjectId(vo.getProjectId());
            bill.setPurCompanyId(vo.getPurCompanyId());
            bill.setPurCompanySrmCode(vo.getPurCompanySrmCode());
            bill.setPurCompanyName(vo.getPurCompanyName());
            bill.setUserId(vo.getUserId());
            bill.setUserName(vo.getUserName());
            bill.setSupCompanyId(vo.getSupCompanyId());
            bill.setSupCompanySapCode(vo.getSupCompanySapCode());
            bill.setSupCompanySrmCode(vo.getSupCompanySrmCode());
            bill.setSupCompanyName(vo.getSupCompanyName());
            bill.setSupCompanyAddress(vo.getSupCompanyAddress());
            bill.setConfirmStatus(DeductionStatusEnum.STATUS_UNCONFIRM.getStatus());
            bill.setCheckedBillId(vo.getId());
            bill.setCheckedStatus(Constant.NO_INT);
            bill.setCheckedBillNo(vo.getCheckedBillNo());
            bill.setCreateTime(new Date());
            bill.setIsEnable(Constant.YES_INT);
            bill.setVerifyStatus(Constant.YES_INT);
        }
    }

    /**
     * 判断当前是否有未确认的扣款单,有不可以保存对账单
     *
     * @param deductionList
     */
    private void isExistUnConfirmDeduction(List<DeductionBill> deductionList) {
        // Refuses the save when any deduction's trimmed supplier confirm status equals A; null,
        // blank and other values pass, as does a null or empty list. The first matching deduction
        // throws, so later ones are not inspected.
        if (CollectionUtils.isNotEmpty(deductionList)) {
            for (DeductionBill d : deductionList) {
                String supConfirmStatus = StringUtils.trim(d.getSupConfirmStatus());
                if (StringUtils.isNotBlank(supConfirmStatus)) {
                    logger.debug("【对账单保存】供应商确认状态为{},单号为{}", d.getSupConfirmStatus(), d.getDeductionBillNo());
                    if ("A".equals(supConfirmStatus)) {
                        throw new CommonException("贵司当前存在未确认的扣款单,不可保存对账单,谢谢!");
                    }
                }
            }
        }
    }

    /**
     * 违法预付款单是否存在,未审核、审核中、审批驳回不创建对账单
     *
     * @param bill
     */
    private void isExistIllegalAdvancedBill(CheckedBill bill) {
        // Throws when the supplier's SAP code has any enabled advance bill in not-audited,
        // being-audited or dismissed approval status. The query has no project criterion, unlike
        // the one in generateAdvancedPayBillInfo.
        List<Integer> approveStatusList = new ArrayList<Integer>();
        approveStatusList.add(DocumentStatusUtils.NOT_AUDITED.getCode());
        approveStatusList.add(DocumentStatusUtils.BEING_AUDITED.getCode());
        approveStatusList.add(DocumentStatusUtils.DISMISSAL.getCode());
        AdvancedPayBillExample example = new AdvancedPayBillExample();
        example.createCriteria().andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode()).andApproveStatusIn(approveStatusList).andIsEnableEqualTo(Constant.YES_INT);
        List<AdvancedPayBill> list = advancedPayBillService.queryAllObjByExample(example);
        // Any single match is enough; the message does not name which bill blocked creation.
        if (CollectionUtils.isNotEmpty(list)) {
            throw new CommonException("当前对账单中存在：未审核、审核中、审批驳回的预付款单，不可创建对账单，请处理!");
        }
    }

    // 4.4 更新预付款单的数据
    public void updateAdvancedBillInfo(CheckedBillTransVO vo, List<AdvancedPayBillItem> advancedItemList) {
        // Flags the advance rows taken into the statement in one update. Every enabled row whose
        // id is in the list gets the header id, number and checked status YES, and the selective
        // update leaves the other columns alone. Once flagged, the rows no longer pass
        // generateAdvancedPayBillInfo's checked-status NO filter, so they cannot enter another
        // statement unless that status is reset elsewhere. A null or empty list returns without
        // querying.
        if (CollectionUtils.isEmpty(advancedItemList)) {
            return;
        }
        logger.debug("【保存对账单】修改预付款单的数据,数量为{}", advancedItemList.size());
        // Ids come from the session copies, whose ids were loaded from the database in
        // generateAdvancedPayBillInfo and never regenerated.
        List<String> idList = new ArrayList<String>();
        for (AdvancedPayBillItem item : advancedItemList) {
            idList.add(item.getId());
        }
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andIdIn(idList).andIsEnableEqualTo(Constant.YES_INT);
        AdvancedPayBillItem record = new AdvancedPayBillItem();
        record.setCheckedBillId(vo.getId());
        record.setCheckedBillNo(vo.getCheckedBillNo());
        record.setCheckedBillStatus(Constant.YES_INT);
        advancedPayBillItemService.updateByExampleSelective(record, example);
    }

    /**
     * First step of creation. It validates the period and startup bill, asks checkedBillService
     * whether creation is allowed, then imports rows, advance items and deductions and refuses
     * more than 1500 in total. The lists are stamped with a new header and stored in the session
     * for the paging endpoints and createCheckedBill. The response carries only the header and its
     * totals. Nothing is written to the database here, although a statement number is requested.
     */
    @ApiOperation(httpMethod = "POST", value = "生成对账单头信息")
    @RequestMapping(value = "service/generateBillInfo")
    @ResponseBody
    public ResponseResult<CheckedBill> generateBillInfo(@RequestBody(required = true) CheckedBill bill, HttpServletRequest request) {
        long startTime = System.currentTimeMillis();
        if (null == bill) {
            throw new CommonException("传递的信息为空!");
        }
        if (StringUtils.isEmpty(bill.getSupCompanySapCode())) {
            throw new CommonException("供应商编码不能为空!");
        }
        // Must run first because isExistStartupBill and getSessionKey format the start and end
        // times.
        compareCheckedTime(bill);
        // 判断采购商是否开账
        isExistStartupBill(bill);
        // 判断当前是否可以创建对账单
        checkedBillService.isCreateCheckedBill(bill);
        // Throws when the import returns nothing, so the later steps always have at least one
        // statement row.
        List<CheckedBillItem> checkedItemList = importCheckedBillDataFromSap(bill);
        // 1.2从预付款单中获取数据
        List<AdvancedPayBillItem> advancedItemList = generateAdvancedPayBillInfo(bill);
        if (CollectionUtils.isNotEmpty(advancedItemList)) {
            logger.debug("【生成对账单】预付款单的数量为{}", advancedItemList.size());
        }
        // Deductions are pulled by SAP code only, so the same deductions can appear whatever
        // period is requested.
        List<DeductionBill> deductionList = deductionSapImportService.importSapDeductionInfo(bill.getSupCompanySapCode());
        // 超过多少条数据则需要缩短对账时间
        isOverLimitNumber(checkedItemList, advancedItemList, deductionList);
        // 1.3 生成账单头
        CheckedBill vo = generateCheckedBillVo(bill);
        // 1.4 赋值到行表里
        setCheckedBillItemInfo(vo, checkedItemList);
        // Stored unconditionally and overwriting any earlier list under the same key, so
        // regenerating a period replaces the previous rows.
        String checkedKey = getSessionKey(bill, CHECKED_SESSION_KEY);
        request.getSession().setAttribute(checkedKey, checkedItemList);
        if (CollectionUtils.isNotEmpty(advancedItemList)) {
            String advancedKey = getSessionKey(bill, ADVANCED_SESSION_KEY);
            logger.debug("【将数据放到session中】sessionKey为{}", advancedKey);
            // 1.4 赋值到行表里
            setAdvancedBillInfo(vo, advancedItemList);
            // setAdvancedBillInfo has already mutated these objects, so the session copy carries
            // the new header's id and number.
            request.getSession().setAttribute(advancedKey, advancedItemList);
        }
        if (CollectionUtils.isNotEmpty(deductionList)) {
            // 1.5保存扣款单到session中
            setDeductionBillInfo(vo, deductionList);
            String deductionKey = getSessionKey(bill, DEDUCTION_SESSION_KEY);
            // As with advance items, an empty deduction import stores nothing, and the readers
            // treat a missing key as an empty list.
            request.getSession().setAttribute(deductionKey, deductionList);
        }
        // 1.6 计算每一项费用
        calculateBillPayment(vo, checkedItemList, advancedItemList, deductionList);
        logger.info("【生成对账单信息】所用时间为:" + (System.currentTimeMillis() - startTime));
        return ResponseResult.success(vo);
    }

    /**
     * Requires a startup bill with a cutoff time from startupBillService, then rejects a period
     * whose start or end falls after that cutoff. The comparison uses strings formatted as
     * yyyy-MM-dd HH:mm:ss, which sort in time order because every field is zero-padded to a fixed
     * width. A start or end exactly at the cutoff passes. The bill's dates must be non-null;
     * compareCheckedTime ensures this in both callers.
     */
    private void isExistStartupBill(CheckedBill bill) {
        StartupBill b = startupBillService.isPurExistStartupBill();
        if (null == b) {
            throw new CommonException("采购商还未开账!");
        }
        // Checked separately so a startup bill without a cutoff gets its own message instead of
        // failing in format.
        if (null == b.getCutOffTime()) {
            throw new CommonException("开账单的本次对账最大截止日期为空!");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String cutOffTime = dateFormat.format(b.getCutOffTime());
        String startTime = dateFormat.format(bill.getStartTime());
        String endTime = dateFormat.format(bill.getEndTime());
        // Lexical compareTo on equal-width strings acts as a date comparison; a positive result
        // means strictly later than the cutoff.
        if (startTime.compareTo(cutOffTime) > 0) {
            throw new CommonException("对账开始时间不能大于本次对账最大截止日期");
        }
        if (endTime.compareTo(cutOffTime) > 0) {
            throw new CommonException("对账截止时间不能大于本次对账最大截止日期");
        }
    }

    /**
     * 计算费用
     *
     * @param vo
     * @param checkedItemList
     * @param advancedItemList
     * @param deductionList
     */
    private void calculateBillPayment(CheckedBill vo, List<CheckedBillItem> checkedItemList, List<AdvancedPayBillItem> advancedItemList, List<DeductionBill> deductionList) {
        // 计算对账单总费用
        BigDecimal deductionTotal = BigDecimal.ZERO;    // 总扣款额
        // Sums all three lists into the header; a null amount, or a null or empty list,
        // contributes zero. The statement total is the supplier-confirmed tax-inclusive sum.
        // Payable is that total minus deductions minus advances, and difference is the total minus
        // the imported tax-inclusive sum. Example: confirmed 1000, deductions 100, advances 200
        // and imported 1050 give payable 700 and difference -50.
        deductionTotal.setScale(2);
        BigDecimal advancedPayTotal = BigDecimal.ZERO;    // 总预付款额
        advancedPayTotal.setScale(4);
        BigDecimal excludingTaxTotal = BigDecimal.ZERO;    // 总不含税额
        excludingTaxTotal.setScale(2);
        BigDecimal taxTotal = BigDecimal.ZERO;                // 总税额
        taxTotal.setScale(2);
        BigDecimal includingTaxTotal = BigDecimal.ZERO;    // 总含税额
        includingTaxTotal.setScale(2);
        BigDecimal checkedBillTotalPayment = BigDecimal.ZERO;                    // 对账单总金额
        checkedBillTotalPayment.setScale(4);
        BigDecimal differenceTotal = BigDecimal.ZERO;    // 总差异金额
        differenceTotal.setScale(2);
        BigDecimal confirmIncludingTaxTotal = BigDecimal.ZERO;
        confirmIncludingTaxTotal.setScale(2);
        BigDecimal payableTotalPayment = BigDecimal.ZERO;                    // 应付款总额
        payableTotalPayment.setScale(4);
        // 遍历checkedItemList
        if (CollectionUtils.isNotEmpty(checkedItemList)) {
            for (CheckedBillItem item : checkedItemList) {
                if (null == item.getIncludingTaxPayment()) {
                    includingTaxTotal = includingTaxTotal.add(BigDecimal.ZERO);
                } else {
                    includingTaxTotal = includingTaxTotal.add(item.getIncludingTaxPayment());
                }
                if (null == item.getTax()) {
                    taxTotal = taxTotal.add(BigDecimal.ZERO);
                } else {
                    taxTotal = taxTotal.add(item.getTax());
                }
                if (null == item.getExcludingTaxPayment()) {
                    excludingTaxTotal = excludingTaxTotal.add(BigDecimal.ZERO);
                } else {
                    excludingTaxTotal = excludingTaxTotal.add(item.getExcludingTaxPayment());
                }
                if (null == item.getConfirmIncludingTaxPayment()) {
                    confirmIncludingTaxTotal = confirmIncludingTaxTotal.add(BigDecimal.ZERO);
                } else {
                    confirmIncludingTaxTotal = confirmIncludingTaxTotal.add(item.getConfirmIncludingTaxPayment());
                }
            }
        }
        // 遍历扣款单列表,计算扣款总额
        if (CollectionUtils.isNotEmpty(deductionList)) {
            for (DeductionBill bill : deductionList) {
                if (null == bill.getTotalActualDeduction()) {
                    deductionTotal = deductionTotal.add(BigDecimal.ZERO);
                } else {
                    deductionTotal = deductionTotal.add(bill.getTotalActualDeduction());
                }
            }
        }
        // 遍历预付款单列表
        if (CollectionUtils.isNotEmpty(advancedItemList)) {
            for (AdvancedPayBillItem bill : advancedItemList) {
                if (null == bill.getAdvancedPayment()) {
                    advancedPayTotal = advancedPayTotal.add(BigDecimal.ZERO);
                } else {
                    advancedPayTotal = advancedPayTotal.add(bill.getAdvancedPayment());
                }
            }
        }
        // 计算对账单总金额(含税) = 厂商确认的对账单含税额
        checkedBillTotalPayment = confirmIncludingTaxTotal;
        // 计算应付款总额 = 对账单总金额(含税)-扣款总额-预付款总额
        payableTotalPayment = checkedBillTotalPayment.subtract(deductionTotal).subtract(advancedPayTotal);
        // 计算差异金额总额 = 对账单总金额(含税)-入库含税总额
        differenceTotal = checkedBillTotalPayment.subtract(includingTaxTotal);
        // 赋值到对账单头上
        vo.setDeductionTotal(deductionTotal);
        // Excluding-tax and tax totals are only reported; neither enters the payable or difference
        // figures.
        vo.setAdvancedPayTotal(advancedPayTotal);
        vo.setExcludingTaxTotal(excludingTaxTotal);
        vo.setTaxTotal(taxTotal);
        vo.setIncludingTaxTotal(includingTaxTotal);
        vo.setCheckedBillTotalPayment(checkedBillTotalPayment);
        vo.setDifferenceTotal(differenceTotal);
        vo.setPayableTotalPayment(payableTotalPayment);
    }

    /**
     * 1.2 查询供应商未对账的预付款单行信息
     *
     * @param bill
     * @return
     */
    private List<AdvancedPayBillItem> generateAdvancedPayBillInfo(CheckedBill bill) {
        // Collects the supplier's advance rows not yet tied to a statement. It first finds enabled
        // bills in this project for the SAP code in not-audited, being-audited, audited or
        // dismissed status, then their enabled rows with checked status NO. It returns null when
        // no bill matches, and possibly an empty list when bills exist but all their rows are
        // checked. The period on bill is only logged, not used as a filter.
        if (null == bill) {
            throw new CommonException("传递的信息为空!");
        }
        if (StringUtils.isBlank(bill.getSupCompanySapCode())) {
            throw new CommonException("传递的SAP编码为空!");
        }
        logger.debug("【生成对账单信息】开始查询预付款信息,开始时间为{},结束时间为{}", bill.getStartTime(), bill.getEndTime());
        logger.debug("【生成对账单信息】预付款单查询");
        List<Integer> approveStatusList = new ArrayList<Integer>();
        approveStatusList.add(DocumentStatusUtils.NOT_AUDITED.getCode());
        approveStatusList.add(DocumentStatusUtils.BEING_AUDITED.getCode());
        approveStatusList.add(DocumentStatusUtils.AUDITED.getCode());
        approveStatusList.add(DocumentStatusUtils.DISMISSAL.getCode());
        AdvancedPayBillExample example = new AdvancedPayBillExample();
        example.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId())
                .andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode()).andApproveStatusIn(approveStatusList)
                .andIsEnableEqualTo(Constant.YES_INT);
        List<AdvancedPayBill> billList = advancedPayBillService.queryAllObjByExample(example);
        logger.debug("【生成对账单信息】预付款单查询结束");
        // null rather than an empty list; callers test with isNotEmpty, which covers both.
        if (CollectionUtils.isEmpty(billList)) {
            return null;
        }
        List<String> billIdList = new ArrayList<String>();
        for (AdvancedPayBill b : billList) {
            billIdList.add(b.getId());
        }
        AdvancedPayBillItemExample itemExample = new AdvancedPayBillItemExample();
        // Restricting to checked status NO excludes rows already flagged by updateAdvancedBillInfo
        // for an earlier statement.
        itemExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andAdvancedPayBillIdIn(billIdList)
                .andIsEnableEqualTo(Constant.YES_INT).andCheckedBillStatusEqualTo(Constant.NO_INT);
        List<AdvancedPayBillItem> itemList = advancedPayBillItemService.queryAllObjByExample(itemExample);
        if (CollectionUtils.isNotEmpty(itemList)) {
            // 从订单行补充已请款额和可请款额
            for (AdvancedPayBillItem item : itemList) {
                // One lookup per row. Rows whose order line is missing keep the already-applied
                // and applicable amounts they were loaded with.
                SupplierOrderItem orderItem = supplierOrderItemService.queryObjById(item.getPurchaseItemId());
                if (null == orderItem) {
                    continue;
                }
                item.setAlreadyApplyMoney(orderItem.getAlreadyApplyMoney());
                item.setAvailableApplyMoney(orderItem.getAvailableApplyMoney());
            }
        }
        return itemList;
    }

    /**
     * Pages through the statement rows parked by generateBillInfo, not the database, so bill must
     * repeat the SAP code and calendar days used there. A different period builds a different key
     * and reaches the exception below. The page is the subList of the session list between
     * PageView's start and end row indexes, computed from pageNo, pageSize and the list size.
     */
    @ApiOperation(httpMethod = "POST", value = "生成对账单行信息")
    @RequestMapping(value = "service/generateCheckedBillItemInfo")
    @ResponseBody
    public ResponseResult<PageView<CheckedBillItem>> generateCheckedBillItemInfo(@RequestBody(required = true) CheckedBill bill,
                                                                                 @RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                                 HttpServletRequest request) {
        if (null == bill) {
            throw new CommonException("传递的信息为空!");
        }
        if (StringUtils.isEmpty(bill.getSupCompanySapCode())) {
            throw new CommonException("供应商编码不能为空!");
        }
        compareCheckedTime(bill);
        String key = getSessionKey(bill, CHECKED_SESSION_KEY);
        List<CheckedBillItem> checkedItemList = (List<CheckedBillItem>) request.getSession().getAttribute(key);
        if (CollectionUtils.isEmpty(checkedItemList)) {
            // The same message is shown however the key came to be empty, including after this
            // session saved the statement and removed the attribute.
            throw new CommonException("可能有另一账号登录了当前供应商,并保存了相同对账日期的对账单,请关闭当前页面,刷新对账单列表!");
        }
        PageView<CheckedBillItem> pageView = new PageView<CheckedBillItem>(pageNo, pageSize);
        // The row count must be set before reading the start and end indexes, since PageView is
        // given the total here.
        pageView.setRowCount(checkedItemList.size());
        List<CheckedBillItem> subItemList = checkedItemList.subList(pageView.getStartRowNo(), pageView.getEndRowNo());
        logger.debug("【对账单分页】对账单明细开始索引为{},结束索引为{}", pageView.getStartRowNo(), pageView.getEndRowNo());
        pageView.setQueryResult(subItemList);
        return ResponseResult.success(pageView);
    }

    /**
     * 根据供应商SAP编码和对账起止日期生成session的key
     *
     * @param bill
     * @param sessionKey
     * @return
     */
    public String getSessionKey(CheckedBill bill, String sessionKey) {
        // Builds prefix-sapCode-start-end with both dates as yyyyMMdd. SAP code S01 gives
        // CHECKED_SESSION_KEY-S01- followed by the start and end days. Two periods on the same
        // days share a key even if their hours differ. Any prefix other than the three constants
        // throws, and bill's start and end must be non-null.
        StringBuffer buffer = new StringBuffer();
        if (CHECKED_SESSION_KEY.equals(sessionKey)) {
            buffer.append(CHECKED_SESSION_KEY + "-");
        } else if (ADVANCED_SESSION_KEY.equals(sessionKey)) {
            buffer.append(ADVANCED_SESSION_KEY + "-");
        } else if (DEDUCTION_SESSION_KEY.equals(sessionKey)) {
            buffer.append(DEDUCTION_SESSION_KEY + "-");
        } else {
            throw new CommonException("【生成对账单】传递参数sessionKey出错!");
        }
        buffer.append(bill.getSupCompanySapCode() + '-');
        // A local formatter per call rather than the shared static sdf, so concurrent requests
        // never share parser state here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);
        String startTime = dateFormat.format(bill.getStartTime());
        buffer.append(startTime + '-');
        String endTime = dateFormat.format(bill.getEndTime());
        buffer.append(endTime);
        logger.debug("【对账单session的key为{}】", buffer.toString());
        return buffer.toString();
    }

    /**
     * Serves one page of the deductions parked by generateBillInfo. That method stores nothing
     * when there are no deductions, so a missing key yields an empty page with row count 0 rather
     * than an error.
     */
    @ApiOperation(httpMethod = "POST", value = "生成扣款单信息")
    @RequestMapping(value = "service/generateDeductionInfo")
    @ResponseBody
    public ResponseResult<PageView<DeductionBill>> generateDeductionInfo(@RequestBody(required = true) CheckedBill bill,
                                                                         @RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                         HttpServletRequest request) {
        if (null == bill) {
            throw new CommonException("传递的信息为空!");
        }
        if (StringUtils.isEmpty(bill.getSupCompanySapCode())) {
            throw new CommonException("供应商SAP编码不能为空!");
        }
        compareCheckedTime(bill);
        String advancedKey = getSessionKey(bill, DEDUCTION_SESSION_KEY);
        List<DeductionBill> deductionList = (List<DeductionBill>) request.getSession().getAttribute(advancedKey);
        // An empty page is a normal outcome here, unlike the statement-row endpoint, which throws
        // on a missing list.
        if (CollectionUtils.isEmpty(deductionList)) {
            logger.debug("【扣款单数据为空!】");
            List<DeductionBill> list = new ArrayList<DeductionBill>();
            PageView<DeductionBill> pageView = new PageView<DeductionBill>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(list);
            return ResponseResult.success(pageView);
        }
        PageView<DeductionBill> pageView = new PageView<DeductionBill>(pageNo, pageSize);
        pageView.setRowCount(deductionList.size());
        List<DeductionBill> subItemList = deductionList.subList(pageView.getStartRowNo(), pageView.getEndRowNo());
        logger.debug("【扣款单分页】扣款单开始索引为{},结束索引为{}", pageView.getStartRowNo(), pageView.getEndRowNo());
        pageView.setQueryResult(subItemList);
        return ResponseResult.success(pageView);
    }

    /**
     * Serves one page of the advance rows parked by generateBillInfo, matched by the same SAP code
     * and period. A missing key returns an empty page with row count 0, because periods without
     * advance rows store nothing.
     */
    @ApiOperation(httpMethod = "POST", value = "生成预付款单信息")
    @RequestMapping(value = "service/generateAdvancedPayBillInfo")
    @ResponseBody
    public ResponseResult<PageView<AdvancedPayBillItem>> generateAdvancedPayBillInfo(@RequestBody(required = true) CheckedBill bill,
                                                                                     @RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                                     HttpServletRequest request) {
        if (null == bill) {
            throw new CommonException("传递的信息为空!");
        }
        if (StringUtils.isBlank(bill.getSupCompanySapCode())) {
            throw new CommonException("传递的SAP编码为空!");
        }
        compareCheckedTime(bill);
        String advancedKey = getSessionKey(bill, ADVANCED_SESSION_KEY);
        List<AdvancedPayBillItem> advancedItemList = (List<AdvancedPayBillItem>) request.getSession().getAttribute(advancedKey);
        logger.debug("【预付款信息】sessionKey为{}", advancedKey);
        if (CollectionUtils.isEmpty(advancedItemList)) {
            logger.debug("【预付款的信息为空】");
            List<AdvancedPayBillItem> itemList = new ArrayList<AdvancedPayBillItem>();
            PageView<AdvancedPayBillItem> pageView = new PageView<AdvancedPayBillItem>(pageNo, pageSize);
            pageView.setRowCount(0);
            pageView.setQueryResult(itemList);
            return ResponseResult.success(pageView);
        }
        PageView<AdvancedPayBillItem> pageView = new PageView<AdvancedPayBillItem>(pageNo, pageSize);
        pageView.setRowCount(advancedItemList.size());
        List<AdvancedPayBillItem> subItemList = advancedItemList.subList(pageView.getStartRowNo(), pageView.getEndRowNo());
        logger.debug("【对账单分页】预付款单开始索引为{},结束索引为{}", pageView.getStartRowNo(), pageView.getEndRowNo());
        pageView.setQueryResult(subItemList);
        return ResponseResult.success(pageView);
    }

    /**
     * 判断是否超出了最大数据量
     *
     * @param checkedItemList
     * @param advancedItemList
     * @param deductionList
     */
    public void isOverLimitNumber(List<CheckedBillItem> checkedItemList, List<AdvancedPayBillItem> advancedItemList,
                                  List<DeductionBill> deductionList) {
        // Caps the combined size of the three lists at 1500, treating null lists as empty. For
        // example, 1200 rows, 200 advance items and 150 deductions make 1550 and fail, while
        // exactly 1500 passes.
        int n = 0;
        if (CollectionUtils.isNotEmpty(checkedItemList)) {
            n += checkedItemList.size();
        }
        if (CollectionUtils.isNotEmpty(advancedItemList)) {
            n += advancedItemList.size();
        }
        if (CollectionUtils.isNotEmpty(deductionList)) {
            n += deductionList.size();
        }
        logger.debug("一共摘取{}条数据:", n);
        if (n > 1500) {
            throw new CommonException("温馨提示:当前对账时间内拉取数据量过大,不利于数据校验,请缩短对账时间!");
        }
    }

    /**
     * 1 对账时间校验
     *
     * @param bill
     */
    public void compareCheckedTime(CheckedBill bill) {
        // Requires both period dates and a start strictly before the end, compared in
        // milliseconds, so equal instants are rejected. The creation and paging endpoints call it
        // before building session keys.
        if (null == bill.getStartTime()) {
            throw new CommonException("本次对账开始日期不能为空!");
        }
        if (null == bill.getEndTime()) {
            throw new CommonException("本次对账截止日期不能为空");
        }
        // Millisecond comparison: a start one millisecond before the end passes here, even though
        // both dates may format to the same yyyyMMdd day in the session key.
        if (bill.getStartTime().getTime() >= bill.getEndTime().getTime()) {
            throw new CommonException("本次对账开始日期不能大于等于结束日期!");
        }
        logger.info("【生成对账单信息】本次对账单开始时间为[{}],截止时间为[{}]", DateFormatUtils.format(bill.getStartTime(), "yyyyMMddHHmm"), DateFormatUtils.format(bill.getEndTime(), "yyyyMMddHHmm"));
    }

    /**
     * 1.1生成对账单行信息
     *
     * @param bill
     * @return
     */
    private List<CheckedBillItem> importCheckedBillDataFromSap(CheckedBill bill) {
        // Formats the period as yyyyMMdd, dropping the time of day, and asks
        // checkedBillSapImportService for the supplier's rows. An empty or null result aborts
        // generation, so the session statement list is never stored empty.
        String startDate = null;
        String endDate = null;
        startDate = DateFormatUtils.format(bill.getStartTime(), DATEFORMAT);
        endDate = DateFormatUtils.format(bill.getEndTime(), DATEFORMAT);
        List<CheckedBillItem> billItemList = checkedBillSapImportService.importSapCheckedBillData(bill.getSupCompanySapCode(), startDate, endDate);
        if (CollectionUtils.isEmpty(billItemList)) {
            throw new CommonException("【生成对账单信息】SAP返回的对账单信息为空");
        }
        return billItemList;
    }

    /**
     * 生成对账单头的信息
     *
     * @param bill
     */
    private CheckedBill generateCheckedBillVo(CheckedBill bill) {
        // Builds a new header in memory. Supplier fields come from the logged-in company,
        // purchaser fields from getDefaultCompany, and user and contact from the login user. The
        // period is copied from bill, and the id is a fresh UUID. It starts unsent, unconfirmed,
        // not applied and enabled, in CNY. Each call requests a statement number from
        // generateCodeService, whether or not the statement is later saved.
        User user = SpringSecurityUtils.getLoginUser();
        Company company = CompanyUtils.currentCompany();
        String projectId = ProjectUtils.getProjectId();
        String id = UUIDGenerator.generateUUID();
        Company purCompany = getDefaultCompany();
        CheckedBill vo = new CheckedBill();
        vo.setId(id);
        vo.setProjectId(projectId);
        vo.setPurCompanyId(purCompany.getId());
        vo.setPurCompanyName(purCompany.getCompanyFullName());
        vo.setPurCompanySrmCode(purCompany.getCompanyCode());
        vo.setPurCompanyShortName(purCompany.getCompanyName());
        vo.setUserId(user.getId());
        vo.setUserName(user.getNickName());
        vo.setSupCompanyId(company.getId());
        vo.setSupCompanySapCode(bill.getSupCompanySapCode());
        vo.setSupCompanySrmCode(company.getCompanyCode());
        vo.setSupCompanyName(company.getCompanyFullName());
        vo.setSupCompanyAddress(company.getAddress());
        vo.setSupCompanyShortName(company.getCompanyName());
        // The number is taken from the CHECKED_BILL_NO sequence at generation time, and
        // generateBillInfo also stamps it on the session rows.
        String billNo = generateCodeService.getNextCode(CHECKED_GENERATE_CODE);// 生成对账单号
        vo.setCheckedBillNo(billNo);
        vo.setComtactUserName(user.getNickName());
        vo.setComtactTelephone(company.getTelephone());
        vo.setCreateBillUserName(user.getNickName());
        vo.setCreateBillTime(new Date());
        vo.setUnit("CNY");    // 币种CNY
        vo.setStartTime(bill.getStartTime());
        vo.setEndTime(bill.getEndTime());
        vo.setCreateTime(new Date());
        vo.setSendStatus(SendStatusUtils.UN_SEND.getCode());
        vo.setApplyStatus(Constant.NO_INT);
        vo.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus());
        vo.setIsEnable(Constant.YES_INT);
        vo.setFax(company.getFax());
        return vo;
    }


    /**
     * @return 获取默认的公司
     */
    private Company getDefaultCompany() {
        // Returns the first company whose code equals the fixed code below and throws when none
        // exists. It fills the purchaser side of new headers and is the company passed with
        // confirm and reject notices.
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
        companyCriteria.andCompanyCodeEqualTo("50000000");
        List<Company> tempCompanyList = companyService.queryAllObjByExample(companyExample);
        if (CollectionUtils.isEmpty(tempCompanyList)) {
            throw new CommonException("找不到恒远的企业信息");
        }
        return tempCompanyList.get(0);
    }

    /**
     * Suggests the start of the next period. It returns the end time of the most recently created
     * confirmed, enabled statement for this project, the logged-in supplier company and the given
     * SAP code. Without one it falls back to the dictionary date under system_profile and
     * checkedbill_initialize_time. A missing dictionary item, an empty value or an unparsable
     * value throws.
     */
    @ApiOperation(httpMethod = "POST", value = "查询供应商上次对账日期")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "sapCompanyCode", required = true, value = "SAP编码", paramType = "query", dataType = "String")
    })
    @RequestMapping(value = "service/findLastCheckedTime")
    @ResponseBody
    public ResponseResult<Date> findLastCheckedTime(@RequestParam(required = true) String sapCompanyCode) {
        if (StringUtils.isEmpty(sapCompanyCode)) {
            throw new CommonException("供应商SAP编码不能为空");
        }
        CheckedBillExample checkedBillExample = new CheckedBillExample();
        // Ordering is by creation time, so get(0) is the newest statement created, not necessarily
        // the one with the latest end time.
        checkedBillExample.setOrderByClause(" CREATE_TIME DESC ");
        checkedBillExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanySrmCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode()).andSupCompanySapCodeEqualTo(sapCompanyCode)
                .andConfirmStatusEqualTo(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus()).andIsEnableEqualTo(Constant.YES_INT).andEndTimeIsNotNull();
        List<CheckedBill> checkedBillList = checkedBillService.queryAllObjByExample(checkedBillExample);
        Date startTime = null;
        if (CollectionUtils.isNotEmpty(checkedBillList)) {
            startTime = checkedBillList.get(0).getEndTime();
        } else {
            // Used only when the supplier has no confirmed statement with an end time for this SAP
            // code.
            DicGroupItem item = DicUtils.getDicGroupItemByCode(SYSTEM_PROFILE, INITIALIZE_TIME);
            if (null == item) {
                throw new CommonException("【对账单,初始化对账时间】查询字典返回为空!");
            }
            String time = item.getValue();
            if (StringUtils.isEmpty(time)) {
                throw new CommonException("【对账单,初始化对账时间】查询到的初始化时间为空,请先初始化字典数据!");
            }
            try {
                // Parses with the shared yyyy-MM-dd formatter, so the fallback start lands at
                // midnight of that day.
                startTime = formatter.parse(time);
            } catch (ParseException e) {
                throw new CommonException("【对账单,初始化对账时间】时间转换异常,字典设置的初始化时间为 {}", time);
            }
        }
        return ResponseResult.success(startTime);
    }

    /**
     * Loads a saved header by id and copies its properties into a CheckedBillTransVO with Spring's
     * BeanUtils. It then attaches the rows, deductions and advance items whose checked bill id
     * equals that id, with no enabled filter on any of the three.
     */
    @ApiOperation(httpMethod = "POST", value = "查看对账单明细")
    @RequestMapping(value = "service/findCheckedBillDetails")
    @ResponseBody
    public ResponseResult<CheckedBillTransVO> findCheckedBillDetails(@RequestParam(required = true) String id) {
        logger.debug("【对账单,查看明细】传递的参数id为[{}]", id);
        if (StringUtils.isEmpty(id)) {
            throw new CommonException("参数id不能为空!");
        }
        CheckedBill checkedBill = checkedBillService.queryObjById(id);
        if (null == checkedBill) {
            throw new CommonException("查不到对账单信息!");
        }
        CheckedBillTransVO vo = new CheckedBillTransVO();
        // copyProperties fills only properties that exist on both types; the three lists are set
        // separately below.
        BeanUtils.copyProperties(checkedBill, vo);
        List<CheckedBillItem> checkedItemList = findCheckedBillItemByCheckedId(id);
        vo.setCheckedItemList(checkedItemList);
        List<DeductionBill> deductionList = findDeductionByCheckedId(id);
        vo.setDeductionList(deductionList);
        List<AdvancedPayBillItem> advancedItemList = findAdvancedBillByCheckedId(id);
        vo.setAdvancedItemList(advancedItemList);
        return ResponseResult.success(vo);
    }

    /**
     * 根据对账单获取对账单行列表
     *
     * @param checkedId
     * @return
     */
    private List<CheckedBillItem> findCheckedBillItemByCheckedId(String checkedId) {
        // Returns every row linked to the header id, enabled or not; the empty-id check repeats
        // the caller's.
        if (StringUtils.isEmpty(checkedId)) {
            throw new CommonException("对账单头id不能为空!");
        }
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedId);
        List<CheckedBillItem> list = checkedBillItemService.queryAllObjByExample(example);
        return list;
    }

    /**
     * 根据对账单id查询扣款单列表
     *
     * @param checkedId
     * @return
     */
    private List<DeductionBill> findDeductionByCheckedId(String checkedId) {
        // Returns every deduction whose checked bill id matches, including ones linked at save
        // time by setDeductionBillInfo.
        if (StringUtils.isEmpty(checkedId)) {
            throw new CommonException("对账单头id不能为空!");
        }
        DeductionBillExample example = new DeductionBillExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedId);
        List<DeductionBill> deductionList = deductionBillService.queryAllObjByExample(example);
        return deductionList;
    }

    /**
     * 根据对账单id查询预付款单列表
     *
     * @param checkedId
     * @return
     */
    private List<AdvancedPayBillItem> findAdvancedBillByCheckedId(String checkedId) {
        // Returns the advance rows flagged with this header id by updateAdvancedBillInfo.
        if (StringUtils.isEmpty(checkedId)) {
            throw new CommonException("对账单头id不能为空!");
        }
        AdvancedPayBillItemExample example = new AdvancedPayBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedId);
        List<AdvancedPayBillItem> advancedBillList = advancedPayBillItemService.queryAllObjByExample(example);
        return advancedBillList;
    }

    /**
     * Delegates rendering to checkedBillService.print with the current project and company; a null
     * or empty id list throws before that.
     */
    @ApiOperation(httpMethod = "POST", value = "对账单打印")
    @RequestMapping(value = "service/print")
    @ResponseBody
    public ResponseResult<FileData> print(@ApiParam(value = "对账单ids") @RequestBody(required = true) List<String> ids) {
        logger.debug("【对账单打印】传递的参数为[{}]", ids);
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        FileData fileData = checkedBillService.print(ProjectUtils.getProjectId(), CompanyUtils.currentCompany(), ids);
        return ResponseResult.success(fileData);
    }

    /**
     * Delegates with the login user and performs no checks of its own, not even for a null body.
     */
    @ApiOperation(httpMethod = "POST", value = "采购员设置差异金额")
    @RequestMapping(value = "service/addDifferenceTotal")
    @ResponseBody
    public ResponseResult<String> addDifferenceTotal(@RequestBody(required = true) CheckedBill bill) {
        checkedBillService.addDifferenceTotal(SpringSecurityUtils.getLoginUser(), bill);
        return ResponseResult.success();
    }

    /**
     * Purchaser rejection. Every id must first pass the remark checks on rows and deductions. Then
     * the header, rows, deductions and advance items move to their rejected state through their
     * services, all in this transaction. The updated headers are re-read and handed with the
     * default company to sendMessageToSup on defaultThreadPool.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "采购员拒绝对账单")
    @RequestMapping(value = "service/rejectCheckedBill")
    @ResponseBody
    public ResponseResult<String> rejectCheckedBill(@RequestBody(required = true) List<CheckedBill> billList) {
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("传递的对账单为空,无法拒绝对账单");
        }
        List<String> ids = new ArrayList<String>();
        for (CheckedBill bill : billList) {
            ids.add(bill.getId());
        }
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("确认对账单失败,对账单id不能为空!");
        }
        logger.debug("【采购员拒绝对账单】传递的参数ids为[{}]", ids);
        // 判断表中是否存在供应商的备注
        for (String id : ids) {
            // All ids are checked before any update, so one failing statement throws and leaves
            // every statement in the batch unchanged.
            checkedBillItemService.isExistNotRemarkItem(id);
            deductionBillService.isExistNotRemarkDedutcion(id);
        }
        checkedBillService.rejectCheckedBill(SpringSecurityUtils.getLoginUser(), ids, billList);
        // 4.2 更新对账单明细表的状态
        checkedBillItemService.rejectCheckedBillItem(ids);
        // 4.3 更新扣款单
        deductionBillService.rejectDeductionByCheckedIds(ids);
        // 4.4 更新预付款单
        advancedPayBillItemService.rejectAdvancedItemByCheckedIds(ids);
        // 4.5 给供应商发送通知
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        // Re-read after the updates in this transaction, so the notice is built from headers whose
        // rejected state this thread can already see.
        final List<CheckedBill> list = checkedBillService.queryAllObjByExample(example);
        Company company = getDefaultCompany();
        // The task captures list and company. An exception inside it happens on the pool thread
        // and does not reach this response.
        defaultThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                checkedBillService.sendMessageToSup(list, REJECT_ENENT, company);
            }

        });
        return ResponseResult.success();
    }

    /**
     * Purchaser confirmation. It runs the same remark checks as rejection, then moves the header,
     * rows, deductions and advance items to their confirmed state in one transaction. Finally it
     * re-reads the headers and sends CONFIRM_ENENT to the supplier asynchronously, with the
     * default company.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "采购员确认对账单")
    @RequestMapping(value = "service/confirmCheckedBill")
    @ResponseBody
    public ResponseResult<String> confirmCheckedBill(@RequestBody(required = true) List<CheckedBill> billList) {
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("传递的对账单为空,无法确认对账单");
        }
        List<String> ids = new ArrayList<String>();
        for (CheckedBill bill : billList) {
            ids.add(bill.getId());
        }
        logger.debug("【采购员确认对账单】传递的参数ids为[{}]", ids);
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("确认对账单失败,对账单id不能为空!");
        }
        // 4.1 对账单变成确认状态
        // 判断表中是否存在供应商的备注
        for (String id : ids) {
            // Every statement in the batch is validated before the first status change, so one
            // failure aborts the whole confirmation.
            checkedBillItemService.isExistNotRemarkItem(id);
            deductionBillService.isExistNotRemarkDedutcion(id);
        }
        checkedBillService.confirmCheckedBill(SpringSecurityUtils.getLoginUser(), ids, billList);
        // 4.2 更新对账单明细表的状态
        checkedBillItemService.confirmCheckedBillItem(ids);
        // 4.3 更新扣款单处理状态
        deductionBillService.confirmDeductionByCheckedIds(ids);
        // 4.4 更新预付款单处理状态
        advancedPayBillItemService.confirmAdvancedItemByCheckedIds(ids);
        // 4.5 给供应商发送通知
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        // The notice is built from headers re-read after confirmation, not from the request
        // bodies.
        final List<CheckedBill> list = checkedBillService.queryAllObjByExample(example);
        Company company = getDefaultCompany();
        defaultThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                checkedBillService.sendMessageToSup(list, CONFIRM_ENENT, company);
            }

        });
        return ResponseResult.success();
    }

    /**
     * Supplier cancellation. Unlike confirm and reject it runs no remark checks. It updates the
     * header, rows, deductions and advance items in one transaction, then notifies the purchaser
     * with the current supplier company as sender.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "供应商作废对账单")
    @RequestMapping(value = "service/abolishCheckedBill")
    @ResponseBody
    public ResponseResult<String> abolishCheckedBill(@RequestBody(required = true) List<CheckedBill> billList) {
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("传递的对账单为空,无法作废对账单");
        }
        List<String> ids = new ArrayList<String>();
        for (CheckedBill bill : billList) {
            ids.add(bill.getId());
        }
        logger.debug("【供应商作废对账单】传递的参数ids为[{}]", ids);
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("作废对账单失败,对账单id不能为空!");
        }
        // The request bodies are passed along with their ids, so the service can use fields
        // besides the id.
        checkedBillService.abolishCheckedBill(SpringSecurityUtils.getLoginUser(), ids, billList);
        //    4.2 更新对账单明细表的状态
        checkedBillItemService.abolishCheckedBillItem(ids);
        //    4.3 更新扣款单
        deductionBillService.abolishDeductionByCheckedIds(ids);
        //    4.4 更新预付款单
        advancedPayBillItemService.abolishAdvancedItemByCheckedIds(ids);
        //    4.5 给采购商发送通知
        Company company = CompanyUtils.currentCompany();
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        // Queried after all four updates so the asynchronous notice describes the cancelled state.
        final List<CheckedBill> list = checkedBillService.queryAllObjByExample(example);
        defaultThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                checkedBillService.sendMessageToPur(list, ABOLISH_ENENT, company);
            }

        });
        return ResponseResult.success();
    }

    /**
     * Single-statement send by id over GET. The header is loaded before
     * checkedBillService.sendToPurById runs, and that same object, not a re-read copy, goes into
     * the notice list.
     */
    @ApiOperation(httpMethod = "GET", value = "根据单据id发送给采购商")
    @RequestMapping(value = "service/sendToPurById")
    @ResponseBody
    public ResponseResult<String>sendToPurById(@RequestParam String id){
        Assert.isNotBlank(id,"传递的id为空!");
        CheckedBill bill = checkedBillService.queryObjById(id);
        // Asserted before the service call, so an unknown id changes nothing and sends no notice.
        Assert.isNotNull(bill,"查询的单据为空!");
        checkedBillService.sendToPurById(bill);
        Company company = CompanyUtils.currentCompany();
        List<CheckedBill> list = new ArrayList<>();
        list.add(bill);
        defaultThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                checkedBillService.sendMessageToPur(list,SEND_EVENT,company);
            }});
        return ResponseResult.success();
    }

    /**
     * Supplier send of several statements. checkedBillService updates them in this transaction,
     * then the headers are re-read and SEND_EVENT is posted to the purchaser with the current
     * company.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "供应商发送对账单信息给采购员")
    @RequestMapping(value = "service/sendCheckedBillForSupCompany")
    @ResponseBody
    public ResponseResult<String> sendCheckedBillForSupCompany(@RequestBody(required = true) List<CheckedBill> billList) {
        if (CollectionUtils.isEmpty(billList)) {
            throw new CommonException("传递的对账单为空，无法发送数据!");
        }
        List<String> ids = new ArrayList<String>();
        for (CheckedBill bill : billList) {
            ids.add(bill.getId());
        }
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("传递的对账单id为空，无法发送数据!");
        }
        // Both ids and full bodies go to the service; the ids also select the headers for the
        // notice below.
        checkedBillService.sendCheckedBillForSupCompany(ids, billList);
        Company company = CompanyUtils.currentCompany();
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        final List<CheckedBill> list = checkedBillService.queryAllObjByExample(example);
        defaultThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                checkedBillService.sendMessageToPur(list, SEND_EVENT, company);
            }

        });
        return ResponseResult.success();
    }

    /**
     * Removes the headers through checkedBillService with the login user, then the rows,
     * deductions and advance items tied to those ids. Everything runs in one transaction, so a
     * runtime exception part-way rolls back the earlier steps.
     */
    @Transactional
    @ApiOperation(httpMethod = "POST", value = "批量删除对账单")
    @RequestMapping(value = "service/deleteCheckedBillByIds")
    @ResponseBody
    public ResponseResult<String> deleteCheckedBillByIds(@ApiParam(value = "对账单头ids") @RequestBody(required = true) List<String> ids) {
        logger.debug("【批量删除对账单】传递的参数ids为[{}]", ids);
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("删除失败,id不能为空");
        }
        // Headers go first, so any refusal the service raises for the user happens before
        // dependent records are touched.
        checkedBillService.deleteCheckedBillByIds(SpringSecurityUtils.getLoginUser(), ids);
        checkedBillItemService.deleteCheckedBillItemByCheckedIds(ids);
        deductionBillService.deleteDeductionByCheckedIds(ids);
        advancedPayBillItemService.deleteAdvancedItemByCheckedIds(ids);
        return ResponseResult.success();
    }

    /**
     * Lists sent statements for purchasers, newest first, paged by pageNo and pageSize. Where
     * UserUtils.isLeaderOfLoginUser is true, the user sees every sent or changed-sent statement in
     * the project. Otherwise they see only statements whose supplier SRM code belongs to a company
     * linked to them through companyPurRefService. Extra filters from wapper are appended to the
     * same criteria.
     */
    @ApiOperation(httpMethod = "POST", value = "查询对账单头信息（采购商）")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CheckedBill", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<CheckedBill>> findByPageForPurCompany(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                         @RequestBody(required = false) QueryParamWapper wapper) {
        String projectId = ProjectUtils.getProjectId();
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
        List<String> srmCompanyList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(companyList)) {
            for (Company c : companyList) {
                srmCompanyList.add(c.getCompanyCode());
            }
        } else {
            // Keeps the IN list non-empty when the user has no linked companies, so the SRM
            // criterion still restricts the query.
            srmCompanyList.add("");
        }
        CheckedBillExample example = new CheckedBillExample();
        example.setOrderByClause(" CREATE_TIME DESC ");
        example.setPageView(new PageView(pageNo, pageSize));
        CheckedBillExample.Criteria criteria = example.createCriteria();
        List<Integer> sendStatusList = new ArrayList<Integer>();
        sendStatusList.add(SendStatusUtils.SENDED.getCode());
        sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
        // The leader branch omits the supplier filter, so srmCompanyList is built but not used in
        // that case.
        if (UserUtils.isLeaderOfLoginUser()) {
            criteria.andProjectIdEqualTo(projectId).andSendStatusIn(sendStatusList);
        } else {
            criteria.andProjectIdEqualTo(projectId).andSupCompanySrmCodeIn(srmCompanyList).andSendStatusIn(sendStatusList);
        }
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CheckedBill> pageData = checkedBillService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Lists the logged-in supplier's enabled statements in the project in any send status, newest
     * first, with optional extra criteria from wapper.
     */
    @ApiOperation(httpMethod = "POST", value = "查询对账单头信息（供应商）")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 CheckedBill", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "service/findByPageForSupCompany")
    @ResponseBody
    public ResponseResult<PageView<CheckedBill>> findByPageForSupCompany(@RequestParam(defaultValue = "0") int pageNo, @RequestParam(defaultValue = "10") int pageSize,
                                                                         @RequestBody(required = false) QueryParamWapper wapper) {
        Company company = CompanyUtils.currentCompany();
        String projectId = ProjectUtils.getProjectId();
        CheckedBillExample example = new CheckedBillExample();
        example.setOrderByClause(" CREATE_TIME DESC ");
        example.setPageView(new PageView(pageNo, pageSize));
        CheckedBillExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId).andSupCompanySrmCodeEqualTo(company.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        PageView<CheckedBill> pageData = checkedBillService.queryObjByPage(example);
        return ResponseResult.success(pageData);
    }

    /**
     * Exports all matching enabled statements of the current supplier, unpaged, as an .xls named
     * with today's yyyyMMdd. checkedBillService.transToCheckedBillVo converts them to export rows
     * first. Any failure while writing is rethrown as CommonException carrying the original
     * message.
     */
    @ApiOperation(value = "对账单导出Excel(供应商方)", httpMethod = "POST")
    @RequestMapping(value = "service/downloadExcelForSup")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelForSup(@RequestBody(required = false) QueryParamWapper queryParams, HttpServletResponse response) {
        Company company = CompanyUtils.currentCompany();
        if (null == company || StringUtils.isEmpty(company.getCompanyCode())) {
            // A null or empty company code becomes the empty string, so the equality criterion is
            // given a non-null value.
            company.setCompanyCode("");
        }
        CheckedBillExample example = new CheckedBillExample();
        CheckedBillExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanySrmCodeEqualTo(company.getCompanyCode()).andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        List<CheckedBill> billList = checkedBillService.queryAllObjByExample(example);
        List<CheckedBillVO> voList = checkedBillService.transToCheckedBillVo(billList);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("对账单-{0}", dateStr) + ".xls");
            excelFile.setFileSuffix("xls");
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            // Registers an empty file through the file manager to obtain a FileData with a
            // location; the workbook is then written into that file.
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            FileOutputStream out = new FileOutputStream(excelFile.toFile());
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, voList, "对账单", "", 0);
            writableWorkbook.write();
            out.flush();
            // The workbook is closed before its stream so jxl finishes writing into the still-open
            // file.
            writableWorkbook.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(excelFile);
    }

    /**
     * Purchaser export: enabled, sent or changed-sent statements of suppliers linked to the login
     * user. Unlike findByPageForPurCompany it has no leader branch and is not paged. It uses the
     * same two-step file creation as the supplier export.
     */
    @ApiOperation(value = "对账单导出Excel(采购方)", httpMethod = "POST")
    @RequestMapping(value = "service/downloadExcelForPur")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelForPur(@RequestBody(required = false) QueryParamWapper queryParams, HttpServletResponse response) {
        List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
        List<String> srmCompanyList = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(companyList)) {
            for (Company c : companyList) {
                srmCompanyList.add(c.getCompanyCode());
            }
        } else {
            // As on the paging endpoint, the empty code keeps the IN criterion non-empty when no
            // companies are linked.
            srmCompanyList.add("");
        }
        CheckedBillExample example = new CheckedBillExample();
        CheckedBillExample.Criteria criteria = example.createCriteria();
        List<Integer> sendStatusList = new ArrayList<Integer>();
        sendStatusList.add(SendStatusUtils.SENDED.getCode());
        sendStatusList.add(SendStatusUtils.CHANGED_SENDED.getCode());
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanySrmCodeIn(srmCompanyList).andSendStatusIn(sendStatusList).andIsEnableEqualTo(Constant.YES_INT);
        if (queryParams != null) {
            CriteriaUtils.addCriterion(criteria, queryParams);
        }
        List<CheckedBill> billList = checkedBillService.queryAllObjByExample(example);
        List<CheckedBillVO> voList = checkedBillService.transToCheckedBillVo(billList);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeader();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("对账单-{0}", dateStr) + ".xls");
            excelFile.setFileSuffix("xls");
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            FileOutputStream out = new FileOutputStream(excelFile.toFile());
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, voList, "对账单", "", 0);
            writableWorkbook.write();
            out.flush();
            writableWorkbook.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(excelFile);
    }

    /**
     * Column order of the statement export. Each pair is a header title and the key used to pull a
     * value from each CheckedBillVO, so renaming a VO property means changing its key here too.
     */
    private List<TitleAndModelKey> createExcelHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据编号", "checkedBillNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("对账单含税金额", "checkedBillTotalPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("扣款总金额", "deductionTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("预付款总金额", "advancedPayTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库不含税总额", "excludingTaxTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库含税总额", "includingTaxTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库总税额", "taxTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("差异总金额", "differenceTotal"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发送状态", "sendStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("确认状态", "confirmStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("请款状态", "applyStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supCompanySrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supCompanyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系人", "comtactUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("联系电话", "comtactTelephone"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("地址", "supCompanyAddress"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单人", "createBillUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("制单时间", "createBillTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("头备注", "headerRemark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "orderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行项", "orderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("交货日期", "finishTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postingTime"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净价", "netCash"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币种", "itemUnit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "quantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("不含税金额", "excludingTaxPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税额", "tax"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("含税金额", "includingTaxPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("移动类型", "movementType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("类型描述", "movementTypeDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证号", "voucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证行项", "voucherItemNo"));
        return titleAndModelKeys;
    }

    /**
     * Exports the unsaved session rows for the period in vo. The session list is copied first, so
     * removing rows for the file leaves untouched the list createCheckedBill will save. Here the
     * rows listed in vo.getCheckedItemList are removed, not vo's unused list as on save.
     */
    @ApiOperation(value = "导出对账单的明细(保存前)", httpMethod = "POST")
    @RequestMapping(value = "service/downloadCheckedBillDetails")
    @ResponseBody
    public ResponseResult<FileData> downloadCheckedBillDetails(@RequestBody CheckedBillTransVO vo, HttpServletResponse response, HttpServletRequest request) {
        Assert.isNotNull(vo, "传递的数据为空!");
        Assert.isNotBlank(vo.getSupCompanySapCode(), "传递的SAP编码为空!");
        Assert.isNotNull(vo.getStartTime(), "传递的开始时间为空!");
        Assert.isNotNull(vo.getEndTime(), "传递的结束时间为空!");
        // 2.1获取缓存中的对账单明细
        String checkedKey = getSessionKey(vo, CHECKED_SESSION_KEY);
        List<CheckedBillItem> sessionCheckedList = (List<CheckedBillItem>) request.getSession().getAttribute(checkedKey);
        // A missing session list stays null and is passed on as such; an existing one is
        // shallow-copied, so the row objects are still shared with the session.
        List<CheckedBillItem> checkedList = null == sessionCheckedList ? null : new ArrayList<CheckedBillItem>(sessionCheckedList);
        removeDownloadUnUsedData(vo, checkedList);
        List<CheckedBillItemPrintVO> voList = checkedBillService.transToCheckedPrintItemVO(checkedList);
        List<TitleAndModelKey> titleAndModelKeys = creatCheckedBillExcelData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("SAP对账明细-{0}", dateStr) + ".xls");
            excelFile.setFileSuffix("xls");
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            FileOutputStream out = new FileOutputStream(excelFile.toFile());
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, voList, "对账单明细", "", 0);
            writableWorkbook.write();
            out.flush();
            writableWorkbook.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(excelFile);
    }

    /**
     * Removes from the copy every row equal to one in vo.getCheckedItemList; a null or empty list
     * on either side leaves it unchanged.
     */
    private void removeDownloadUnUsedData(CheckedBillTransVO vo, List<CheckedBillItem> checkedList) {
        // 从对账单明细中去除不需要的数据
        List<CheckedBillItem> checkedItemList = vo.getCheckedItemList();
        if (CollectionUtils.isNotEmpty(checkedItemList) && CollectionUtils.isNotEmpty(checkedList)) {
            logger.debug("【对账单明细导出去除不要的数据】去除前的数据数量为{},要去除的数量为{}", checkedList.size(), checkedItemList.size());
            checkedList.removeAll(checkedItemList);
            logger.debug("【对账单明细导出去除不要的数据】去除后的数据数量为{}", checkedList.size());
        }
    }

    /**
     * Exports the saved rows of one statement from the database, after asserting the header
     * exists. No enabled filter is applied, so every row linked to the id is included.
     */
    @ApiOperation(value = "导出对账单的明细(保存后)", httpMethod = "POST")
    @RequestMapping(value = "service/downloadCheckedBillItem")
    @ResponseBody
    public ResponseResult<FileData> downloadCheckedBillItem(@RequestParam String id) {
        Assert.isNotBlank(id,"传递的id为空!");
        CheckedBill bill = checkedBillService.queryObjById(id);
        Assert.isNotNull(bill,"单据不存在!");
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(id);
        List<CheckedBillItem> checkedList = checkedBillItemService.queryAllObjByExample(example);
        List<CheckedBillItemPrintVO> voList = checkedBillService.transToCheckedPrintItemVO(checkedList);
        List<TitleAndModelKey> titleAndModelKeys = creatCheckedBillExcelData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        FileData excelFile = new FileData();
        try {
            excelFile.setProjectId(ProjectUtils.getProjectId());
            excelFile.setCompanyId(CompanyUtils.currentCompanyId());
            excelFile.setFileName(MessageFormat.format("SAP对账明细-{0}", dateStr) + ".xls");
            excelFile.setFileSuffix("xls");
            excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), excelFile);
            FileOutputStream out = new FileOutputStream(excelFile.toFile());
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, voList, "对账单明细", "", 0);
            writableWorkbook.write();
            out.flush();
            writableWorkbook.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }
        return ResponseResult.success(excelFile);
    }

    /**
     * Columns of the row-level export used before and after saving; the keys address fields of
     * CheckedBillItemPrintVO produced by checkedBillService.transToCheckedPrintItemVO.
     */
    private List<TitleAndModelKey> creatCheckedBillExcelData() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "orderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单行项", "orderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证号", "voucherNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料凭证行号", "voucherItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票号码", "receipt"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("净价", "netCash"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币种", "unit"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "quantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("移动类型", "movementType"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库未税金额", "excludingTaxPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库税额", "tax"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入库含税金额", "includingTaxPayment"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("是否对账", "isChecked"));
        return titleAndModelKeys;
    }
}
