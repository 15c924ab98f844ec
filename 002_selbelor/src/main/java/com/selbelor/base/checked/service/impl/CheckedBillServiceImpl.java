/*
 * Spring service for checked-bill headers and their lifecycle. A supplier edits line remarks,
 * verify statuses and confirmed amounts while a bill is unsent and unconfirmed. A purchaser edits
 * confirmed amounts, sets the difference, and confirms or rejects the bill once it is sent. Both
 * edit paths end in updateTotals, which recomputes the header sums from the stored lines. Status
 * changes and deletes check every found bill before one bulk write by id list. The class also
 * writes a jxl workbook with one sheet per bill, sends notifications to purchaser or supplier
 * users, and flattens bills into one row per line.
 */
package com.selbelor.base.checked.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.checked.dao.CheckedBillItemMapper;
import com.selbelor.base.checked.dao.CheckedBillMapper;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillExample;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.service.CheckedBillService;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.checked.vo.CheckedBillItemPrintVO;
import com.selbelor.base.checked.vo.CheckedBillPurModifyVO;
import com.selbelor.base.checked.vo.CheckedBillSupModifyVO;
import com.selbelor.base.checked.vo.CheckedBillTransVO;
import com.selbelor.base.checked.vo.CheckedBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.deduction.entity.DeductionBill;
import com.selbelor.base.deduction.entity.DeductionBillExample;
import com.selbelor.base.deduction.service.DeductionBillService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.SendStatusUtils;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("checkedBillService")
public class CheckedBillServiceImpl implements CheckedBillService {

    private static final Logger logger = LoggerFactory.getLogger(CheckedBillServiceImpl.class);

    /** Business type codes of the messages, by event: 0 send, 1 abolish, 2 confirm, 3 reject. */
    private static final String[] EVENT_TYPE_CODES = {"CHECKED_BILL_SEND", "CHECKED_BILL_ABOLISH", "CHECKED_BILL_CONFIRM", "CHECKED_BILL_REJECT"};

    /**
     * Display names put into the message data under "event", indexed like EVENT_TYPE_CODES;
     * sendMessage reads both arrays with the caller's event, so a value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException there.
     */
    private static final String[] EVENT_NAMES = {"发送", "作废", "确认", "拒绝"};

    @Resource
    protected CheckedBillMapper checkedBillMapper;

    @Resource
    private CheckedBillItemMapper checkedBillItemMapper;

