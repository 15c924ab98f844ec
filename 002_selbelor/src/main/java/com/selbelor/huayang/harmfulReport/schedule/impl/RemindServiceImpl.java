/*
 * Builds and sends e-mail reminders about harmful-substance reports and their bills, and moves
 * report and bill statuses when report validity dates pass. The public entry points either receive
 * bills directly or query details and bills by validity date and status through the two mappers,
 * then turn the matching rows into HTML tables. getReportSendMimeMessage and
 * getBillSendMimeMessage wrap those tables into one message for the configured internal users and
 * one message per supplier SRM code. Each entry point collects every message first and hands the
 * whole batch to mailService in a single sendSimpleMailAll call. dateRemind runs
 * updateReportStatusDate before its queries, so its reminders read the statuses just written.
 */
package com.selbelor.huayang.harmfulReport.schedule.impl;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.harmfulReport.Enum.BillStatusEnum;
import com.selbelor.huayang.harmfulReport.Enum.ReportStatusEnum;
import com.selbelor.huayang.harmfulReport.Enum.SendTypeEnum;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportBodyMapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportDetailMapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBodyExample;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetailExample;
import com.selbelor.huayang.harmfulReport.schedule.RemindService;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportDetailVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring service; all collaborators are injected, and the only state kept between calls is the
 * shared date formatter and the logger.
 */
@Service
public class RemindServiceImpl implements RemindService {

    @Resource
    private TAdayoHarmfulReportDetailMapper harmfulReportDetailMapper;

    @Resource
    private TAdayoHarmfulReportBodyMapper harmfulReportBodyMapper;

    @Resource
    private UserService userService;

    @Resource
    private MailUtil mailUtil;

    @Autowired
    private ImMailService mailService;

    @Resource
    private QualityUserConfigSevice configSevice;

    /**
     * Formats the timestamp prefix of each history entry that updateReportStatusDate appends to a
     * bill's detail JSON.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected static Logger logger = LoggerFactory.getLogger(RemindServiceImpl.class);

    @Override
    public void sendCompanyAwaitSupRemind(List<TAdayoHarmfulReportBody> list) {
        // An empty or null batch returns before any mail is built, so nothing is sent.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
        // Company-only send type, so a null user list is passed; the USER branch that reads it is
        // never taken.
        List<MimeMessage> mimeMessageList = this.getBillSendMimeMessage(sendTypeList, null, list,
                "请登录SRM系统填写如下有害物质报告清单","有害物质报告填写提醒");
        // Suppliers with no resolvable mail (a null message, or no rows with an SRM code) leave
        // this list empty, and the send is skipped.
        if (CollectionUtils.isEmpty(mimeMessageList)) {
            return;
        }
        mailService.sendSimpleMailAll(mimeMessageList);
    }

    @Override
    public void sendRejectSupRemind(List<TAdayoHarmfulReportBody> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Same flow as sendCompanyAwaitSupRemind; only the tip and subject texts differ, marking
        // the bills as rejected and to be filled in again.
        List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
        List<MimeMessage> mimeMessageList = this.getBillSendMimeMessage(sendTypeList, null, list,
                "请登录SRM系统重新填写如下有害物质报告清单","有害物质报告驳回提醒");
        if (CollectionUtils.isEmpty(mimeMessageList)) {
            return;
        }
        mailService.sendSimpleMailAll(mimeMessageList);
    }

    /**
     * Weekly run: recipients are the nick names of directors configured under role codes "leader"
     * and "harmfulReport", and the three date checks below are merged into one batch.
     */
    @Override
    public void weekRemind() {
        // Missing role configuration just leaves this list shorter; if it stays empty, only
        // supplier mails can result.
        List<String> userNameList = new ArrayList<>();

        //获取品质负责人user账号名
        List<Director> leaderDirector = configSevice.getDataByRoleCode("leader");
        if (!CollectionUtils.isEmpty(leaderDirector)) {
            List<String> leaderNameList = leaderDirector.stream()
                    .map(item -> item.getNickName())
                    .collect(Collectors.toList());
            userNameList.addAll(leaderNameList);
        }

        //获取工程师user账号名
        List<Director> harmfulReportDirector = configSevice.getDataByRoleCode("harmfulReport");
        if (!CollectionUtils.isEmpty(harmfulReportDirector)) {
            List<String> harmfulReportNameList = harmfulReportDirector.stream()
                    .map(item -> item.getNickName())
                    .collect(Collectors.toList());
            userNameList.addAll(harmfulReportNameList);
        }

        List<MimeMessage> list = new ArrayList<>();

        //校验报告已过期、已延期，提醒供应商
        List<MimeMessage> dateOverWeek = validDateOverWeek(userNameList);

        //校验有害物质报告距离过期7-30天，提醒相关用户、供应商
        List<MimeMessage> dateBetween7And30Week = validDateBetween7And30Week(userNameList);

        //校验有害物质报告距离过期0-15天，提醒相关用户、供应商
        List<MimeMessage> dateLess15Week = validDateLess15Week(userNameList);

        //添加信息
        list.addAll(dateOverWeek);
        // The 7–30 and 0–15 day windows overlap: a report due in 10 days matches both queries, so
        // its rows appear in two separate mails.
        list.addAll(dateBetween7And30Week);
        list.addAll(dateLess15Week);

        // All three checks return empty lists rather than null, so the addAll calls are safe and
        // only a non-empty batch is sent.
        if (!CollectionUtils.isEmpty(list)) {
            mailService.sendSimpleMailAll(list);
        }

    }

