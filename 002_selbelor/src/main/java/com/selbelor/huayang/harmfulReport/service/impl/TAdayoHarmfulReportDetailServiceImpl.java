/*
 * Manages the detail rows of a report bill. Each row belongs to a bill number whose body record
 * holds the bill status. addData, deleteData and updateData first pass judgeAllowEdit, which
 * checks that the bill's status lets the calling side edit. oneKeyND does its own status check.
 * Writes that carry a bill number filter on both id and bill number, so ids from another bill
 * match nothing. updateData and dealFile set a valid date one year after the test date and a
 * status from that date and the attached file. delayData extends the valid dates of a confirmed
 * bill and sends the bill back to await the supplier.
 */
package com.selbelor.huayang.harmfulReport.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.harmfulReport.Enum.BillStatusEnum;
import com.selbelor.huayang.harmfulReport.Enum.ReportStatusEnum;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportBodyMapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportDetailMapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBodyExample;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetailExample;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportBodyService;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportDetailService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TAdayoHarmfulReportDetailServiceImpl implements TAdayoHarmfulReportDetailService {

    @Resource
    private TAdayoHarmfulReportDetailMapper harmfulReportDetailMapper;

    @Resource
    private TAdayoHarmfulReportBodyMapper harmfulReportBodyMapper;

    @Resource
    private TAdayoHarmfulReportBodyService harmfulReportBodyService;

    protected static Logger logger = LoggerFactory.getLogger(TAdayoHarmfulReportDetailServiceImpl.class);

    /**
     * Sets all ten substance columns of each given row to "ND". The bill must be unsent, rejected
     * or awaiting supplier commit. Only the first row's bill number is checked, and every update
     * is filtered by that same number, so a row from another bill is left unchanged.
     */
    @Override
    public String oneKeyND(List<TAdayoHarmfulReportDetail> list) {
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("数据未空，无法执行一键ND操作");
        }
        // This one bill number drives both the status count and every update filter below.
        String billNo = list.get(0).getBillNo();
        TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
        bodyExample.createCriteria().andBillNoEqualTo(billNo)
                .andBillStatusIn(Arrays.asList(
                        BillStatusEnum.UN_SEND.getCode(),
                        BillStatusEnum.REJECT.getCode(),
                        BillStatusEnum.AWAIT_SUP_COMMIT.getCode()));
        // A count of zero covers two cases: no body has this bill number, or the body is in some
        // other status.
        int count = harmfulReportBodyMapper.selectCountByExample(bodyExample);
        if (count == 0) {
            throw new CommonException("单据非法状态，无法执行一键ND操作");
        }
        for (TAdayoHarmfulReportDetail item : list) {
            // The fresh object carries only the id and the substance fields. The selective update
            // therefore writes just those columns and keeps every other stored value.
            TAdayoHarmfulReportDetail temp = new TAdayoHarmfulReportDetail();
            temp.setId(item.getId());
            temp.setCb("ND");
            temp.setPb("ND");
            temp.setHg("ND");
            temp.setCr6Plus("ND");
            temp.setPbbs("ND");
            temp.setPbde("ND");
            temp.setDbp("ND");
            temp.setBbp("ND");
            temp.setDehp("ND");
            temp.setDibp("ND");
            TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
            detailExample.createCriteria().andIdEqualTo(item.getId()).andBillNoEqualTo(billNo);
            harmfulReportDetailMapper.updateByExampleSelective(temp, detailExample);
        }
        return "操作成功";
    }

    /**
     * Loads the bill body by number and throws unless its status lets the caller's side edit. Only
     * the first matching body is checked. dataType must not be null, because comparing it with 3
     * unboxes it. Example: a bill awaiting purchaser commit passes with dataType 3 but throws with
     * dataType 1.
     */
    private void judgeAllowEdit(String billNo, Integer dataType) {
        TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
        bodyExample.createCriteria().andBillNoEqualTo(billNo);
        List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
        if (CollectionUtils.isEmpty(bodyList)) {
            throw new CommonException("单据不存在，无法修改报告");
        }
        TAdayoHarmfulReportBody reportBody = bodyList.get(0);
        Long billStatus = reportBody.getBillStatus();
        // dataType 3 is the purchaser side, any other value the supplier side
        if (dataType == 3) {
            // The purchaser is blocked only for confirmed or invalid bills.
            if (BillStatusEnum.CONFIRMED.getCode().equals(billStatus) ||
                    BillStatusEnum.INVALID.getCode().equals(billStatus)) {
                throw new CommonException("【购方】单据非法状态，无法修改报告");
            }
        } else {
            // The supplier is also blocked while the bill awaits the purchaser.
            if (BillStatusEnum.AWAIT_PUR_COMMIT.getCode().equals(billStatus) ||
                    BillStatusEnum.CONFIRMED.getCode().equals(billStatus) ||
                    BillStatusEnum.INVALID.getCode().equals(billStatus)) {
                throw new CommonException("【供方】单据非法状态，无法修改报告");
            }
        }
    }

    /**
     * Checks the bill number and edit rights, then inserts one row for the bill. The row is
     * stamped with the current time and the logged-in user's id and nickname.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addData(String billNo, Integer dataType) {
        if (billNo == null) {
            throw new CommonException("单据号为空，无法修改报告");
        }
        judgeAllowEdit(billNo, dataType);
        User user = SpringSecurityUtils.getLoginUser();
        TAdayoHarmfulReportDetail detail = new TAdayoHarmfulReportDetail();
        detail.setBillNo(billNo);
        // A new row has no test date or report file, so it starts invalid. This matches the status
        // updateData gives such a row.
        detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
        detail.setCreateDate(new Date());
        detail.setCreateUserId(user.getId());
        detail.setCreateUser(user.getNickName());
        harmfulReportDetailMapper.insertSelective(detail);
        return "操作成功";
    }

    /**
     * The edit check runs before the empty-selection check. A locked bill therefore reports its
     * status error even when nothing is selected.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(String billNo, Integer dataType, List<TAdayoHarmfulReportDetail> list) {
        if (billNo == null) {
            throw new CommonException("单据号为空，无法修改报告");
        }
        judgeAllowEdit(billNo, dataType);
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("选中数据为空，无法删除");
        }
        List<String> idList = list.stream().map(item -> item.getId()).collect(Collectors.toList());
        TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
        // Filtering on the bill number as well means ids from another bill in the list delete
        // nothing.
        detailExample.createCriteria().andIdIn(idList).andBillNoEqualTo(billNo);
        harmfulReportDetailMapper.deleteByExample(detailExample);
        return "操作成功";
    }

    /**
     * Unlike deleteData, an empty list here is a no-op that still reports success. Each row gets a
     * derived valid date and status before its selective update.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateData(String billNo, Integer dataType, List<TAdayoHarmfulReportDetail> list) {
        if (billNo == null) {
            throw new CommonException("单据号不存在，无法修改报告");
        }
        judgeAllowEdit(billNo, dataType);
        if (CollectionUtils.isEmpty(list)) {
            return "操作成功";
        }
        for (TAdayoHarmfulReportDetail detail : list) {
            // Without a test date the row is invalid and its valid date is left unset. With one,
            // the valid date is the test date plus one year. Example with a file attached: a test
            // 18 months ago gives a valid date 6 months past, so the row is INVALID. A test 3
            // months ago gives one 9 months ahead, so the row is VALID.
            if (detail.getTestDate() != null) {
                detail.setReportValidDate(DateUtils.addYears(detail.getTestDate(), 1));
                // The literal "[]" counts the same as no file, so an empty file list never yields
                // a VALID report.
                if (detail.getTestReportFile() == null || "[]".equals(detail.getTestReportFile())) {
                    detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
                } else {
                    if (detail.getReportValidDate().getTime() > System.currentTimeMillis()) {
                        detail.setReportStatus(ReportStatusEnum.VALID.getCode());
                    } else {
                        detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
                    }
                }
            } else {
                detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
            }
            // Forcing the bill number stops the update from moving the row to another bill.
            // Together with the filter below, a row id outside this bill updates nothing.
            detail.setBillNo(billNo);
            TAdayoHarmfulReportDetailExample detailExample = new TAdayoHarmfulReportDetailExample();
            detailExample.createCriteria().andIdEqualTo(detail.getId()).andBillNoEqualTo(billNo);
            // Selective update: fields left null in the incoming row keep their stored values.
            harmfulReportDetailMapper.updateByExampleSelective(detail, detailExample);
        }
        return "操作成功";
    }

    /**
     * Uses the same status rule as updateData. It makes no bill-status check and updates by
     * primary key alone, so the rows' bill is not checked.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String dealFile(int billStatus, String fileName, List<TAdayoHarmfulReportDetail> list) {
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("单据不存在，无法处理文件");
        }
        for (TAdayoHarmfulReportDetail detail : list) {
            if (detail.getTestDate() != null) {
                detail.setReportValidDate(DateUtils.addYears(detail.getTestDate(), 1));
                if (detail.getTestReportFile() == null || "[]".equals(detail.getTestReportFile())) {
                    detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
                } else {
                    if (detail.getReportValidDate().getTime() > System.currentTimeMillis()) {
                        detail.setReportStatus(ReportStatusEnum.VALID.getCode());
                    } else {
                        detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
                    }
                }
            } else {
                detail.setReportStatus(ReportStatusEnum.INVALID.getCode());
            }
            harmfulReportDetailMapper.updateByPrimaryKeySelective(detail);
        }
        return "操作成功";
    }

    /**
     * Only a confirmed bill can be extended. Each row's valid date moves one year past its current
     * value, not past today, and its status becomes DELAY. If any row lacks a valid date, the
     * exception rolls back rows already updated.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String delayData(String billNo, List<TAdayoHarmfulReportDetail> list) {
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("数据不存在，无法延期报告");
        }
        TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
        bodyExample.createCriteria().andBillNoEqualTo(billNo);
        List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
        if (CollectionUtils.isEmpty(bodyList)) {
            throw new CommonException("单据不存在，无法延期报告");
        }
        // Only the first body with this bill number is checked.
        TAdayoHarmfulReportBody reportBody = bodyList.get(0);
        if (!BillStatusEnum.CONFIRMED.getCode().equals(reportBody.getBillStatus())) {
            throw new CommonException(reportBody.getBillNo() + "单据非已确认状态，无法延期");
        }
        for (TAdayoHarmfulReportDetail reportDetail : list) {
            if (reportDetail.getReportValidDate() == null) {
                throw new CommonException(reportDetail.getBillNo() + "报告有效截止日期不存在，无法延期");
            }
            // Calendar year arithmetic clamps a 29 February to 28 February of the next year.
            Date newDate = DateUtils.addYears(reportDetail.getReportValidDate(),1);
            reportDetail.setReportValidDate(newDate);
            reportDetail.setReportStatus(ReportStatusEnum.DELAY.getCode());
            harmfulReportDetailMapper.updateByPrimaryKeySelective(reportDetail);
        }
        // A fresh body with only id and status, so the selective update changes just the status.
        // This returns the bill to awaiting supplier commit.
        TAdayoHarmfulReportBody temp = new TAdayoHarmfulReportBody();
        temp.setId(reportBody.getId());
        temp.setBillStatus(BillStatusEnum.AWAIT_SUP_COMMIT.getCode());
        harmfulReportBodyMapper.updateByPrimaryKeySelective(temp);
        return "操作成功";
    }

    /**
     * Checks each row's required fields in a fixed order and throws on the first one missing.
     * isBlank counts null, empty and whitespace-only text as missing. Test date and net weight
     * only need to be non-null.
     */
    private void vaildData(List<TAdayoHarmfulReportDetail> reportDetails) {
        for (TAdayoHarmfulReportDetail item : reportDetails) {
            if (StringUtils.isBlank(item.getRawMaterial())) {
                throw new CommonException("材料名称/牌号(颜色) 不能为空");
            }
            if (StringUtils.isBlank(item.getTestReportCode())) {
                throw new CommonException("测试报告编码 不能为空");
            }
            if (StringUtils.isBlank(item.getTestReportFile())) {
                throw new CommonException("测试报告原件 不能为空");
            }
            if (item.getTestDate() == null) {
                throw new CommonException("测试日期 不能为空");
            }
            if (StringUtils.isBlank(item.getTestHouse())) {
                throw new CommonException("测试机构 不能为空");
            }
            if (item.getNetWeight() == null) {
                throw new CommonException("净重 不能为空");
            }
            if (StringUtils.isBlank(item.getCb())) {
                throw new CommonException("Cd(镉) 不能为空");
            }
            if (StringUtils.isBlank(item.getPb())) {
                throw new CommonException("Pb(铅) 不能为空");
            }
            if (StringUtils.isBlank(item.getHg())) {
                throw new CommonException("Hg(汞) 不能为空");
            }
            if (StringUtils.isBlank(item.getCr6Plus())) {
                throw new CommonException("Cr6+(VI)(六价) 不能为空");
            }
            if (StringUtils.isBlank(item.getPbbs())) {
                throw new CommonException("PBBs(多溴联苯) 不能为空");
            }
            if (StringUtils.isBlank(item.getPbde())) {
                throw new CommonException("PBDE(多溴二苯醚) 不能为空");
            }
            if (StringUtils.isBlank(item.getDbp())) {
                throw new CommonException("DBP(邻苯二甲酸二正丁酯)");
            }
            if (StringUtils.isBlank(item.getBbp())) {
                throw new CommonException("BBP(邻苯二甲酸丁共酯)");
            }
            if (StringUtils.isBlank(item.getDehp())) {
                throw new CommonException("DEHP(邻苯二甲酸二酯)");
            }
            if (StringUtils.isBlank(item.getDibp())) {
                throw new CommonException("DIBP(邻苯二甲酸二异丁酯)");
            }
        }
    }
}