    @Resource
    private DeductionBillService deductionBillService;

    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Override
    public void addObj(CheckedBill t) {
        checkedBillMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkedBillMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckedBill t) {
        // Blank ids, including whitespace-only ones, are refused before the update is issued.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkedBillMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckedBill queryObjById(String id) {
        return checkedBillMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckedBill> queryAllObjByExample(CheckedBillExample example) {
        return checkedBillMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckedBill> queryObjByPage(CheckedBillExample example) {
        // The example carries the PageView, which receives the page rows and is returned.
        PageView<CheckedBill> pageView = example.getPageView();
        pageView.setQueryResult(checkedBillMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckedBillExample example) {
        // The Assert call runs first, so a failing check stops the delete before the mapper runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkedBillMapper.deleteByExample(example);
    }

    /**
     * Supplier edit in one transaction. It loads the enabled bill and requires it to be unsent and
     * unconfirmed. It then writes each matched line's remark, verify status and confirmed amount,
     * then each matched deduction's remark and verify status, and finally recomputes the header
     * totals. A runtime exception after any write rolls back the earlier writes.
     */
    @Override
    @Transactional
    public void supModifyBillData(CheckedBillSupModifyVO vo, User user) {
        CheckedBill bill = queryEnabledBill(vo.getId());
        // Either a sent status or a confirm status other than unconfirmed blocks the edit; both
        // cases give the same already-sent message.
        if (!SendStatusUtils.UN_SEND.getCode().equals(bill.getSendStatus())
                || !CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(bill.getConfirmStatus())) {
            throw new CommonException("对账单" + bill.getCheckedBillNo() + "已发送,供应商不能修改");
        }
        // The user is read only for this log line, so a null user is allowed.
        logger.debug("【供应商修改对账单】单号为{},修改人为{}", bill.getCheckedBillNo(), user == null ? null : user.getNickName());
        for (CheckedBillItem item : itemsToModify(bill, vo)) {
            // A fresh record is built instead of writing the sent object, so only the id and the
            // four fields below go to the update.
            CheckedBillItem record = new CheckedBillItem();
            record.setId(item.getId());
            record.setSupRemark(item.getSupRemark());
            record.setVerifyStatus(item.getVerifyStatus());
            record.setConfirmIncludingTaxPayment(item.getConfirmIncludingTaxPayment());
            // The temporary amount takes the same confirmed amount, so after a supplier edit both
            // hold one value; purModifyBillData changes only the confirmed amount.
            record.setTempIncludingTaxPayment(item.getConfirmIncludingTaxPayment());
            checkedBillItemMapper.updateByPrimaryKeySelective(record);
        }
        // Deductions are touched only when the request sends some. Stored deductions of the bill
        // that match no sent entry stay as they are.
        if (CollectionUtils.isNotEmpty(vo.getDeductionList())) {
            DeductionBillExample example = new DeductionBillExample();
            example.createCriteria().andCheckedBillIdEqualTo(bill.getId());
            for (DeductionBill stored : deductionBillService.queryAllObjByExample(example)) {
                // Matching uses DeductionBill.equals through indexOf and takes the first equal
                // sent entry. The sent entry's own id is ignored, and the stored id is written.
                int index = vo.getDeductionList().indexOf(stored);
                if (index < 0) {
                    continue;
                }
                DeductionBill sent = vo.getDeductionList().get(index);
                DeductionBill record = new DeductionBill();
                record.setId(stored.getId());
                record.setSupRemark(sent.getSupRemark());
                record.setVerifyStatus(sent.getVerifyStatus());
                deductionBillService.modifyObj(record);
            }
        }
        // Runs after the line updates, so the re-read lines give the new total. The bill object
        // still holds the header totals loaded at the start, which these edits do not change.
        updateTotals(bill);
    }

    /**
     * Purchaser edit in one transaction: the bill must be enabled, sent and unconfirmed. Only the
     * confirmed amount of each matched line is written before the totals are recomputed; remarks,
     * verify statuses and the temporary amount stay as stored.
     */
    @Override
    @Transactional
    public void purModifyBillData(CheckedBillPurModifyVO vo, User user) {
        CheckedBill bill = queryEnabledBill(vo.getId());
        checkSentAndUnconfirmed(bill);
        logger.debug("【采购商修改对账单】单号为{},修改人为{}", bill.getCheckedBillNo(), user == null ? null : user.getNickName());
        for (CheckedBillItem item : itemsToModify(bill, vo)) {
            CheckedBillItem record = new CheckedBillItem();
            record.setId(item.getId());
            record.setConfirmIncludingTaxPayment(item.getConfirmIncludingTaxPayment());
            checkedBillItemMapper.updateByPrimaryKeySelective(record);
        }
        updateTotals(bill);
    }

    /**
     * The stored items of the bill that the request sends again (matched by their voucher line),
     * each carrying the stored id and the values sent.
     */
    private List<CheckedBillItem> itemsToModify(CheckedBill bill, CheckedBillTransVO vo) {
        List<CheckedBillItem> result = new ArrayList<>();
        // A null or empty line list gives no updates, though both callers still recompute the
        // totals afterwards.
        if (CollectionUtils.isEmpty(vo.getCheckedItemList())) {
            return result;
        }
        for (CheckedBillItem stored : queryItems(bill.getId())) {
            // indexOf uses CheckedBillItem.equals and returns the first equal sent entry; stored
            // lines with no match are skipped.
            int index = vo.getCheckedItemList().indexOf(stored);
            if (index < 0) {
                continue;
            }
            CheckedBillItem sent = vo.getCheckedItemList().get(index);
            // The stored id is written onto the caller's object, replacing any id it sent, so the
            // later updates can only reach lines of this bill.
            sent.setId(stored.getId());
            result.add(sent);
        }
        return result;
    }

    /**
     * The bill's total is the sum of the amounts confirmed on its items; the difference is that
     * total less the goods receipts' amount with tax, and the payable is that total less the
     * deductions and advance payments.
     */
    private void updateTotals(CheckedBill bill) {
        // Example: confirmed amounts 100.00, null and 50.50 give a total of 150.50. With
        // includingTaxTotal 160.00 the difference is -9.50. With deductionTotal 20.00 and
        // advancedPayTotal null, the payable is 130.50.
        BigDecimal total = BigDecimal.ZERO;
        for (CheckedBillItem item : queryItems(bill.getId())) {
            // Lines without a confirmed amount add nothing instead of failing the sum.
            if (item.getConfirmIncludingTaxPayment() != null) {
                total = total.add(item.getConfirmIncludingTaxPayment());
            }
        }
        CheckedBill record = new CheckedBill();
        record.setId(bill.getId());
        record.setCheckedBillTotalPayment(total);
        // This recomputation replaces any difference set earlier by addDifferenceTotal.
        record.setDifferenceTotal(total.subtract(zeroIfNull(bill.getIncludingTaxTotal())));
        record.setPayableTotalPayment(total.subtract(zeroIfNull(bill.getDeductionTotal())).subtract(zeroIfNull(bill.getAdvancedPayTotal())));
        // The record holds only the id and the three sums, so status fields are not written here.
        checkedBillMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * Null header totals count as zero in the subtractions of updateTotals.
     */
    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Returns all lines of the bill, enabled or not, because only the bill id is filtered. The
     * edit paths, updateTotals, print and transToCheckedBillVo all read lines through it.
     */
    private List<CheckedBillItem> queryItems(String checkedBillId) {
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria().andCheckedBillIdEqualTo(checkedBillId);
        return checkedBillItemMapper.selectByExample(example);
    }

    /**
     * Blocks creating a new bill while the same supplier SAP code already has an enabled bill in
     * unconfirmed status, sent or not, and names the first such bill in the message. Only the SAP
     * code of the passed bill is read, and the method returns normally when no such bill exists.
     */
    @Override
    public void isCreateCheckedBill(CheckedBill bill) {
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andSupCompanySapCodeEqualTo(bill.getSupCompanySapCode())
                .andConfirmStatusEqualTo(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<CheckedBill> list = checkedBillMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            throw new CommonException("当前存在未确认的对账单" + list.get(0).getCheckedBillNo() + ",请处理后再创建对账单!");
        }
    }

    /**
     * Builds one .xls file with a sheet per requested bill, in the order of ids. Each sheet has a
     * title made from the bill's header figures and lists the bill's lines in the fifteen columns
     * defined below.
     */
    @Override
    public FileData print(String projectId, Company company, List<String> ids) {
        // 按传入的顺序打印
        List<CheckedBill> bills = new ArrayList<>();
        // A null or empty id list throws in queryBills before anything else runs.
        List<CheckedBill> found = queryBills(ids);
        // Each id picks its bill from the found list. An id given twice adds that bill twice, and
        // ids with no stored bill are skipped.
        for (String id : ids) {
            for (CheckedBill bill : found) {
                if (bill.getId().equals(id)) {
                    bills.add(bill);
                }
            }
        }
        // This throws only when none of the ids match; with partial matches, the bills that were
        // found are printed.
        if (CollectionUtils.isEmpty(bills)) {
            throw new CommonException("查不到对账单信息!");
        }
        // Each key pairs a column title with the CheckedBillItemPrintVO property that fills it, in
        // column order.
        List<TitleAndModelKey> keys = new ArrayList<>();
        keys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryNo"));
        keys.add(ExcelUtils.createTitleAndModelKey("采购订单号", "orderNo"));
        keys.add(ExcelUtils.createTitleAndModelKey("订单行项", "orderItemNo"));
        keys.add(ExcelUtils.createTitleAndModelKey("物料凭证号", "voucherNo"));
        keys.add(ExcelUtils.createTitleAndModelKey("物料凭证行号", "voucherItemNo"));
        keys.add(ExcelUtils.createTitleAndModelKey("发票号码", "receipt"));
        keys.add(ExcelUtils.createTitleAndModelKey("过账日期", "postDate"));
        keys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        keys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
        keys.add(ExcelUtils.createTitleAndModelKey("净价", "netCash"));
        keys.add(ExcelUtils.createTitleAndModelKey("税率", "taxRate"));
        keys.add(ExcelUtils.createTitleAndModelKey("数量", "quantity"));
        keys.add(ExcelUtils.createTitleAndModelKey("入库未税金额", "excludingTaxPayment"));
        keys.add(ExcelUtils.createTitleAndModelKey("入库税额", "tax"));
        keys.add(ExcelUtils.createTitleAndModelKey("入库含税金额", "includingTaxPayment"));
        FileData file = new FileData();
        file.setProjectId(projectId);
        file.setCompanyId(company == null ? null : company.getId());
        // The file name is a fixed prefix plus today's date as yyyyMMdd and the .xls suffix.
        file.setFileName(MessageFormat.format("对账单打印-{0}", DateFormatUtils.format(new Date(), "yyyyMMdd")) + ".xls");
        file.setFileSuffix("xls");
        file.setIsEncrypt(String.valueOf(Constant.NO_INT));
        try {
            // An empty stream is written first so the file manager returns the stored FileData;
            // the file from its toFile is then opened and overwritten with the workbook.
            file = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(new byte[0]), file);
            try (OutputStream out = new FileOutputStream(file.toFile())) {
                WritableWorkbook workbook = Workbook.createWorkbook(out);
                for (int i = 0; i < bills.size(); i++) {
                    CheckedBill bill = bills.get(i);
                    // Amounts go through plain and dates through formatDate before MessageFormat,
                    // so nulls print as empty text and amounts keep their exact digits.
                    String title = MessageFormat.format("对账单 {0}  采购方:{1}  供应商:{2}({3})  对账期间:{4}~{5}  对账金额:{6}  扣款:{7}  预付款:{8}  应付:{9}",
                            bill.getCheckedBillNo(), StringUtils.defaultString(bill.getPurCompanyName()),
                            StringUtils.defaultString(bill.getSupCompanyName()), StringUtils.defaultString(bill.getSupCompanySapCode()),
                            formatDate(bill.getStartTime()), formatDate(bill.getEndTime()), plain(bill.getCheckedBillTotalPayment()),
                            plain(bill.getDeductionTotal()), plain(bill.getAdvancedPayTotal()), plain(bill.getPayableTotalPayment()));
                    // The lines are re-read from the database and mapped to print rows, and each
                    // call gets the bill number, the title and sheet index i.
                    ExcelUtils.exportDataToExcel(out, keys, transToCheckedPrintItemVO(queryItems(bill.getId())),
                            bill.getCheckedBillNo(), title, i, workbook);
                }
                // The workbook is written once, after all sheets are added, and closed inside the
                // stream's try, so the stream is still open for both.
                workbook.write();
                workbook.close();
            }
        } catch (Exception e) {
            logger.error("【对账单打印】生成文件失败", e);
            throw new CommonException("生成对账单打印文件失败:" + e.getMessage());
        }
        return file;
    }

    /**
     * A null date prints as empty text instead of failing the format.
     */
    private static String formatDate(Date date) {
        return date == null ? "" : DateFormatUtils.format(date, "yyyy-MM-dd");
    }

    /**
     * toPlainString avoids the grouping and rounding that MessageFormat applies to numbers: in an
     * English locale, 1234.5678 would show there as 1,234.568 but stays 1234.5678 here. Null
     * becomes empty text.
     */
    private static String plain(BigDecimal value) {
        return value == null ? "" : value.toPlainString();
    }

    /**
     * Sets the difference by hand on a sent, unconfirmed, enabled bill and writes only the id and
     * the difference. The bill argument supplies just the id and the new value. The next supplier
     * or purchaser edit recomputes the difference in updateTotals and replaces this value.
     */
    @Override
    public void addDifferenceTotal(User user, CheckedBill bill) {
        Assert.isNotNull(bill, "传递的数据为空!");
        Assert.isNotNull(bill.getDifferenceTotal(), "差异金额不能为空!");
        CheckedBill stored = queryEnabledBill(bill.getId());
        checkSentAndUnconfirmed(stored);
        logger.debug("【采购员设置差异金额】单号为{},差异金额为{},操作人为{}", stored.getCheckedBillNo(), bill.getDifferenceTotal(),
                user == null ? null : user.getNickName());
        CheckedBill record = new CheckedBill();
        record.setId(stored.getId());
        record.setDifferenceTotal(bill.getDifferenceTotal());
        checkedBillMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * All found bills must be sent, unconfirmed and enabled. Every check runs before the single
     * update, so one failing bill stops the whole batch. Only the headers' confirm status changes
     * here; no lines are touched.
     */
    @Override
    public void rejectCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
        for (CheckedBill bill : queryBills(ids)) {
            checkSentAndUnconfirmed(bill);
        }
        logger.debug("【采购员拒绝对账单】ids为{},操作人为{}", ids, user == null ? null : user.getNickName());
        CheckedBill record = new CheckedBill();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_REJECT.getStatus());
        updateByIds(record, ids);
    }

    /**
     * Same checks as rejectCheckedBill, then every listed bill gets the confirmed status in one
     * update.
     */
    @Override
    public void confirmCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
        for (CheckedBill bill : queryBills(ids)) {
            checkSentAndUnconfirmed(bill);
        }
        logger.debug("【采购员确认对账单】ids为{},操作人为{}", ids, user == null ? null : user.getNickName());
        CheckedBill record = new CheckedBill();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
        updateByIds(record, ids);
    }

    /**
     * Only a confirmed bill blocks abolishing; unsent, sent, rejected or already abolished bills
     * pass. Abolishing also sets isEnable to NO_INT, after which queryEnabledBill treats the bill
     * as missing.
     */
    @Override
    public void abolishCheckedBill(User user, List<String> ids, List<CheckedBill> billList) {
        for (CheckedBill bill : queryBills(ids)) {
            if (CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus().equals(bill.getConfirmStatus())) {
                throw new CommonException("对账单" + bill.getCheckedBillNo() + "已确认,不能作废");
            }
        }
        logger.debug("【供应商作废对账单】ids为{},操作人为{}", ids, user == null ? null : user.getNickName());
        CheckedBill record = new CheckedBill();
        record.setConfirmStatus(CheckedBillConfirmStatusEnum.STATUS_ABOLISH.getStatus());
        record.setIsEnable(Constant.NO_INT);
        updateByIds(record, ids);
    }

    /**
     * Sends a single bill through the batch path with no bill list.
     */
    @Override
    public void sendToPurById(CheckedBill bill) {
        List<String> ids = new ArrayList<>();
        ids.add(bill.getId());
        sendCheckedBillForSupCompany(ids, null);
    }

    /**
     * Each found bill must be enabled, unconfirmed and unsent before any send status is set, so
     * one failing bill stops the batch; ids with no stored bill pass the checks.
     */
    @Override
    public void sendCheckedBillForSupCompany(List<String> ids, List<CheckedBill> billList) {
        for (CheckedBill bill : queryBills(ids)) {
            if (!Constant.YES_INT.equals(bill.getIsEnable())
                    || !CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(bill.getConfirmStatus())) {
                throw new CommonException("对账单" + bill.getCheckedBillNo() + "已处理,不能发送");
            }
            if (!SendStatusUtils.UN_SEND.getCode().equals(bill.getSendStatus())) {
                throw new CommonException("对账单" + bill.getCheckedBillNo() + "已发送");
            }
        }
        CheckedBill record = new CheckedBill();
        record.setSendStatus(SendStatusUtils.SENDED.getCode());
        updateByIds(record, ids);
    }

    /**
     * Only unsent bills may be deleted; the delete is issued against the bill headers by id list,
     * and no lines are deleted here.
     */
    @Override
    public void deleteCheckedBillByIds(User user, List<String> ids) {
        for (CheckedBill bill : queryBills(ids)) {
            if (!SendStatusUtils.UN_SEND.getCode().equals(bill.getSendStatus())) {
                throw new CommonException("对账单" + bill.getCheckedBillNo() + "已发送,不能删除");
            }
        }
        logger.debug("【批量删除对账单】ids为{},操作人为{}", ids, user == null ? null : user.getNickName());
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        checkedBillMapper.deleteByExample(example);
    }

    /**
     * For each bill, the receivers are the non-blank user ids of the CompanyPurRef rows for the
     * bill's supplier company. The LinkedHashSet drops duplicates and keeps first-seen order. A
     * null or empty list sends nothing.
     */
    @Override
    public void sendMessageToPur(List<CheckedBill> list, int event, Company company) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (CheckedBill bill : list) {
            CompanyPurRefExample example = new CompanyPurRefExample();
            example.createCriteria().andSupCompanyIdEqualTo(bill.getSupCompanyId());
            Set<String> receivers = new LinkedHashSet<>();
            for (CompanyPurRef ref : companyPurRefService.queryAllObjByExample(example)) {
                if (StringUtils.isNotBlank(ref.getUserId())) {
                    receivers.add(ref.getUserId());
                }
            }
            sendMessage(bill, event, company, receivers);
        }
    }