    /**
     * Daily run: only "harmfulReport" directors are internal recipients here. The status update
     * runs before the queries, so getWaitCompanySubmit already sees bills it just moved back to
     * awaiting-supplier-commit.
     */
    @Override
    public void dateRemind() {
        List<String> userNameList = new ArrayList<>();
        //获取工程师user账号名
        List<Director> harmfulReportDirector = configSevice.getDataByRoleCode("harmfulReport");
        if (!CollectionUtils.isEmpty(harmfulReportDirector)) {
            List<String> harmfulReportNameList = harmfulReportDirector.stream()
                    .map(item -> item.getNickName())
                    .collect(Collectors.toList());
            userNameList.addAll(harmfulReportNameList);
        }

        //告知信息匹配到已过期则在单据履历添加过期信息
        //时间监视生效状态
        updateReportStatusDate();

        // Messages from the seven-day check, the expired/delayed check and the pending-submission
        // check are merged and sent in one call.
        List<MimeMessage> list = new ArrayList<>();
        //报告有效期-当前日期不超过7天，提醒有害物质报告专员、供应商
        List<MimeMessage> dateLess7Date = this.validDateLess7Date(userNameList);

        //报告已过期、已延期，提醒供应商
        List<MimeMessage> dateOverDate = this.validDateOverDate();

        List<MimeMessage> waitCompanySubmit = this.getWaitCompanySubmit(userNameList);

        list.addAll(dateLess7Date);
        list.addAll(dateOverDate);
        list.addAll(waitCompanySubmit);

        if (!CollectionUtils.isEmpty(list)) {
            mailService.sendSimpleMailAll(list);
        }

    }


    /**
     * 时间判断更新有害物质报告状态
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateReportStatusDate() {
        // Reused for the second query via clear(), so both status passes share this example
        // object.
        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        /********************************有效期过期查询	*******************************/
        example.createCriteria()
                .andReportValidDateLessThan(new Date())
                .andTestReportFileIsNotNull();
        // Second OR branch: a detail with no test report file is selected whatever its validity
        // date. Example: validity date next year but no file, so it is set INVALID.
        example.or().andTestReportFileIsNull();
        List<TAdayoHarmfulReportDetailVo> detailList = harmfulReportDetailMapper.selectByExample(example);

