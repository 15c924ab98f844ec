/*
 * Builds one weekly HTML summary mail of PPAP records and sends it. execute loads every PPAP head
 * whose status is neither 0 nor 1, sorts the records by SQE name and renders one table row per
 * record. While doing so it collects, as recipients, the SQE user ids of each record's supplier
 * company. Users holding the leader or supervisor role are copied. The finished table is put into
 * the mail data under defaultMsg, turned into a message by MailUtil with the PPAP_WEEK_MAIL code,
 * and sent as a single message.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;
import com.selbelor.huayang.ppap.service.PPAPHeadService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description PPAP周报：汇总PPAP清单并发送邮件给SQE，抄送领导和主管
 */
@Component
public class PPAPWeekJob {

    private static Logger LOGGER = LoggerFactory.getLogger(PPAPWeekJob.class);

    @Resource
    PPAPHeadService ppapHeadService;

    @Resource
    public UserService userService;

    @Resource
    private ImMailService mailService;

    @Resource
    private CompanyAuthService companyAuthService;

    /**
     * Supplies the users with the leader or supervisor role who are copied on the mail.
     */
    @Resource
    private QualityUserConfigSevice configSevice;

    @Autowired
    public MailUtil mailUtil;

    /**
     * Any exception from the query, the role lookup, the per-row SQE lookup or the mail send ends
     * the run with nothing sent. Only date formatting errors are caught, and only for the row they
     * occur in.
     */
    public void execute() throws InterruptedException {
        LOGGER.info("===========PPAP周报开始执行===========");
        PPAPHeadDOExample example = new PPAPHeadDOExample();
        PPAPHeadDOExample.Criteria criteria = example.createCriteria();
        // Only records whose status is outside 0 and 1 are reported.
        criteria.andStatusNotIn(Arrays.asList(1L, 0L));
        List<PPAPHeadDO> data = ppapHeadService.queryAllObjByExample(example);
        List<Director> directorList = configSevice.getDataByRoleCodeList(Arrays.asList("leader","supervisor"));
        // Stays null, not an empty list, when no leader or supervisor is found, and is passed to
        // MailUtil that way.
        List<String> ccerList = null;
        if(!CollectionUtils.isEmpty(directorList)){
            ccerList = directorList.stream().map(item -> item.getId()).collect(Collectors.toList());
        }
        // Rows for the same SQE end up next to each other, and records without an SQE come first.
        // For example, SQE values null, B, A come out as null, A, B.
        data = data.stream().sorted(Comparator.comparing(PPAPHeadDO::getSqe, Comparator.nullsFirst(Comparator.naturalOrder()))).collect(Collectors.toList());
        // Holds the recipient ids for the whole mail, filled while the rows are built.
        List<String> userIdList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<b style=\"color:red;\">");
        stringBuilder.append("【周提醒】PPAP清单（黄色进行中、红色到期未启动、绿色完成、白色未开始）,汇总清单如下：");
        stringBuilder.append("</b></br>");
        stringBuilder.append("<table border=\"1\"; cellspacing=\"0\">");
        stringBuilder.append("<tr><th>项目名称</th><th>SRM编码</th><th>SAP编码</th><th>供应商</th><th>物料类型</th><th>零件编码</th><th>零件名称</th>");
        stringBuilder.append("<th>PPAP样品数量</th><th>PPAP提交等级</th><th>PPAP提交到期时间</th><th>进展说明</th><th>SQE</th></tr>");

        // Created for each run, so the formatter is not shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < data.size(); i++) {
                PPAPHeadDO ppapHeadDO = data.get(i);
                ppapHeadDO.getSqeId();
                List<Director> sqes = companyAuthService.getSqeByCompanyId(ppapHeadDO.getCompanyId());
                if(!CollectionUtils.isEmpty(sqes)){
                    for(int j = 0; j < sqes.size(); j++) {
                        // The SQEs are looked up once per row, so a supplier that appears in
                        // several records is queried several times. The contains check keeps each
                        // id in the list once, and blank ids are skipped.
                        if(!StringUtils.isEmpty(sqes.get(j).getId()) && !userIdList.contains(sqes.get(j).getId())){
                            userIdList.add(sqes.get(j).getId());
                        }
                    }
                }
                stringBuilder.append("<tr><td>" + StringEscapeUtils.escapeHtml4(ppapHeadDO.getProjectName()) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(ppapHeadDO.getCompanyCode()) + "</td>");
                // defaultString turns a null field into an empty cell rather than the text null.
                // escapeHtml4 keeps characters such as < or & in field text from breaking the
                // table markup.
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getCompanySapCode(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getCompanyName(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getCompanyMaterialType(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getComponentNo(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getComponentName(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getPpapSampleNum(), "")) + "</td>");
                // The submission level is stored as a code and shown by its name from the
                // PPAPLevel dictionary.
                DicGroupItem dicItem = DicUtils.getDicGroupItemByCode("PPAPLevel", ppapHeadDO.getPpapSubLevel());
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(dicItem.getName()) + "</td>");
                try {
                    // The cell colour follows the legend in the heading: status 2 is yellow (in
                    // progress), 0 is red (due but not started), 1 is green (done), and 100 gets
                    // no background, matching white (not started).
                    if ("2".equals(ppapHeadDO.getPpapSubDateStatus())) {
                        stringBuilder.append("<td style=\"background:yellow;\">" + sdf.format(ppapHeadDO.getPpapSubDate()) + "</td>");
                    } else if ("0".equals(ppapHeadDO.getPpapSubDateStatus())) {
                        stringBuilder.append("<td style=\"background:red;\">" + sdf.format(ppapHeadDO.getPpapSubDate()) + "</td>");
                    } else if ("1".equals(ppapHeadDO.getPpapSubDateStatus())) {
                        stringBuilder.append("<td style=\"background:green;\">" + sdf.format(ppapHeadDO.getPpapSubDate()) + "</td>");
                    } else if ("100".equals(ppapHeadDO.getPpapSubDateStatus())) {
                        stringBuilder.append("<td>" + sdf.format(ppapHeadDO.getPpapSubDate()) + "</td>");
                    }
                } catch (Exception e) {
                    // Each cell string is fully built before append, so a failed format, such as a
                    // null due date, adds nothing partial. An empty cell is added instead so the
                    // later columns stay in place.
                    stringBuilder.append("<td></td>");
                }
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getProcessExplain(), "")) + "</td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(StringUtils.defaultString(ppapHeadDO.getSqe(), "")) + "</td>");
                stringBuilder.append("</tr>");
            }
            stringBuilder.append("</table>");
            Map<String, Object> dataMail = new Hashtable<>();
            LOGGER.debug("数据结果-->{},发送userId->{}", stringBuilder.toString(), userIdList);
            dataMail.put("defaultMsg", stringBuilder.toString());
            // One message carries the whole table, so every collected SQE receives all rows, not
            // only the rows of their own suppliers.
            MimeMessage mimeMessage = mailUtil.getToUserIdMail(userIdList, ccerList, dataMail, "PPAP_WEEK_MAIL");
            List<MimeMessage> mimeMessages = Arrays.asList(mimeMessage);
            mailService.sendSimpleMailAll(mimeMessages);
        LOGGER.info("===========PPAP周报开始执行===========");
    }
}