    /**
     * Receivers are the users that companyUserRefService returns for the bill's supplier company.
     * A blank supplier company id leaves the set empty, so sendMessage only logs.
     */
    @Override
    public void sendMessageToSup(List<CheckedBill> list, int event, Company company) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (CheckedBill bill : list) {
            Set<String> receivers = new LinkedHashSet<>();
            if (StringUtils.isNotBlank(bill.getSupCompanyId())) {
                receivers.addAll(companyUserRefService.queryUserOfCompany(bill.getSupCompanyId()));
            }
            sendMessage(bill, event, company, receivers);
        }
    }

    /**
     * With no receivers, the method logs and returns before it reads the event arrays; otherwise
     * an out-of-range event throws while the message is built, outside the try below.
     */
    private void sendMessage(CheckedBill bill, int event, Company company, Set<String> receivers) {
        if (receivers.isEmpty()) {
            logger.info("【对账单消息】对账单{}没有接收人,不发送", bill.getCheckedBillNo());
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("checkedBillNo", bill.getCheckedBillNo());
        data.put("supCompanyName", bill.getSupCompanyName());
        data.put("supCompanySapCode", bill.getSupCompanySapCode());
        data.put("purCompanyName", bill.getPurCompanyName());
        data.put("event", EVENT_NAMES[event]);
        // A null company gives a null company code. The sender id is a fixed system value, and the
        // level is HIGH for every event.
        Message<Map<String, String>> message = Message.init(data).setCompanyCode(company == null ? null : company.getCompanyCode())
                .setSenderId("systemDefaultSender").setBusinessTypeCode(EVENT_TYPE_CODES[event]).setMsgLevel(MessageLevelEnum.HIGH);
        // The set is copied into a list in its insertion order.
        message.addReceiverIdList(new ArrayList<>(receivers));
        // A send failure is logged and not rethrown, so it never fails the caller or undoes the
        // caller's status change.
        try {
            MessageSendUtils.sendMessage(message);
        } catch (Exception e) {
            logger.error("【对账单消息】对账单" + bill.getCheckedBillNo() + "的消息发送失败", e);
        }
    }

    /**
     * Flattens bills into export rows: one row per line, each repeating the bill's header fields,
     * plus one header-only row for a bill without lines. Example: bill A with three lines and bill
     * B with none give four rows, A's three first. Null or empty input gives an empty list.
     */
    @Override
    public List<CheckedBillVO> transToCheckedBillVo(List<CheckedBill> list) {
        List<CheckedBillVO> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        for (CheckedBill bill : list) {
            List<CheckedBillItem> items = queryItems(bill.getId());
            if (items.isEmpty()) {
                result.add(headVo(bill));
            }
            for (CheckedBillItem item : items) {
                CheckedBillVO vo = headVo(bill);
                vo.setOrderNo(item.getOrderNo());
                vo.setOrderItemNo(item.getOrderItemNo());
                vo.setFinishTime(item.getFinishTime());
                vo.setPostingTime(item.getPostingTime());
                vo.setDeliveryNo(item.getDeliveryNo());
                vo.setMaterialCode(item.getMaterialCode());
                vo.setMaterialDesc(item.getMaterialDesc());
                vo.setNetCash(item.getNetCash());
                vo.setItemUnit(item.getUnit());
                vo.setQuantity(item.getQuantity());
                vo.setExcludingTaxPayment(item.getExcludingTaxPayment());
                vo.setTaxRate(item.getTaxRate());
                vo.setTax(item.getTax());
                vo.setIncludingTaxPayment(item.getIncludingTaxPayment());
                vo.setMovementType(item.getMovementType());
                vo.setVoucherNo(item.getVoucherNo());
                vo.setVoucherItemNo(item.getVoucherItemNo());
                result.add(vo);
            }
        }
        return result;
    }

    /**
     * Status codes become display names by scanning the enums, and a code with no match leaves the
     * field unset. applyStatus shows as requested only for YES_INT, so null counts as not
     * requested.
     */
    private CheckedBillVO headVo(CheckedBill bill) {
        CheckedBillVO vo = new CheckedBillVO();
        vo.setCheckedBillNo(bill.getCheckedBillNo());
        vo.setCheckedBillTotalPayment(bill.getCheckedBillTotalPayment());
        vo.setDeductionTotal(bill.getDeductionTotal());
        vo.setAdvancedPayTotal(bill.getAdvancedPayTotal());
        vo.setExcludingTaxTotal(bill.getExcludingTaxTotal());
        vo.setIncludingTaxTotal(bill.getIncludingTaxTotal());
        vo.setTaxTotal(bill.getTaxTotal());
        vo.setDifferenceTotal(bill.getDifferenceTotal());
        for (SendStatusUtils status : SendStatusUtils.values()) {
            if (status.getCode().equals(bill.getSendStatus())) {
                vo.setSendStatus(status.getName());
            }
        }
        for (CheckedBillConfirmStatusEnum status : CheckedBillConfirmStatusEnum.values()) {
            if (status.getStatus().equals(bill.getConfirmStatus())) {
                vo.setConfirmStatus(status.getDesc());
            }
        }
        vo.setApplyStatus(Constant.YES_INT.equals(bill.getApplyStatus()) ? "已请款" : "未请款");
        vo.setSupCompanySrmCode(bill.getSupCompanySrmCode());
        vo.setSupCompanySapCode(bill.getSupCompanySapCode());
        vo.setSupCompanyName(bill.getSupCompanyName());
        vo.setComtactUserName(bill.getComtactUserName());
        vo.setComtactTelephone(bill.getComtactTelephone());
        vo.setSupCompanyAddress(bill.getSupCompanyAddress());
        vo.setCreateBillUserName(bill.getCreateBillUserName());
        vo.setCreateBillTime(bill.getCreateBillTime());
        return vo;
    }

    /**
     * Maps lines to print rows. The posting time becomes yyyy-MM-dd text, or stays null. Checked
     * status YES_INT becomes 是, and any other value, null included, becomes 否.
     */
    @Override
    public List<CheckedBillItemPrintVO> transToCheckedPrintItemVO(List<CheckedBillItem> list) {
        List<CheckedBillItemPrintVO> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        // SimpleDateFormat is not thread-safe, so creating one per call keeps concurrent calls
        // apart.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (CheckedBillItem item : list) {
            CheckedBillItemPrintVO vo = new CheckedBillItemPrintVO();
            vo.setDeliveryNo(item.getDeliveryNo());
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderItemNo(item.getOrderItemNo());
            vo.setVoucherNo(item.getVoucherNo());
            vo.setVoucherItemNo(item.getVoucherItemNo());
            vo.setReceipt(item.getReceipt());
            vo.setPostDate(item.getPostingTime() == null ? null : format.format(item.getPostingTime()));
            vo.setMaterialCode(item.getMaterialCode());
            vo.setMaterialDesc(item.getMaterialDesc());
            vo.setNetCash(item.getNetCash());
            vo.setUnit(item.getUnit());
            vo.setTaxRate(item.getTaxRate());
            vo.setQuantity(item.getQuantity());
            vo.setMovementType(item.getMovementType());
            vo.setExcludingTaxPayment(item.getExcludingTaxPayment());
            vo.setTax(item.getTax());
            vo.setIncludingTaxPayment(item.getIncludingTaxPayment());
            vo.setIsChecked(Constant.YES_INT.equals(item.getCheckedStatus()) ? "是" : "否");
            result.add(vo);
        }
        return result;
    }

    /**
     * A blank id fails the Assert. A missing bill and a disabled one both get the same not-found
     * message, so abolished bills cannot be edited.
     */
    private CheckedBill queryEnabledBill(String id) {
        Assert.isNotBlank(id, "对账单id不能为空!");
        CheckedBill bill = checkedBillMapper.selectByPrimaryKey(id);
        if (bill == null || !Constant.YES_INT.equals(bill.getIsEnable())) {
            throw new CommonException("查不到对账单信息!");
        }
        return bill;
    }

    /**
     * The unsent check runs first, so an unsent bill reports not sent even if it is also disabled
     * or no longer unconfirmed. Otherwise, any status other than unconfirmed, or a disabled bill,
     * reports already processed.
     */
    private void checkSentAndUnconfirmed(CheckedBill bill) {
        if (SendStatusUtils.UN_SEND.getCode().equals(bill.getSendStatus())) {
            throw new CommonException("对账单" + bill.getCheckedBillNo() + "还未发送");
        }
        if (!CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM.getStatus().equals(bill.getConfirmStatus())
                || !Constant.YES_INT.equals(bill.getIsEnable())) {
            throw new CommonException("对账单" + bill.getCheckedBillNo() + "已处理");
        }
    }

    /**
     * Returns only the bills that exist, in the mapper's order, so callers check found bills only.
     * Null or empty ids throw here.
     */
    private List<CheckedBill> queryBills(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("对账单id不能为空!");
        }
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        return checkedBillMapper.selectByExample(example);
    }

    /**
     * This method has no empty-list guard of its own: each caller passes the same ids through
     * queryBills first, which throws on an empty list.
     */
    private void updateByIds(CheckedBill record, List<String> ids) {
        CheckedBillExample example = new CheckedBillExample();
        example.createCriteria().andIdIn(ids);
        checkedBillMapper.updateByExampleSelective(record, example);
    }
}