        // Each selected detail is updated on its own, and then its bills are looked up by bill
        // number.
        if (!CollectionUtils.isEmpty(detailList)) {
            //更新为失效状态
            for (TAdayoHarmfulReportDetail item : detailList) {
                // Selective update with only id and status set, so all other detail columns keep
                // their stored values.
                TAdayoHarmfulReportDetail temp = new TAdayoHarmfulReportDetail();
                temp.setId(item.getId());
                temp.setReportStatus(ReportStatusEnum.INVALID.getCode());
                harmfulReportDetailMapper.updateByPrimaryKeySelective(temp);
            }

            //更新为失效后，将已确认的单据退回为待供应商提交
            List<String> billNoList = detailList.stream().map(item -> item.getBillNo()).distinct().collect(Collectors.toList());
            // Distinct bill numbers: three expired details on bill B1 yield one B1 entry, so each
            // confirmed bill gets one history line per run.
            if(!CollectionUtils.isEmpty(billNoList)) {
                TAdayoHarmfulReportBodyExample bodyExample = new TAdayoHarmfulReportBodyExample();
                // Only CONFIRMED bills are sent back; bills already in other states keep their
                // status and get no history line.
                bodyExample.createCriteria()
                        .andBillNoIn(billNoList)
                        .andBillStatusEqualTo(BillStatusEnum.CONFIRMED.getCode());
                List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(bodyExample);
                for (TAdayoHarmfulReportBody item : bodyList) {
                    String detailStr = item.getDetail();

                    JSONArray jsonArray = null;
                    // A bill with no stored history starts a fresh JSON array, so the entry is
                    // still recorded.
                    if (detailStr == null) {
                        jsonArray = new JSONArray();
                    } else {
                        jsonArray = JSONArray.parseArray(detailStr);
                    }
                    StringBuilder detail = new StringBuilder();
                    // The entry is the current time followed by a fixed note that the bill expired
                    // and the system changed its status.
                    detail.append(simpleDateFormat.format(new Date())).append(" ").append("单据已过期，")
                            .append("System修改单据状态");
                    jsonArray.add(detail.toString());

                    // A fresh entity with only id, status and history set, so the selective update
                    // leaves the other bill fields unchanged.
                    TAdayoHarmfulReportBody temp = new TAdayoHarmfulReportBody();
                    temp.setId(item.getId());
                    temp.setBillStatus(BillStatusEnum.AWAIT_SUP_COMMIT.getCode());
                    temp.setDetail(jsonArray.toJSONString());
                    harmfulReportBodyMapper.updateByPrimaryKeySelective(temp);
                }
            }
        }

