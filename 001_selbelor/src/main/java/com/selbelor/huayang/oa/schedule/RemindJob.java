/*
 * Emails reminders that list suppliers lacking an assigned owner in three departments. remind
 * loads supplier relations for three role codes. For each supplier it looks up directors under the
 * SDD, PMC and IQC codes, drops ignored login names, and adds the supplier to that department's
 * list when none remain. getEmailHtmlTable turns each non-empty list into an HTML table.
 * getMimeMessage or getMimeMessageWithCCList wraps that table in one message for fixed recipients.
 * All built messages are sent in a single batch call.
 */
package com.selbelor.huayang.oa.schedule;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RemindJob {

    private static Logger logger = LoggerFactory.getLogger(RemindJob.class);


    /**
     * These role codes are passed to getCompanyByRoleCode, so only suppliers holding one of these
     * roles are checked.
     */
    private static List<String> SUP_ROLE_ENUM = Arrays.asList("qualified", "bounded", "no_certification");
    /**
     * Directors with these login names do not count as owners. A supplier whose only SDD directors
     * are in this list is still reported. The PMC and IQC lists below work the same way.
     */
    private static List<String> IGNORE_SDD_MEMBER = Arrays.asList("u1001", "u1002", "u1003", "u1004");
    private static List<String> IGNORE_PMC_MEMBER = Arrays.asList("u1005");
    private static List<String> IGNORE_IQC_MEMBER = Arrays.asList("u1006", "u1007");
    /**
     * The ignored login names are repeated inside each tip text, so changing an ignore list leaves
     * the matching tip unchanged.
     */
    private static String IQC_TIP = "以下供应商未分配IQC担当(忽略u1006赵甲、u1007钱乙),请及时处理，避免影响OA不良事件建单";
    private static String PMC_TIP = "以下供应商未分配PMC担当(忽略u1005周丙),请及时处理，避免影响OA不良事件建单";

    private static String PDD_TIP = "以下供应商未分配SDD担当(忽略u1001吴丁、u1002郑戊、u1003冯己、u1004陈庚),请及时处理，避免影响OA不良事件建单";

    /**
     * These recipient login names are resolved to user ids in the message builders. A name with no
     * matching user is silently left out.
     */
    private static List<String> SEND_SDD_MEMBER = Arrays.asList("u1001", "u1002");
    private static List<String> SEND_PMC_MEMBER = Arrays.asList("u1008", "u1004");
    private static List<String> SEND_IQC_MEMBER = Arrays.asList("u1006", "u1009");
    /**
     * These users are copied on the IQC mail only, and only when remind sets flag.
     */
    private static List<String> CC_USER = Arrays.asList("u1001", "u1002");
    /**
     * Director type codes passed to selectDirectorByCompanyId, one for each department.
     */
    private static String SDD_CODE = "1002";
    private static String PMC_CODE = "1003";
    private static String IQC_CODE = "1004";

    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanySapRelationMapper companySapRelationMapper;
    @Resource
    private UserService userService;
    @Resource
    private MailUtil mailUtil;
    @Autowired
    private ImMailService mailService;

    public void remind() {
        logger.info("[供应商担当缺少]开始发送邮件提醒");

        List<CompanySapRelation> companySapRelationList = companySapRelationMapper.getCompanyByRoleCode(SUP_ROLE_ENUM);
        // With no suppliers for these roles the method returns before building any mail, so
        // nothing is sent.
        if (CollectionUtils.isEmpty(companySapRelationList)) {
            logger.error("根据角色编码->{},未查询到供应商数据", SUP_ROLE_ENUM);
            return;
        }
        List<CompanySapRelation> SupDevCompanyList = new ArrayList<>();
        List<CompanySapRelation> PurDevCompanyList = new ArrayList<>();
        List<CompanySapRelation> QualityDevCompanyList = new ArrayList<>();
        //品质部缺担当的供应商中有未设置1级产品分类的,标记为true，IQC邮件需抄送CC_USER
        Boolean flag = false;
        for (CompanySapRelation companySapRelation : companySapRelationList) {
            // Each supplier costs three director queries, so N suppliers mean 3N database calls.
            // The result is streamed without a null check, so the mapper must return an empty list
            // when nothing matches.
            List<Director> sddUserList = companyMapper.selectDirectorByCompanyId(SDD_CODE, companySapRelation.getCompanyId());
            sddUserList = sddUserList.stream().filter(item -> !IGNORE_SDD_MEMBER.contains(item.getLoginName())).collect(Collectors.toList());
            // Example: if a supplier's only SDD directors are u1001 and u1003, the filter leaves
            // an empty list and the supplier joins SupDevCompanyList. A supplier can land in none,
            // some or all three lists.
            if (CollectionUtils.isEmpty(sddUserList)) {
                SupDevCompanyList.add(companySapRelation);
            }
            List<Director> pmcUserList = companyMapper.selectDirectorByCompanyId(PMC_CODE, companySapRelation.getCompanyId());
            pmcUserList = pmcUserList.stream().filter(item -> !IGNORE_PMC_MEMBER.contains(item.getLoginName())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(pmcUserList)) {
                PurDevCompanyList.add(companySapRelation);
            }
            List<Director> iqcUserList = companyMapper.selectDirectorByCompanyId(IQC_CODE, companySapRelation.getCompanyId());
            iqcUserList = iqcUserList.stream().filter(item -> !IGNORE_IQC_MEMBER.contains(item.getLoginName())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(iqcUserList)) {
                QualityDevCompanyList.add(companySapRelation);
                //检查1级产品分类是否为空
                if (StringUtils.isEmpty(companySapRelation.getProductTypeFirst())) {
                    flag = true;
                }
            }
        }
        List<MimeMessage> mimeMessageList = new ArrayList<>();
        logger.info("[供应商担当缺少]开始处理部品质量部，数量->{}", QualityDevCompanyList.size());
        //IQC
        String QualityDevHtmlTable = getEmailHtmlTable(QualityDevCompanyList);
        MimeMessage IQCMimeMessage;
        // One IQC-lacking supplier without a first-level product type is enough to add the CC_USER
        // copy.
        if (flag) {
            IQCMimeMessage = getMimeMessageWithCCList(QualityDevHtmlTable, SEND_IQC_MEMBER, CC_USER, IQC_TIP);
        } else {
            IQCMimeMessage = getMimeMessage(QualityDevHtmlTable, SEND_IQC_MEMBER, IQC_TIP);
        }

        if (IQCMimeMessage != null) {
            mimeMessageList.add(IQCMimeMessage);
        }

        //PMC
        logger.info("[供应商担当缺少]开始处理采购课，数量->{}", PurDevCompanyList.size());
        String PurDevHtmlTable = getEmailHtmlTable(PurDevCompanyList);
        MimeMessage PMCMimeMessage = getMimeMessage(PurDevHtmlTable, SEND_PMC_MEMBER, PMC_TIP);

        if (PMCMimeMessage != null) {
            mimeMessageList.add(PMCMimeMessage);
        }

        //SDD
        logger.info("[供应商担当缺少]开始处理供应商发展部，数量->{}", SupDevCompanyList.size());
        String SupDevHtmlTable = getEmailHtmlTable(SupDevCompanyList);
        MimeMessage SDDMimeMessage = getMimeMessage(SupDevHtmlTable, SEND_SDD_MEMBER, PDD_TIP);

        if (SDDMimeMessage != null) {
            mimeMessageList.add(SDDMimeMessage);
        }
        // Mail goes out only when at least one department produced a message, and all messages go
        // in one call.
        if (!CollectionUtils.isEmpty(mimeMessageList)) {
            mailService.sendSimpleMailAll(mimeMessageList);
        }
        logger.info("[供应商担当缺少]结束发送邮件提醒");
    }

    /**
     * Looks up the users whose login names are in sendUser and collects their ids. It puts the
     * table under defaultMsg, the tip and a fixed subject into the data map, then builds the mail
     * with template key TABLE_DEFAULT. It returns null when the table is null or no user matches,
     * so callers must check the result.
     */
    private MimeMessage getMimeMessage(String htmlTable, List<String> sendUser, String tip) {
        if (htmlTable == null) {
            return null;
        }
        UserExample userExample = new UserExample();
        userExample.createCriteria().andLoginNameIn(sendUser);
        List<User> users = userService.queryAllObjByExample(userExample);
        if (!CollectionUtils.isEmpty(users)) {
            List<String> userIds = users.stream().map(User::getId).collect(Collectors.toList());
            Map<String,Object> userData = new HashMap<>();
            userData.put("defaultMsg",htmlTable);
            userData.put("tip",tip);
            userData.put("subject","SRM供应商担当未分配提醒");

            MimeMessage userMimeMessage = mailUtil.getToUserIdMail(userIds, userData, "TABLE_DEFAULT");
            return userMimeMessage;
        }
        return null;
    }

    /**
     * Works like getMimeMessage but also resolves ccUser to ids. If no cc user matches, ccUserIds
     * stays null and is passed along as is. The mail is still built as long as at least one send
     * user exists.
     */
    private MimeMessage getMimeMessageWithCCList(String htmlTable, List<String> sendUser, List<String> ccUser, String tip) {
        if (htmlTable == null) {
            return null;
        }
        UserExample userExample = new UserExample();
        userExample.createCriteria().andLoginNameIn(sendUser);
        List<User> sendUserList = userService.queryAllObjByExample(userExample);

        // Resetting the example makes the second query filter on ccUser alone instead of reusing
        // the send-user criteria.
        userExample.clear();
        userExample.createCriteria().andLoginNameIn(ccUser);
        List<User> ccUserList = userService.queryAllObjByExample(userExample);
        List<String> ccUserIds = null;
        if (!CollectionUtils.isEmpty(ccUserList)) {
            ccUserIds = ccUserList.stream().map(User::getId).collect(Collectors.toList());
        }

        if (!CollectionUtils.isEmpty(sendUserList)) {
            List<String> sendUserIds = sendUserList.stream().map(User::getId).collect(Collectors.toList());
            Map<String,Object> userData = new HashMap<>();
            userData.put("defaultMsg",htmlTable);
            userData.put("tip",tip);
            userData.put("subject","SRM供应商担当未分配提醒");

            MimeMessage userMimeMessage = mailUtil.getToUserIdMail(sendUserIds,ccUserIds, userData, "TABLE_DEFAULT");
            return userMimeMessage;
        }
        return null;
    }

    /**
     * Returns null rather than an empty table for an empty list, and the callers rely on that null
     * to skip the mail. Each supplier becomes one row of six cells in the same order as colName.
     */
    private String getEmailHtmlTable(List<CompanySapRelation> list) {
        if (CollectionUtils.isEmpty(list)) {
            logger.error("[担当未分配]数据集为空，无法获取邮件表格");
            return null;
        }
        List<String> colName = new ArrayList<>();
        colName.add("供应商名称");
        colName.add("供应商SRM编码");
        colName.add("供应商SAP编码");
        colName.add("供应商状态");
        colName.add("产品大类1");
        colName.add("产品大类2");

        List<List<String>> data = new ArrayList<>();
        for (CompanySapRelation companySapRelation : list) {
            List<String> item = new ArrayList<>();
            item.add(companySapRelation.getCompanyFullName());
            item.add(companySapRelation.getCompanyCode());
            item.add(companySapRelation.getSapSupplierCode());
            item.add(companySapRelation.getPartnerRoleName());
            String productTypeFirstDesc = companySapRelation.getProductTypeFirstDesc();
            // Missing product-type descriptions become empty strings. Name, codes and role name
            // are passed through unchanged.
            if (productTypeFirstDesc == null) {
                productTypeFirstDesc = "";
            }
            item.add(productTypeFirstDesc);
            String productTypeSecondDesc = companySapRelation.getProductTypeSecondDesc();
            if (productTypeSecondDesc == null) {
                productTypeSecondDesc = "";
            }
            item.add(productTypeSecondDesc);
            data.add(item);
        }
        return mailUtil.getSimpleTableHtml(colName, data);
    }

}
