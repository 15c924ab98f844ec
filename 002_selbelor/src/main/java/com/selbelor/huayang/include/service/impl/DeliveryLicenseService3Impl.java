/*
 * Recalculates supplier delivery-license figures in the background and mails the results to
 * suppliers' sales contacts. Entry points turn a supplier scope (one SAP code, the given or
 * current supplier, the login user's companies, or everything) into SAP codes through the enabled
 * SRM–SAP relations. They delete the stored license rows, then hand the codes to
 * initDeliveryLicenseThreadProcess, which recomputes each code on the shared thread pool through
 * IncludeApprovalService3. Redis keys coordinate the runs: a global key set by
 * initDeliveryLicenseByAll blocks other requests until the pool task deletes it, and a per-code
 * key from RedisKeyUtils wraps each recomputation. operateType picks the mail: 1 builds a
 * long-plan notice with an Excel attachment whose date columns are mapped by reflection, and any
 * other value builds an HTML reminder table.
 */
package com.selbelor.huayang.include.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.IncludeEmailEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmail;
import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.include.service.IncludeApprovalService3;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeEmailService;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.DateMappingVO;
import com.selbelor.huayang.include.vo.LicenseLockVo;
import com.selbelor.huayang.include.vo.LicenseVo;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeliveryLicenseService3Impl implements DeliveryLicenseService3 {

    /**
     * Holds the calculated license rows: entry points delete rows by SAP code before
     * recalculating, and the mail builders read them back by SRM code with amount filters.
     */
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;

    @Resource
    private IncludeApprovalService3 approvalService;

    /**
     * Runs each recalculation batch and the follow-up mail task away from the caller's thread, so
     * the public entry points return before any figures exist.
     */
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Supplies the role check used by initDeliveryLicenseByAll and the configured login name that
     * is left out of the purchasing contacts named in the mails.
     */
    @Resource
    private IncludeConfigService configService;

    @Resource
    private CompanyMapper companyMapper;

    @Resource
    private CompanyService companyService;

    @Resource
    private CompanySapRelationService sapRelationService;

    /**
     * Pushes error, completion and refresh messages to the browser session identified by sid.
     */
    @Resource
    private WsSessionManager wsSessionManager;

    @Resource
    private MailUtil mailUtil;

    @Resource
    private UserMapper userMapper;

    @Resource
    private IncludeEmailService includeEmailService;

    @Resource
    protected SupplierOrderItemService supplierOrderItemService;

    private static Logger logger = LoggerFactory.getLogger(DeliveryLicenseServiceImpl.class);

    /**
     * Refused while a full recalculation holds the global Redis key. With dataType "sup" the scope
     * is the given supplier company, or the current one when none is given. Otherwise the scope is
     * the single sapCode or, when sapCode is empty, the companies returned for the user's login
     * name and depart code "1003". Every path uses operateType 2, the reminder mail, and returns
     * the submitted message at once.
     */
    @Override
    public String initDeliveryLicense(String sid, Boolean isSend, String dataType, String sapCode, Company supCompany) {
        ValueOperations<String, String> valueOperations = RedisKeyUtils.getRedisTemplate().opsForValue();
        // The global key is set by initDeliveryLicenseByAll and removed in the finally block of
        // the pool task it starts; a partial run inside that window is refused.
        if (valueOperations.get(RedisKeyUtils.getRedisAllKey()) != null) {
            throw new CommonException("正在全部重新计算，无法提交请求");
        }
        if ("sup".equals(dataType)) {
            Company company = null;
            // A supplier passed in explicitly takes precedence over the one resolved from the
            // current session.
            if (supCompany != null) {
                company = supCompany;
            } else {
                company = CompanyUtils.currentCompany();
            }
            if (company==null){
                throw new CommonException("无法获取当前供应商");
            }
            String srmCode = company.getCompanyCode();
            initDeliveryLicenseBySrmCode(sid,isSend,Arrays.asList(srmCode),2);
        }else{
            User user = SpringSecurityUtils.getLoginUser();
            // Without a SAP code the scope widens to the user's companies; an empty result is an
            // error rather than a no-op.
            if (StringUtils.isEmpty(sapCode)){
                List<Company> companyList = companyMapper.selectCompanyByWorkNumAndDepartCode("1003", user.getLoginName());
                if (CollectionUtils.isEmpty(companyList)){
                    throw new CommonException("无分配供应商，无法操作");
                }
                List<String> companyCodeList = companyList.stream().map(item -> item.getCompanyCode()).collect(Collectors.toList());
                initDeliveryLicenseBySrmCode(sid,isSend,companyCodeList,2);
            }else{
                initDeliveryLicenseBySapCode(sid, isSend, sapCode,2);
            }
        }

        return "请求提交成功";
    }

    /**
     * 根据sap编码异步计算发货许可数
     */
    private void initDeliveryLicenseBySapCode(String sid, Boolean isSend, String sapCode,Integer operateType) {
        // Expands one SAP code to every SAP code of the same SRM company in two lookups: SAP to
        // SRM through the first enabled relation, then SRM back to each enabled relation. Example:
        // SAP S1 maps to SRM C1, which also holds S2, so both S1 and S2 are recalculated. Each
        // missing link throws, so an unknown code deletes and queues nothing.
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode).andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> saptempList = sapRelationService.queryAllObjByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(saptempList)) {
            String msg = String.format("根据SAP编码->%s, 反查关联为空", sapCode);
            throw new CommonException(msg);
        }
        String srmCode = saptempList.get(0).getCompanyCode();
        if (StringUtils.isEmpty(srmCode)) {
            String msg = String.format("根据SAP编码->%s, 反查SRM编码为空", sapCode);
            throw new CommonException(msg);
        }
        // Reuses the example object; clear() drops the first criteria, so the second query filters
        // by SRM code alone.
        sapRelationExample.clear();
        sapRelationExample.createCriteria().andCompanyCodeEqualTo(srmCode).andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(sapRelationList)) {
            String msg = String.format("根据SAP编码->%s, 反查另一个编码SAP为空", sapCode);
            throw new CommonException(msg);
        }
        // Relations without a SAP code are dropped so the pool task gets no empty codes from this
        // path.
        sapRelationList = sapRelationList.stream().filter(item -> StringUtils.isNotEmpty(item.getSapSupplierCode())).collect(Collectors.toList());

        List<LicenseVo> licenseVoList = new ArrayList<>();
        for (CompanySapRelation sapRelation : sapRelationList) {
            LicenseVo licenseVo = new LicenseVo();
            licenseVo.setSapCode(sapRelation.getSapSupplierCode());
            licenseVoList.add(licenseVo);
        }
        // This delete covers only rows stored under the requested SAP code, and it runs before the
        // task starts.
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        example.createCriteria().andCompanySapCodeEqualTo(sapCode);
        licenseMapper.deleteByExample(example);

        initDeliveryLicenseThreadProcess(sid, isSend, licenseVoList,operateType);
    }

    /**
     * 根据SRM编码异步计算发货许可数
     */
    private void initDeliveryLicenseBySrmCode(String sid, Boolean isSend, List<String> srmCodeList,Integer operateType) {
        // Loads every enabled relation of the given SRM codes in one query; a scope with no
        // relation at all throws before anything is deleted.
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andCompanyCodeIn(srmCodeList);
        List<CompanySapRelation> list = sapRelationService.queryAllObjByExample(sapRelationExample);
        if (CollectionUtils.isEmpty(list)) {
            String msg = String.format("根据SRM编码->%s,未找到任何SAP编码",srmCodeList.toString());
            throw new CommonException(msg);
        }

        List<LicenseVo> licenseVoList = new ArrayList<>();
        for (CompanySapRelation sapRelation : list) {
            String sapSupplierCode = sapRelation.getSapSupplierCode();

            // For each non-empty SAP code, its stored rows are deleted synchronously and the code
            // is queued, so the old figures are gone before the background recomputation begins.
            if (StringUtils.isNotEmpty(sapSupplierCode)) {
                LicenseVo licenseVo = new LicenseVo();
                licenseVo.setSapCode(sapSupplierCode);
                TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
                example.createCriteria().andCompanySapCodeEqualTo(sapSupplierCode);
                licenseMapper.deleteByExample(example);
                licenseVoList.add(licenseVo);
            }
        }
        initDeliveryLicenseThreadProcess(sid, isSend, licenseVoList,operateType);
    }


    /**
     * Returns immediately; the work runs as one task on defaultThreadPool. The task processes
     * codes one by one, and a failure for one code is logged and reported but does not stop the
     * rest. After the loop it can queue a mail task, and when a session id is given it sends the
     * user a completion tip and a refresh message.
     */
    @Override
    public void initDeliveryLicenseThreadProcess(String sid, Boolean isSend, List<LicenseVo> licenseVos,Integer operateType) {
        // An empty batch queues nothing, so no tips, mails or Redis cleanup follow.
        if (CollectionUtils.isEmpty(licenseVos)) {
            return;
        }
        String createUser = null;
        // The user is read here, before the hand-off, and the login name is captured as
        // finalCreateUser for the task; with no login user the name "system" is used.
        User user = SpringSecurityUtils.getLoginUser();
        if (user != null) {
            createUser = user.getLoginName();
        } else {
            createUser = "system";
        }

        String finalCreateUser = createUser;
        defaultThreadPool.execute(new Runnable() {
            @Override
            @Transactional(rollbackFor = Exception.class)
            public void run() {
                try {
                    long allStart = System.currentTimeMillis();
                    for (LicenseVo licenseVo : licenseVos) {
                        String sapCode = licenseVo.getSapCode();
                        // Entries without a code are skipped rather than failing the batch.
                        if (sapCode == null) {
                            continue;
                        }
                        String redisKey = null;
                        try {
                            // Gets the per-code Redis key from RedisKeyUtils before computing; if
                            // that call throws, redisKey stays null, the error is reported, and
                            // the finally block deletes nothing.
                            redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
                            long start = System.currentTimeMillis();
                            // Recalculation for the code takes two calls in this order:
                            // initDeliveryLicense, then getDeliveryLicenseBySapCode with the
                            // captured user name.
                            approvalService.initDeliveryLicense(sapCode);
                            approvalService.getDeliveryLicenseBySapCode(sapCode, finalCreateUser);
                            long end = System.currentTimeMillis();
                            logger.info("重新计算编码->{},总耗时->{}", sapCode, (end - start));
                        } catch (Exception e) {
                            // The message is logged with the stack trace and, when a session id
                            // was given, shown to the user as an error tip; the loop then moves on
                            // to the next code.
                            String msg = String.format("重新计算编码->%s失败，原因->%s", sapCode, e.getMessage());
                            logger.error(msg, e);
                            if (sid != null) {
                                wsSessionManager.showTip(user.getLoginName(), sid, "错误通知", msg);
                            }
                        } finally {
                            // The per-code key is deleted whether the calculation succeeded or
                            // failed, so the code can be recalculated later.
                            if (redisKey != null) {
                                RedisKeyUtils.getRedisTemplate().delete(redisKey);
                            }
                        }
                    }
                    long allEnd = System.currentTimeMillis();
                    logger.info("重新计算编码总耗时：-》{}", (allEnd - allStart));
                    // Mails go out from a second pool task, so the completion tip below does not
                    // wait on mail building or delivery. Codes are de-duplicated here; grouping by
                    // SRM company happens inside sendLicenseNotifyBaseSRMBySapCodeList.
                    if (CollectionUtils.isNotEmpty(licenseVos) && isSend) {
                        defaultThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<String> sapCodeList = licenseVos.stream().map(item -> item.getSapCode()).distinct().collect(Collectors.toList());
                                sendLicenseNotifyBaseSRMBySapCodeList(sapCodeList,operateType);
                            }
                        });
                    }
                    if (sid != null) {
                        // operateType 1 is the long-plan request from issueLongPlan; any other
                        // value gets the license-calculation message.
                        String content = operateType == 1 ? "你提交的发行长计划请求已完成，请到界面查看" : "你提交的发货许可运算请求已完成，请到界面查看";
                        wsSessionManager.showTip(user.getLoginName(), sid, "完成提示", content);
                        // The refresh message is sent after the completion tip, so the session
                        // gets it only once every code has been processed.
                        String refreshMsg = wsSessionManager.getData("refreshLicense", "refreshLicense");
                        wsSessionManager.sendOne(user.getLoginName(), sid, refreshMsg);
                    }
                } finally {
                    // Releases the global key set by initDeliveryLicenseByAll, recognised as a
                    // batch of exactly one entry whose code equals the init-all key. Because it
                    // sits in finally it runs even when the task throws, so a failed full run does
                    // not block later requests.
                    if (licenseVos.size() == 1 && RedisKeyUtils.getInitAllKey().equals(licenseVos.get(0).getSapCode())){
                        RedisKeyUtils.getRedisTemplate().delete(RedisKeyUtils.getRedisAllKey());
                    }
                }
            }
        });
    }


    /**
     * Sends reminder mails for every SRM code the license mapper reports as available, without
     * recalculating first; an empty list sends nothing.
     */
    @Override
    public void manuallySendReminderEmails() {
        List<String> availSrmList = licenseMapper.getAvailSrmList();
        if (CollectionUtils.isNotEmpty(availSrmList)) {
            sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
        }
    }


    /**
     * Runs the long-plan flow with operateType 1 and always requests mails (isSend true). Type 1
     * needs an existing SAP code and recalculates the codes of its SRM company; any other type
     * covers the login user's companies. Both are refused while a full recalculation holds the
     * global key.
     */
    @Override
    public void issueLongPlan(String sid, String sapCode, Integer type) {
        ValueOperations<String, String> valueOperations = RedisKeyUtils.getRedisTemplate().opsForValue();
        if (valueOperations.get(RedisKeyUtils.getRedisAllKey()) != null) {
            throw new CommonException("正在全部重新计算，无法提交请求");
        }
        if (type == 1) {
            // These checks run before initDeliveryLicenseBySapCode, which is where stored rows get
            // deleted.
            Assert.isNotBlank(sapCode, "供应商编码不能为空");
            CompanySapRelation sapRelation = sapRelationService.findBySapSupplierCode(sapCode);
            Assert.isNotNull(sapRelation, "输入的供应商sap编码不存在!");
            initDeliveryLicenseBySapCode(sid, true, sapCode,type);
        } else {
            List<Company> companyList = companyMapper.selectCompanyByWorkNumAndDepartCode("1003", SpringSecurityUtils.getLoginUser().getLoginName());
            if (CollectionUtils.isEmpty(companyList)){
                throw new CommonException("无分配供应商，无法操作");
            }
            List<String> companyCodeList = companyList.stream().map(item -> item.getCompanyCode()).collect(Collectors.toList());
            initDeliveryLicenseBySrmCode(sid,true,companyCodeList,1);
        }
    }


    /**
     * 动态计算每列的日期
     *
     * @return
     */
    private List<String> calcDynamicDate() {
        // Builds 41 dates starting tomorrow: 30 consecutive days, the next day, then 8 steps of 7
        // days and 2 steps of 30 days. Example with today as day 0: days 1 to 30, day 31, days 38,
        // 45, 52, 59, 66, 73, 80 and 87, then 117 and 147, each formatted by DateUtil.formatDate.
        List<Date> dateList = new ArrayList<>();
        Date date = DateUtil.offsetDay(DateUtil.date(), 1);
        while (dateList.size() < 30) {
            dateList.add(date);
            date = DateUtil.offsetDay(date, 1);
        }
        // When the loop ends, date already points at day 31, so it is added here and the weekly
        // steps count from it.
        dateList.add(date);
        for (int i = 0; i < 8; i++) {
            date = DateUtil.offsetDay(date, 7);
            dateList.add(date);
        }
        for (int i = 0; i < 2; i++) {
            date = DateUtil.offsetDay(date, 30);
            dateList.add(date);
        }

        List<String> dateStrList = dateList.stream().map(item -> DateUtil.formatDate(item)).collect(Collectors.toList());
        return dateStrList;

    }

    /**
     * Builds one mail per SRM company reached by the given SAP codes and sends the whole batch in
     * one call at the end. operateType 1 selects rows with a non-zero total and builds the
     * long-plan mail with an Excel attachment. Other values select rows with a positive license
     * number and build the reminder table. Companies with no matching rows or no sales addresses
     * are skipped silently.
     */
    @Override
    public void sendLicenseNotifyBaseSRMBySapCodeList(List<String> sapCodeList,Integer operateType) {
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        Map<String, String> mappingSrmAndSap = new HashMap<>();

        // sap编码为all时按全部可用SRM编码发送
        if (operateType == 2 && sapCodeList.size() == 1 && sapCodeList.stream().allMatch(code->"all".equals(code))){
            // This branch applies only to operateType 2 and returns without entering the per-code
            // loop, so it always uses the reminder format.
            List<String> availSrmList = licenseMapper.getAvailSrmList();
            if (CollectionUtils.isNotEmpty(availSrmList)) {
                sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
            }
            return;
        }

        for (String sapCode : sapCodeList) {
            CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
            sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode).andIsEnableEqualTo(Constant.YES_INT);
            List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
            // Relations without a company code are removed, so the next check also catches codes
            // whose relations all lack one.
            if (CollectionUtils.isNotEmpty(sapRelationList)) {
                sapRelationList = sapRelationList.stream().filter(item -> StringUtils.isNotEmpty(item.getCompanyCode())).collect(Collectors.toList());
            }

            // 非正常数据不发送
            if (CollectionUtils.isEmpty(sapRelationList)) {
                continue;
            }

            // Only the first remaining relation is used, both for the SRM code and for the company
            // id that finds the purchasing directors.
            CompanySapRelation sapRelation = sapRelationList.get(0);
            String srmCode = sapRelation.getCompanyCode();
            // 同一SRM编码只发送一次
            if (mappingSrmAndSap.get(srmCode) != null) {
                continue;
            }
            // The map is keyed by SRM code, and the first SAP code to reach a company wins.
            // Example: S1 and S2 both map to C1, so C1 gets one mail, built while handling S1.
            mappingSrmAndSap.put(srmCode, sapCode);

            // 仅发给销售
            List<IncludeEmailEnum> includeEmailTypeList = Arrays.asList(IncludeEmailEnum.SELL);

            // 查询可以发送的附件数据
            TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
            TAdayoDeliveryLicenseExample.Criteria criteria1 = example.createCriteria();
            criteria1.andCompanyCodeEqualTo(srmCode);
            // The filter depends on the mail type: the long plan lists any row whose total is
            // non-zero, negative totals included, while the reminder lists only rows whose license
            // number is above zero.
            if (operateType == 1) {
                criteria1.andTotalNotEqualTo(BigDecimal.ZERO);
            } else {
                criteria1.andLicenseNumGreaterThan(BigDecimal.ZERO);
            }
            List<TAdayoDeliveryLicense> licenseList = licenseMapper.selectByExample(example);

            if (CollectionUtils.isEmpty(licenseList)) {
                continue;
            }
            List<TAdayoIncludeEmail> emailList = includeEmailService.getBySrmCodeListAndTypeList(Arrays.asList(srmCode), includeEmailTypeList);
            if (CollectionUtils.isEmpty(emailList)) {
                continue;
            }
            // Addresses repeated across email records are collapsed, so each recipient appears
            // once.
            List<String> emailNoList = emailList.stream().map(item -> item.getEmail()).distinct().collect(Collectors.toList());

            List<Director> directorList = companyMapper.selectDirectorByCompanyId(Config.PUR_DEPART_CODE, sapRelation.getCompanyId());

            // Directors whose login name matches the configured name, ignoring case, are removed
            // so that person is never named as the contact; an empty setting keeps every director.
            String ignoreUser = configService.selectByKey(Config.PUR_IGNORE_KEY);
            if (StringUtils.isNotEmpty(ignoreUser)) {
                directorList = directorList.stream().filter(item -> !ignoreUser.equalsIgnoreCase(item.getLoginName())).collect(Collectors.toList());
            }
            MimeMessage mimeMessage;
            if (operateType == 1) {
                mimeMessage = createIssueLongPlanEmail(licenseList, emailNoList, directorList);
            } else {
                mimeMessage = createCommonCalcMimeMessage(licenseList, emailNoList, directorList);
            }
            mimeMessageList.add(mimeMessage);

        }
        // Nothing is sent when every code was skipped.
        if (CollectionUtils.isNotEmpty(mimeMessageList)) {
            mailUtil.sendSimpleMailAll(mimeMessageList);
        }
    }


    /**
     * 构建发行计划邮件内容
     */
    private MimeMessage createIssueLongPlanEmail(List<TAdayoDeliveryLicense> licenseList, List<String> emailNoList, List<Director> directorList) {
        // Puts the sample reply table in the body, the long-plan instructions in the tip, and the
        // license rows in an .xls attachment.
        String htmlTable = getIssueLongPlanEmailTable();
        Map<String, Object> data = new Hashtable<>();
        data.put("defaultMsg", htmlTable);
        String tip = "您好！<br/><br/>请查收附件我司最新物料需求计划及预测，请按要求及时回复！<br/>本邮件由系统发行，请不要直接回复。如有问题，请联络采购员%s，邮箱：%s，电话号码：%s <br/>谢谢合作！<br/><br/>物料需求计划及预测相关注意事项：<br/>1、计划和预测的时间跨度：177天内需求汇总成42列需求计划。1列当天的许可数+30列当天以后按天的许可数+8列按7天汇总的许可数+3列按30天汇总的许可数。<br/>2、发货在途和还未点“发货”的出货单据：42列计划中已经扣除了，这部分须跟进及时交到我司。<br/>3、星河电子采购订单以外的预测备料责任：超过我司正式订单的计划和预测，都视为预测需求，仅供贵司参考，请谨慎安排备料，确保供应。特殊物料双方有备料协议的，可按备料协议分摊消化责任；双方未签署备料协议的，我司不承担备料消化责任。参考我司需求备料时，注意我司“需求数”已经扣除了“已建单送货在途数”和“已建单未发货数”，但未扣除“订单结余”数。如“订单结余”贵司也已经备料，备料时要注意扣除“订单结余”中已经备料的数量。<br/>4、计划发行方式：我司每周五晚上19：00前更新周计划，请贵司每周五晚19：00后，自行在我司SRM系统中实时运行“发货许可数”，运行后下载计划和预测。<br/>5、预测发行方式：我司每月11号更新预测，如遇长假顺延。请贵司按此时间节拍，自行在我司SRM系统中实时运行“发货许可数”，运行后下载计划和预测。<br/>6、交货模式：请综合我司计划和采购订单，及时调整生产和备货，并按我司发货许可数在最迟到达时间前送达。延期或少交会导致损失。如有异常影响到交付，请务必至少提前一周向我司通报。如异常导致未按期达成，须及时向我司说明原因及对策。<br/>7、周计划回复要求：每周一上午须邮件回复未来21天内的计划能否达成。如计划中有非贵司物料，请及时向我司提出。不能按计划交的部分，请按下表模式在邮件正文中填写并回复给我司。如21天内计划全部可达成，请在邮件中回复“本次21天内计划可按期交”。";

        // Without a director, the contact sentence and its placeholders are removed, so no format
        // specifiers are left in the tip. Otherwise the three placeholders get the nickname, email
        // and mobile phone of the first director's user record.
        if (CollectionUtils.isEmpty(directorList)) {
            tip = StrUtil.replace(tip, "如有问题，请联络采购员%s，邮箱：%s，电话号码：%s", "");
        } else {
            Director director = directorList.get(0);
            User user = userMapper.selectByPrimaryKey(director.getId());
            tip = String.format(tip, user.getNickName(), user.getEmail(), user.getMobilePhone());
        }
        data.put("subject", "最新物料需求计划及预测发布通知！");
        data.put("tip", tip);

        // Rewrites each row's in-transit number in memory as onWayNum minus waitOnWayNum, floored
        // at zero, before the workbook is built, so the attachment shows the net figure. Example:
        // 100 in transit with 30 awaiting dispatch gives 70, and 20 with 30 gives 0. Nothing here
        // writes the rows back.
        for (TAdayoDeliveryLicense license : licenseList) {
            BigDecimal onWayNum = license.getOnWayNum().subtract(license.getWaitOnWayNum());
            onWayNum = onWayNum.compareTo(BigDecimal.ZERO) > 0 ? onWayNum : BigDecimal.ZERO;
            license.setOnWayNum(onWayNum);
        }

        // The whole workbook is held in memory and handed to the mail as a byte stream.
        ByteArrayOutputStream outputStream = getIssueEmailExcel(licenseList);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputStream.toByteArray());
        Map<String, InputStream> fileMap = new HashMap<>();
        fileMap.put("物料需求计划及预测.xls", byteArrayInputStream);

        return mailUtil.getToMailListWithFile(emailNoList, data, "TABLE_DEFAULT", fileMap);
    }

    /**
     * 构建excel流
     *
     * @param licenseList
     * @return
     */
    private ByteArrayOutputStream getIssueEmailExcel(List<TAdayoDeliveryLicense> licenseList) {
        // The workbook is written and closed before the buffer is returned, so the bytes are
        // complete. Any failure is logged and rethrown as CommonException, which propagates out of
        // the mail builder that called this method.
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            List<TitleAndModelKey> modelKeyList = createTitleAndModelKey();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, modelKeyList, licenseList, "许可数", null, 0);
            writableWorkbook.write();
            writableWorkbook.close();
            return outputStream;
        } catch (Exception e) {
            logger.error("生成excel流失败", e);
            throw new CommonException("生成excel流失败");
        }
    }

    /**
     * 创建表头和属性 key-value对应
     *
     * @return
     */
    private List<TitleAndModelKey> createTitleAndModelKey() {
        // Each entry pairs a column title with the TAdayoDeliveryLicense property it reads, and
        // list order is column order.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SRM编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "materialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("型号", "supModel"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料编码", "supplierMaterial"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "supplierMaterialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("仓管组", "loggr"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建人员", "createUser"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建日期", "createDate"));
        // lockNum is a BigDecimal, null where the calculation stored none. Value 1 shows as "有效"
        // and anything else, null too, as "无效".
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已锁定的计划", "lockNum", (ObjToStrConverter) (value, obj, index) -> value != null && ((Number) value).doubleValue() == 1 ? "有效" : "无效"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("拉动物料", "haspull"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已建单送货在途数", "onWayNum"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已建单待发货数", "waitOnWayNum"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单结余", "uncreatedOnWayNum"));
        // Dates are formatted as plain dates; a missing value leaves the cell empty.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("首日计划最迟送达时间", "latesDate", (ObjToStrConverter) (value, obj, index) -> value != null ? DateUtil.formatDate((Date) value) : ""));
        // Built directly rather than through ExcelUtils so that a default value can be set on it.
        TitleAndModelKey titleAndModelKey = new TitleAndModelKey("日期", "rowDateTitle");
        titleAndModelKey.setDefaultValue("需求数");
        titleAndModelKeys.add(titleAndModelKey);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("合计", "total"));
        // 第一列今天
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(DateUtil.formatDate(new Date()), "licenseNum"));
        // One column per date–field pair from getDynamicDate follows today's licenseNum column.
        // The dates are computed at call time, so the headers move with the day the mail is built.
        List<DateMappingVO> dynamicDateList = getDynamicDate();
        for (DateMappingVO vo : dynamicDateList) {
            titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(vo.getDate(), vo.getProp()));
        }

        return titleAndModelKeys;

    }

    /**
     * 采用反射机制，获取日期和区间映射关系
     *
     * @return
     */
    public List<DateMappingVO> getDynamicDate() {
        // Generates the same 41 dates as calcDynamicDate and pairs them, by position, with the
        // TAdayoDeliveryLicense fields whose names are d followed by one to three word characters.
        List<Date> dateList = new ArrayList<>();
        List<DateMappingVO> result = new ArrayList<>();

        Date date = DateUtil.offsetDay(DateUtil.date(), 1);
        while (dateList.size() < 30) {
            dateList.add(date);
            date = DateUtil.offsetDay(date, 1);
        }
        dateList.add(date);
        for (int i = 0; i < 8; i++) {
            date = DateUtil.offsetDay(date, 7);
            dateList.add(date);
        }
        for (int i = 0; i < 2; i++) {
            date = DateUtil.offsetDay(date, 30);
            dateList.add(date);
        }

        List<String> dateStrList = dateList.stream().map(item -> DateUtil.formatDate(item)).collect(Collectors.toList());
        // 日期与字段存在映射关系
        Field[] fields = TAdayoDeliveryLicense.class.getDeclaredFields();
        // String.matches tests the whole name, so only names of two to four characters that start
        // with d qualify. The i-th matching field, in the order getDeclaredFields returns them,
        // gets the i-th date, so the number of such fields must not exceed the 41 dates.
        List<Field> fieldList = Arrays.stream(fields).filter(field -> field.getName().matches("d\\w{1,3}")).collect(Collectors.toList());
        for (int i = 0; i < fieldList.size(); i++) {
            DateMappingVO vo = new DateMappingVO();
            vo.setDate(dateStrList.get(i));
            vo.setProp(fieldList.get(i).getName());
            result.add(vo);
        }
        return result;
    }


    private MimeMessage createCommonCalcMimeMessage(List<TAdayoDeliveryLicense> licenseList, List<String> emailNoList, List<Director> directorList) {
        // The reminder mail has the rows as an HTML table body and no attachment. Its tip names
        // the first remaining director as contact when there is one.
        String htmlTable = getEmailHtmlTable(licenseList);
        Map<String, Object> data = new Hashtable<>();
        data.put("defaultMsg", htmlTable);
        if (CollectionUtils.isEmpty(directorList)) {
            String tip = "您好！<br/>以下是星河电子催交信息，请根据下表，在最迟送达时间前，将对应货物送达星河电子的指定仓库。表中“拉动物料”，请特别留意已经送货在途、待发货单据中的物料，也必须按时交到，否则会导致停线损失。<br/>本邮件由系统发行，请不要直接回复。<br/>谢谢合作！";
            data.put("tip", tip);
        } else {
            Director director = directorList.get(0);
            User user = userMapper.selectByPrimaryKey(director.getId());
            String tip = String.format("您好！<br/>以下是星河电子催交信息，请根据下表，在最迟送达时间前，将对应货物送达星河电子的指定仓库。表中“拉动物料”，请特别留意已经送货在途、待发货单据中的物料，也必须按时交到，否则会导致停线损失。<br/>本邮件由系统发行，请不要直接回复。如有问题，请联络采购员%s，邮箱：%s，电话号码：%s  <br/>谢谢合作！", user.getNickName(), user.getEmail(), user.getMobilePhone());
            data.put("tip", tip);
        }
        data.put("subject", "催交通知");
        return mailUtil.getToMailListWithFile(emailNoList, data, "TABLE_DEFAULT", null);

    }

    /**
     * Reminder-only variant keyed directly by SRM code. For each code, rows with a positive
     * license number and sales addresses produce one mail, built the same way as
     * createCommonCalcMimeMessage. All mails go out in one batch, and codes without rows or
     * addresses are skipped.
     */
    @Override
    public void sendLicenseNotifyBaseSRMBySrmCodeList(List<String> srmCodeList) {
        List<MimeMessage> mimeMessageList = new ArrayList<>();

        for (String srmCode : srmCodeList) {
            TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
            example.createCriteria().andCompanyCodeEqualTo(srmCode).andLicenseNumGreaterThan(BigDecimal.ZERO);
            List<TAdayoDeliveryLicense> licenseList = licenseMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(licenseList)) {
                continue;
            }
            List<TAdayoIncludeEmail> emailList = includeEmailService.getBySrmCodeListAndTypeList(Arrays.asList(srmCode), Arrays.asList(IncludeEmailEnum.SELL));
            if (CollectionUtils.isEmpty(emailList)) {
                continue;
            }
            List<String> emailNoList = emailList.stream().map(item -> item.getEmail()).distinct().collect(Collectors.toList());

            // Here the company is looked up by SRM code, whereas the SAP-code path takes the
            // company id from the relation.
            Company company = companyService.getCompanyBySrmCode(srmCode);
            List<Director> directorList = companyMapper.selectDirectorByCompanyId(Config.PUR_DEPART_CODE, company.getId());
            String ignoreUser = configService.selectByKey(Config.PUR_IGNORE_KEY);
            if (StringUtils.isNotEmpty(ignoreUser)) {
                directorList = directorList.stream().filter(item -> !ignoreUser.equalsIgnoreCase(item.getLoginName())).collect(Collectors.toList());
            }
            String htmlTable = getEmailHtmlTable(licenseList);
            Map<String, Object> data = new Hashtable<>();
            data.put("defaultMsg", htmlTable);
            if (CollectionUtils.isEmpty(directorList)) {
                String tip = "您好！<br/>以下是星河电子催交信息，请根据下表，在最迟送达时间前，将对应货物送达星河电子的指定仓库。表中“拉动物料”，请特别留意已经送货在途、待发货单据中的物料，也必须按时交到，否则会导致停线损失。<br/>本邮件由系统发行，请不要直接回复。<br/>谢谢合作！";
                data.put("tip", tip);
            } else {
                Director director = directorList.get(0);
                User user = userMapper.selectByPrimaryKey(director.getId());
                String tip = String.format("您好！<br/>以下是星河电子催交信息，请根据下表，在最迟送达时间前，将对应货物送达星河电子的指定仓库。表中“拉动物料”，请特别留意已经送货在途、待发货单据中的物料，也必须按时交到，否则会导致停线损失。<br/>本邮件由系统发行，请不要直接回复。如有问题，请联络采购员%s，邮箱：%s，电话号码：%s  <br/>谢谢合作！", user.getNickName(), user.getEmail(), user.getMobilePhone());
                data.put("tip", tip);
            }
            data.put("subject", "催交通知");
            MimeMessage mimeMessage = mailUtil.getToMailListWithFile(emailNoList, data, "TABLE_DEFAULT", null);
            mimeMessageList.add(mimeMessage);
        }
        if (CollectionUtils.isNotEmpty(mimeMessageList)) {
            mailUtil.sendSimpleMailAll(mimeMessageList);
        }
    }

    /**
     * Starts a recalculation of every supplier. Steps run in this order: the role check, a refusal
     * if any per-supplier key holds a value, then setIfAbsent on the global key. Only the caller
     * that sets the key deletes every stored license row and queues the single init-all entry.
     */
    @Override
    public String initDeliveryLicenseByAll(String sid, Boolean isSend) {
        ValueOperations<String, String> valueOperations = RedisKeyUtils.getRedisTemplate().opsForValue();
        Boolean flag = configService.isLeaderOrAdmin();
        if (!flag) {
            throw new CommonException("非领导角色无法操作");
        }
        Set<String> keys = RedisKeyUtils.getAllCalDeliveryLicenseRedisKey();
        // The values found under the per-supplier keys are listed in the error message.
        List<String> stringList = valueOperations.multiGet(keys);
        if (CollectionUtils.isNotEmpty(stringList)) {
            String msg = String.format("供应商->%s操作中", JSONObject.toJSONString(stringList));
            throw new CommonException(msg);
        }
        // setIfAbsent is atomic, so among concurrent callers only one gets true; the pool task's
        // finally block removes the key.
        if (!valueOperations.setIfAbsent(RedisKeyUtils.getRedisAllKey(), RedisKeyUtils.getRedisAllKey())) {
            throw new CommonException("正在全部重新计算,请勿重复提交请求");
        }
        LicenseVo licenseVo = new LicenseVo();
        // The init-all key also serves as the code of this single entry. The pool task passes it
        // to the approval service and uses it in its finally block to recognise the full run.
        licenseVo.setSapCode(RedisKeyUtils.getInitAllKey());

        // An example with no criteria matches every row, so all stored licenses are deleted before
        // the task runs.
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        licenseMapper.deleteByExample(example);

        initDeliveryLicenseThreadProcess(sid, isSend, Arrays.asList(licenseVo),2);
        return "请求提交成功";

    }

    /**
     * Synchronously refreshes the license of one material for one SAP code. It then copies the
     * figures of the first row from selectLockByExample onto the given item and returns that same
     * item. When no row exists the item comes back unchanged. The supplier and material checks run
     * first, so nothing is refreshed for an unknown SAP code, a missing company or an empty
     * material code.
     */
    @Override
    public MaterialItem queryApprovalInfoByMaterialCodeAndSapCode(MaterialItem materialItem, String type, String sapCode) {
        CompanySapRelation bySapSupplierCode = sapRelationService.findBySapSupplierCode(sapCode);
        if (bySapSupplierCode == null) {
            throw new CommonException("无法获取当前供应商");
        }
        Company company = companyService.queryObjById(bySapSupplierCode.getCompanyId());
        if (null== company){
            throw new CommonException("无法获取当前供应商");
        }
        String materialCode = materialItem.getMaterialCode();
        if (StringUtils.isEmpty(materialCode)) {
            throw new CommonException("物料编码为空，无法获取许可数信息");
        }

        approvalService.refreshLicenseBySapCodeAndMaterialCode(sapCode, materialCode);

        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria().andMaterialCodeEqualTo(materialCode).andCompanySapCodeEqualTo(sapCode);
        List<LicenseLockVo> licenseLockVoList = licenseMapper.selectLockByExample(licenseExample);
        if (CollectionUtils.isNotEmpty(licenseLockVoList)) {
            LicenseLockVo lockVo = licenseLockVoList.get(0);
            materialItem.setAwaitUse(lockVo.getAwaitUseNum());
            materialItem.setLossAmount(lockVo.getLossNum());
            materialItem.setOnWayNum(lockVo.getOnWayNum());
            materialItem.setAllowCreateNum(lockVo.getAllowCreateNum());
            materialItem.setLockNum(lockVo.getLockNum());
            materialItem.setComputeLicenseNum(lockVo.getComputeLicenseNum());
            materialItem.setCreateDeliveryNum(lockVo.getCreateDeliveryNum());
            materialItem.setAwaitDeliveryNum(lockVo.getAwaitDeliveryNum());
            materialItem.setAdviceNum(lockVo.getAdviceNum());
        }
        return materialItem;
    }

    private String getIssueLongPlanEmailTable() {
        // Builds the example reply table that the long-plan tip asks suppliers to follow: four
        // columns, one filled sample row and one blank row.
        List<String> colName = new ArrayList<>();
        colName.add("料号");
        colName.add("供应商初步确认交期");
        colName.add("XHE确认最迟需求时间");
        colName.add("供应商再次确认");
        List<List<String>> data = new ArrayList<>();
        List<String> row1 = new ArrayList<>();
        row1.add("1238400xxxxxx");
        row1.add("6/26需求的600，因我司原材料不良，须延到6/28才能交到，后续可按期");
        row1.add("");
        row1.add("");
        data.add(row1);
        List<String> row2 = new ArrayList<>();
        // The blank row holds spaces, leaving an empty line for the supplier's own reply.
        row2.add("   ");
        row2.add("   ");
        row2.add("   ");
        row2.add("   ");
        data.add(row2);
        return mailUtil.getSimpleTableHtml(colName, data);
    }

    /**
     * 获取邮件表格
     *
     * @param list
     * @return
     */
    private String getEmailHtmlTable(List<TAdayoDeliveryLicense> list) {
        // Returns null on an empty list; both callers check for rows first, so on their paths the
        // mail body is always a table.
        if (CollectionUtils.isEmpty(list)) {
            logger.error("[发货许可提醒]数据集为空，无法获取邮件表格");
            return null;
        }

        List<String> colName = new ArrayList<>();
        colName.add("物料编码");
        colName.add("物料名称");
        colName.add("拉动物料");
        colName.add("送货在途数");
        colName.add("送货待发货");
        colName.add("许可数");
        colName.add("最迟送达时间");
        colName.add("供应商物料号");
        colName.add("型号");
        colName.add("仓管组");
        colName.add("创建时间");

        List<List<String>> data = new ArrayList<>();
        DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (TAdayoDeliveryLicense license : list) {
            List<String> item = new ArrayList<>();
            item.add(license.getMaterialCode());
            item.add(license.getMaterialName());
            // haspull 1 shows as yes and any other value as no; the comparison unboxes, so the
            // field must be set.
            item.add(license.getHaspull() == 1 ? "是" : "否");

            // 在途数-待发货为大于0的数据
            if (license.getOnWayNum() != null) {
                // Same net in-transit rule as the long-plan attachment, floored at zero: 100 in
                // transit with 30 waiting shows 70. A null in-transit value leaves the cell empty.
                BigDecimal onWayNum = license.getOnWayNum().subtract(license.getWaitOnWayNum());
                onWayNum = onWayNum.compareTo(BigDecimal.ZERO) > 0 ? onWayNum : BigDecimal.ZERO;
                item.add(onWayNum.toString());
            } else {
                item.add("");
            }


            item.add(license.getWaitOnWayNum() == null ? "" : license.getWaitOnWayNum().toString());
            // licenseNum is printed without a null check; both callers pass only rows filtered to
            // a license number above zero.
            item.add(license.getLicenseNum().toString());
            // The latest arrival date uses yyyy-MM-dd, and the creation time uses the default
            // format of DateXUtils.
            item.add(license.getLatesDate() == null ? "" : DateXUtils.format(license.getLatesDate(), DATE_TIME_FORMATTER));
            item.add(license.getSupplierMaterial() == null ? "" : license.getSupplierMaterial());
            item.add(license.getSupModel() == null ? "" : license.getSupModel());
            item.add(license.getLoggr() == null ? "" : license.getLoggr());
            item.add(license.getCreateDate() == null ? "" : DateXUtils.format(license.getCreateDate()));
            data.add(item);
        }
        return mailUtil.getSimpleTableHtml(colName, data);
    }
}