        /********************************有效期未过期查询	*******************************/
        example.clear();
        // Revalidation pass: a future validity date with a file present sets VALID, except for
        // DELAY reports, which keep their status. These rows never matched the first query, so the
        // two passes touch disjoint details.
        example.createCriteria()
                .andReportValidDateGreaterThan(new Date())
                .andTestReportFileIsNotNull()
                .andReportStatusNotEqualTo(ReportStatusEnum.DELAY.getCode());
        TAdayoHarmfulReportDetail temp = new TAdayoHarmfulReportDetail();
        temp.setReportStatus(ReportStatusEnum.VALID.getCode());
        // One bulk update by criteria; only reportStatus is written because the template sets only
        // that field.
        harmfulReportDetailMapper.updateByExampleSelective(
                temp,
                example);
    }

    /**
     * 报告有效期-当前日期大于30天且不超过60天，提醒供应商
     */
    private List<MimeMessage> validDateBetween30And60Week(){
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        // Window bounds relative to now. Example: run at 1 March 10:00 selects validity dates
        // after 31 March 10:00 up to and including 30 April 10:00.
        Date after30 = DateUtils.addDays(now, 30);
        Date after60 = DateUtils.addDays(now, 60);

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Bills still unsent or invalid are excluded, so suppliers are only reminded about bills
        // already sent to them.
        example.createCriteria()
                .andReportValidDateGreaterThan(after30)
                .andReportValidDateLessThanOrEqualTo(after60)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode()));
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][周提醒]30<报告有效截止日期-当前日期<=60无数据");
        }else {
            //发送通知至供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
            // Company-only, so only suppliers are notified for this window.
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,null,detailList,
                    "如下有害物质报告清单即将过期","[周提醒]有害物质报告即将过期(30<报告有效截止日期-当前日期<=60)");
        }

        return mimeMessageList;
    }

    /**
     * 有害物质报告距离过期7-30天，提醒相关用户、供应商
     */
    private List<MimeMessage> validDateBetween7And30Week(List<String> userNameList){
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        // Lower bound is now plus 7 days and upper bound now plus 30. Example: at 1 March 10:00,
        // dates after 8 March 10:00 through 31 March 10:00 match.
        Date after10 = DateUtils.addDays(now, 7);
        Date after30 = DateUtils.addDays(now, 30);

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Bills awaiting supplier commit are also excluded here; getWaitCompanySubmit reminds
        // about those separately in the daily run.
        example.createCriteria()
                .andReportValidDateGreaterThan(after10)
                .andReportValidDateLessThanOrEqualTo(after30)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode(),
                        BillStatusEnum.AWAIT_SUP_COMMIT.getCode()));
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][周提醒]7<报告有效截止日期-当前日期<=30无数据");
        }else {
            //发送通知至用户、供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.USER.getName(),SendTypeEnum.COMPANY.getName());
            // Users and suppliers are both notified: one message for all resolved users and one
            // per supplier SRM code.
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,userNameList,detailList,
                    "如下有害物质报告清单即将过期","[周提醒]有害物质报告即将过期(7<报告有效截止日期-当前日期<=30)");
        }

        return mimeMessageList;
    }

    /**
     * 报告有效期-当前日期不超过7天，提醒相关用户、供应商
     */
    private List<MimeMessage> validDateLess7Date(List<String> userNameList){
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        // Upper bound is now plus 7 days; the lower bound in the query is now itself, inclusive.
        Date after10 = DateUtils.addDays(now, 7);

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Example: at 1 March 10:00, a validity date of 5 March matches, while one of 28 February
        // is left to validDateOverDate.
        example.createCriteria()
                .andReportValidDateGreaterThanOrEqualTo(now)
                .andReportValidDateLessThanOrEqualTo(after10)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode(),
                        BillStatusEnum.AWAIT_SUP_COMMIT.getCode()));
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][日提醒]0<报告有效截止日期-当前日期<=7无数据");
        }else {
            //发送通知至用户、供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.USER.getName(),SendTypeEnum.COMPANY.getName());
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,userNameList,detailList,
                    "如下有害物质报告清单即将过期","[日提醒]有害物质报告即将过期(0<报告有效截止日期-当前日期<=7)");
        }

        return mimeMessageList;
    }

    /**
     * 有害物质报告距离过期0-15天，提醒相关用户、供应商
     */
    private List<MimeMessage> validDateLess15Week(List<String> userNameList){
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        // Upper bound is now plus 15 days. Example: at 1 March 10:00, dates from that moment
        // through 16 March 10:00 match.
        Date after30 = DateUtils.addDays(now, 15);

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Same status exclusions as the 7–30 day check, so both windows target the same set of
        // bills.
        example.createCriteria()
                .andReportValidDateGreaterThanOrEqualTo(now)
                .andReportValidDateLessThanOrEqualTo(after30)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode(),
                        BillStatusEnum.AWAIT_SUP_COMMIT.getCode()));
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][周提醒]0<报告有效截止日期-当前日期<=15无数据");
        }else {
            //发送通知至用户、供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.USER.getName(),SendTypeEnum.COMPANY.getName());
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,userNameList,detailList,
                    "如下有害物质报告清单即将过期","[周提醒]有害物质报告即将过期(0<报告有效截止日期-当前日期<=15)");
        }

        return mimeMessageList;
    }

    /**
     * 提醒供应商填写报告信息
     */
    private List<MimeMessage> getWaitCompanySubmit(List<String> userNameList) {
        // Two queries split pending bills by how long ago they were sent; the results from both
        // are concatenated.
        List<MimeMessage> mimeMessageList = new ArrayList<>();

        // Cutoff seven days back. Example: run on 10 March, a bill sent on 5 March is recent, one
        // sent on 1 March is older.
        Date date = DateUtils.addDays(new Date(), -7);
        TAdayoHarmfulReportBodyExample example = new TAdayoHarmfulReportBodyExample();
        // Recent awaiting bills, plus any REJECT bill through the OR branch, go to suppliers only.
        example.createCriteria()
                .andBillStatusEqualTo(BillStatusEnum.AWAIT_SUP_COMMIT.getCode())
                .andSendDateGreaterThanOrEqualTo(date);
        // The REJECT branch carries no send-date limit, so rejected bills match both queries and
        // their suppliers receive two reminders.
        example.or().andBillStatusEqualTo(BillStatusEnum.REJECT.getCode());
        List<TAdayoHarmfulReportBody> bodyList = harmfulReportBodyMapper.selectByExample(example);
        List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
        if (CollectionUtils.isEmpty(bodyList)) {
            logger.info("[有害物质报告][日提醒]有害物质报告填写提醒(只提醒供应商)无数据");
        }else {
            List<MimeMessage> mimeMessage_1 = this.getBillSendMimeMessage(sendTypeList,null,bodyList,
                    "请登录SRM系统填写如下有害物质报告清单","[日提醒]有害物质报告填写提醒");
            mimeMessageList.addAll(mimeMessage_1);
        }

        // Reused example, cleared so the first query's criteria do not carry over.
        example.clear();
        example.createCriteria()
                .andBillStatusEqualTo(BillStatusEnum.AWAIT_SUP_COMMIT.getCode())
                .andSendDateLessThan(date);
        example.or().andBillStatusEqualTo(BillStatusEnum.REJECT.getCode());
        bodyList = harmfulReportBodyMapper.selectByExample(example);
        // Bills pending longer than seven days also notify the internal users, so the user list is
        // needed from here on.
        sendTypeList = Arrays.asList(SendTypeEnum.USER.getName(),SendTypeEnum.COMPANY.getName());
        if (CollectionUtils.isEmpty(bodyList)) {
            logger.info("[有害物质报告][日提醒]有害物质报告填写提醒(提醒供应商、有害物质报告专员)无数据");
        }else {
            List<MimeMessage> mimeMessage_2 = this.getBillSendMimeMessage(sendTypeList,userNameList,bodyList,
                    "请登录SRM系统填写如下有害物质报告清单","[日提醒]有害物质报告填写提醒");
            mimeMessageList.addAll(mimeMessage_2);
        }

        return mimeMessageList;
    }

    /**
     * 校验报告已过期、已延期，提醒供应商
     */
    private List<MimeMessage> validDateOverDate(){
        // Daily variant of the expired/delayed check; only suppliers are addressed.
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Validity date at or before now, on bills already sent and not invalid.
        example.createCriteria()
                .andReportValidDateLessThanOrEqualTo(now)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode()));
        // OR branch: any DELAY report is included whatever its validity date or bill status.
        example.or()
                .andReportStatusEqualTo(ReportStatusEnum.DELAY.getCode());
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][日提醒]有害物质报告清单已过期、已延期无数据");
        }else {
            //发送通知至供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,null,detailList,
                    "如下有害物质报告清单已过期、已延期","[日提醒]有害物质报告已过期、已延期");
        }

        return mimeMessageList;
    }

    /**
     * 校验报告已过期、已延期，提醒供应商
     */
    private List<MimeMessage> validDateOverWeek(List<String> userNameList){
        // Same query as validDateOverDate, with weekly subject text.
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        final Date now = new Date();

        final TAdayoHarmfulReportDetailExample example = new TAdayoHarmfulReportDetailExample();
        // Criteria are identical to the daily check, so the weekly and daily runs select the same
        // expired or delayed rows.
        example.createCriteria()
                .andReportValidDateLessThanOrEqualTo(now)
                .andBillStatusNotIn(Arrays.asList(BillStatusEnum.UN_SEND.getCode(),BillStatusEnum.INVALID.getCode()));
        example.or()
                .andReportStatusEqualTo(ReportStatusEnum.DELAY.getCode());
        final List<TAdayoHarmfulReportDetail> detailList = harmfulReportDetailMapper.selectRefDetailByExample(example);

        if (CollectionUtils.isEmpty(detailList)) {
            logger.info("[有害物质报告][周提醒]有害物质报告清单已过期、已延期无数据");
        }else {
            //发送通知至供应商
            List<String> sendTypeList = Arrays.asList(SendTypeEnum.COMPANY.getName());
            // The send type here is company-only, so the user list passed in does not change the
            // result.
            mimeMessageList = this.getReportSendMimeMessage(sendTypeList,userNameList,detailList,
                    "如下有害物质报告清单已过期、已延期","[周提醒]有害物质报告已过期、已延期");
        }

        return mimeMessageList;
    }

    /**
     * 有害物质报告清单的邮件Html表格
     */
    private String getBillEmailHtmlTable(List<TAdayoHarmfulReportBody> list){
        // An empty list throws instead of returning an empty table; callers only reach here with a
        // non-empty list or a non-empty per-supplier group.
        if (CollectionUtils.isEmpty(list)) {
            logger.error("[有害物质报告]数据集为空，无法获取邮件表格");
            throw new CommonException("[有害物质报告]数据集为空，无法获取邮件表格");
        }

        // Column headers, in the same order as the values added to each row below.
        List<String> colName = new ArrayList<>();
        colName.add("单据号");
        colName.add("供应商名称");
        colName.add("供应商SRM编码");
        colName.add("供应商SAP编码");
        colName.add("物料编码");
        colName.add("物料名称");
        colName.add("物料规格");
        List<List<String>> data = new ArrayList<>();
        // One table row per bill, in list order; a null field is passed through as a null cell.
        for (TAdayoHarmfulReportBody body : list) {
            List<String> item = new ArrayList<>();
            item.add(body.getBillNo());
            item.add(body.getCompanyName());
            item.add(body.getCompanySrmCode());
            item.add(body.getCompanySapCode());
            item.add(body.getMaterialCode());
            item.add(body.getMaterialName());
            item.add(body.getMaterialDes());
            data.add(item);

        }
        // Builds the HTML from the header list and row lists; the result becomes the defaultMsg
        // passed to the mail template.
        return mailUtil.getSimpleTableHtml(colName,data);
    }

    /**
     * 有害物质报告明细的邮件Html表格
     */
    private String getReportEmailHtmlTable(List<TAdayoHarmfulReportDetail> list){
        // The same empty-input rule as getBillEmailHtmlTable.
        if (CollectionUtils.isEmpty(list)) {
            logger.error("[有害物质报告]数据集为空，无法获取邮件表格");
            throw new CommonException("[有害物质报告]数据集为空，无法获取邮件表格");
        }

        // Status codes are translated to labels through the enum mappings, so readers see names
        // rather than numeric codes.
        Map<Long,String> billStatusMapping = BillStatusEnum.MAPPING;
        Map<Long,String> reportStatusMapping = ReportStatusEnum.MAPPING;
        List<String> colName = new ArrayList<>();
        colName.add("单据号");
        colName.add("单据状态");
        colName.add("报告状态");
        colName.add("供应商名称");
        colName.add("供应商SRM编码");
        colName.add("供应商SAP编码");
        colName.add("物料编码");
        colName.add("物料名称");
        colName.add("物料规格");
        colName.add("测试报告编码");
        List<List<String>> data = new ArrayList<>();
        for (TAdayoHarmfulReportDetail detail : list) {
            List<String> item = new ArrayList<>();
            item.add(detail.getBillNo());
            // A code missing from the mapping makes get return null, which leaves that cell null.
            item.add(billStatusMapping.get(detail.getBillStatus()));
            item.add(reportStatusMapping.get(detail.getReportStatus()));
            item.add(detail.getCompanyName());
            item.add(detail.getCompanySrmCode());
            item.add(detail.getCompanySapCode());
            item.add(detail.getMaterialCode());
            item.add(detail.getMaterialName());
            item.add(detail.getMaterialDes());
            item.add(detail.getTestReportCode());
            data.add(item);
        }
        // Ten columns here against seven in the bill table: statuses and the test report code are
        // added.
        return mailUtil.getSimpleTableHtml(colName,data);
    }


    /**
     * 完善工程师、供应商的邮件封装(有害物质报告明细)
     */
    private List<MimeMessage> getReportSendMimeMessage(List<String> sendTypeList, List<String> userNameList,
                                                       List<TAdayoHarmfulReportDetail> detailList,
                                                       String tip, String subject){
        // At least one send type is required; an empty or null list fails fast before any query.
        if (CollectionUtils.isEmpty(sendTypeList)) {
            throw new CommonException("发送类型不能为空");
        }
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // USER branch: a single message whose recipients are all the users found, carrying the
        // full unsplit table.
        if (sendTypeList.contains(SendTypeEnum.USER.getName())) {
            String userMsg = this.getReportEmailHtmlTable(detailList);
            // Users are matched by nick name, the value taken from the director configuration.
            UserExample userExample = new UserExample();
            userExample.createCriteria().andNickNameIn(userNameList);
            List<User> users = userService.queryAllObjByExample(userExample);
            if (!CollectionUtils.isEmpty(users)) {
                List<String> userIds = users.stream().map(User::getId).collect(Collectors.toList());
                Map<String, Object> userData = new HashMap<>();
                userData.put("defaultMsg",userMsg);
                userData.put("tip",tip);
                userData.put("subject",subject);
                // The template key and the defaultMsg, tip and subject entries form the content; a
                // null result is skipped rather than added.
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(userIds, userData,"TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }

        }
        // COMPANY branch: each supplier receives only its own rows, never other suppliers' data.
        if (sendTypeList.contains(SendTypeEnum.COMPANY.getName())) {
            // Rows without an SRM code are dropped because they have no supplier to address.
            // Example: rows for S1, S1, S2 and null yield two groups, S1 with two rows and S2 with
            // one.
            Map<String, List<TAdayoHarmfulReportDetail>> listMap = detailList.stream().filter(item -> item.getCompanySrmCode() != null)
                    .collect(Collectors.groupingBy(item -> item.getCompanySrmCode()));
            for(Map.Entry<String, List<TAdayoHarmfulReportDetail>> map : listMap.entrySet()){
                List<TAdayoHarmfulReportDetail> list = map.getValue();
                String companyMsg = this.getReportEmailHtmlTable(list);
                Map<String, Object> companyData = new HashMap<>();
                companyData.put("defaultMsg",companyMsg);
                // The greeting uses the first row's company name; a group shares one SRM code, so
                // its rows are taken to belong to one supplier.
                companyData.put("tip", String.format("尊敬的%s，%s", list.get(0).getCompanyName(),tip));
                companyData.put("subject",subject);
                String srmCode = map.getKey();
                // The SRM code is the grouping key and selects the supplier whose address the mail
                // goes to.
                MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, companyData,"TABLE_DEFAULT");
                if (companyMimeMessage != null) {
                    mimeMessageList.add(companyMimeMessage);
                }
            }
        }
        return mimeMessageList;
    }

    /**
     * 完善工程师、供应商的邮件封装(有害物质报告清单)
     */
    private List<MimeMessage> getBillSendMimeMessage(List<String> sendTypeList, List<String> userNameList,
                                                     List<TAdayoHarmfulReportBody> bodyList,
                                                     String tip,String subject){
        // Bill-level twin of getReportSendMimeMessage: the same recipient logic, with the
        // seven-column bill table.
        if (CollectionUtils.isEmpty(sendTypeList)) {
            throw new CommonException("发送类型不能为空");
        }

        List<MimeMessage> mimeMessageList = new ArrayList<>();
        // When the type list names USER, userNameList must be supplied; all callers that pass null
        // use company-only lists.
        if (sendTypeList.contains(SendTypeEnum.USER.getName())) {
            String userMsg = this.getBillEmailHtmlTable(bodyList);
            UserExample userExample = new UserExample();
            userExample.createCriteria().andNickNameIn(userNameList);
            List<User> users = userService.queryAllObjByExample(userExample);
            if (!CollectionUtils.isEmpty(users)) {
                List<String> userIds = users.stream().map(User::getId).collect(Collectors.toList());
                Map<String, Object> userData = new HashMap<>();
                userData.put("defaultMsg",userMsg);
                userData.put("tip",tip);
                userData.put("subject",subject);
                MimeMessage userMimeMessage = mailUtil.getToUserIdMail(userIds, userData,"TABLE_DEFAULT");
                if (userMimeMessage != null) {
                    mimeMessageList.add(userMimeMessage);
                }
            }

        }

        // Bills grouped by supplier SRM code, one message per supplier; bills without a code get
        // no supplier mail.
        if (sendTypeList.contains(SendTypeEnum.COMPANY.getName())) {
            Map<String, List<TAdayoHarmfulReportBody>> listMap = bodyList.stream().filter(item -> item.getCompanySrmCode() != null)
                    .collect(Collectors.groupingBy(item -> item.getCompanySrmCode()));
            for(Map.Entry<String, List<TAdayoHarmfulReportBody>> map : listMap.entrySet()){
                List<TAdayoHarmfulReportBody> list = map.getValue();
                String companyMsg = this.getBillEmailHtmlTable(list);
                Map<String, Object> companyData = new HashMap<>();
                companyData.put("defaultMsg",companyMsg);
                // Greeting built from the first bill in the group, followed by the caller's tip
                // text.
                companyData.put("tip", String.format("尊敬的%s，%s", list.get(0).getCompanyName(),tip));
                companyData.put("subject",subject);
                String srmCode = map.getKey();
                MimeMessage companyMimeMessage = mailUtil.getToCompanyMail(srmCode, companyData,"TABLE_DEFAULT");
                if (companyMimeMessage != null) {
                    mimeMessageList.add(companyMimeMessage);
                }
            }
        }
        return mimeMessageList;
    }



}
