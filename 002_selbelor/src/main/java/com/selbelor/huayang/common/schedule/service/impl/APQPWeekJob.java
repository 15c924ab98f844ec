/*
 * Weekly job that emails APQP status tables. It loads enabled APQP head rows whose status is
 * neither 0 nor 1 and groups them by version. For each version it builds one HTML table sorted by
 * SQE, with one colour-coded column per process stage. That table goes to every SQE of the
 * companies in the group, with users in the leader and supervisor roles copied. The column headers
 * come from the first row of each group, so every row of a version must list the same stages in
 * the same order in both processDate and processDateStatus.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.service.APQPHeadService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.util.HtmlUtils;

@Component
public class APQPWeekJob {

    private static Logger LOGGER = LoggerFactory.getLogger(APQPWeekJob.class);

    @Resource
    APQPHeadService apqpHeadService;

    @Resource
    public UserService userService;
    @Resource
    private ImMailService mailService;

    @Resource
    private CompanyAuthService companyAuthService;

    @Autowired
    public MailUtil mailUtil;

    @Resource
    private QualityUserConfigSevice configSevice;

    public void execute() throws InterruptedException {
        LOGGER.info("===========APQP周报开始执行===========");
        APQPHeadDOExample example = new APQPHeadDOExample();
        APQPHeadDOExample.Criteria criteria = example.createCriteria();
        criteria.andIsEnableEqualTo((short) 1);
        criteria.andStatusNotIn(Arrays.asList(new Short[]{(short) 1, (short) 0}));
        List<APQPHeadDO> data = apqpHeadService.queryAllObjByExample(example);
        //按照版本分类
        Map<String,List<APQPHeadDO>> map = data.stream().collect(Collectors.groupingBy(APQPHeadDO::getVersion));
        Set<Map.Entry<String, List<APQPHeadDO>>> set = map.entrySet();
        Iterator<Map.Entry<String, List<APQPHeadDO>>> iterator = set.iterator();
        // The copy list is built once and shared by every version's mail. It stays null when no
        // leaders or supervisors are configured.
        List<Director> directorList = configSevice.getDataByRoleCodeList(Arrays.asList("leader","supervisor"));
        List<String> ccerList = null;
        if (!CollectionUtils.isEmpty(directorList)) {
            ccerList = directorList.stream().map(item->{return item.getId();}).collect(Collectors.toList());
        }
        while (iterator.hasNext()) {
            Map.Entry<String, List<APQPHeadDO>> entry = iterator.next();
            List<APQPHeadDO> apqpHeadDOS = entry.getValue();
            //按SQE排序
            apqpHeadDOS = apqpHeadDOS.stream().sorted(Comparator.comparing(APQPHeadDO::getSqe, Comparator.nullsFirst(Comparator.naturalOrder()))).collect(Collectors.toList());
            List<String> userIdList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<b style=\"color:red;\">");
            stringBuilder.append("【周提醒】APQP清单（黄色进行中、红色到期未启动、绿色完成、白色未开始）,汇总清单如下：");
            stringBuilder.append("</b></br>");
            stringBuilder.append("<table border=\"1\"; cellspacing=\"0\">");
            stringBuilder.append("<tr><th>项目名称</th><th>SRM编码</th><th>SAP编码</th><th>供应商</th><th>物料类型</th><th>物料编码</th><th>进展说明</th><th>SQE</th>");
            // processDate is a comma-separated list of name=value pairs. The names from the first
            // row become the stage headers, so "p1=d1,p2=d2" yields the headers p1 and p2.
            String processDateStr = apqpHeadDOS.get(0).getProcessDate();
            String[] processArr = processDateStr.split(",");
            for (int i = 0; i < processArr.length; i++) {
                String[] processKV = processArr[i].split("=");
                stringBuilder.append("<th>"+escapeHtml(processKV[0])+"</th>");
            }
            stringBuilder.append("</tr>");
            for (int i = 0; i < apqpHeadDOS.size(); i++) {
                APQPHeadDO apqpHeadDO = apqpHeadDOS.get(i);
                apqpHeadDO.getSqeId();
                // The recipients are the SQEs of each row's company, collected once per group.
                // Blank ids and ids already in the list are skipped.
                List<Director> sqes = companyAuthService.getSqeByCompanyId(apqpHeadDO.getCompanyId());
                if (!CollectionUtils.isEmpty(sqes)) {
                    for (int j = 0; j < sqes.size(); j++) {
                        if (!StringUtils.isEmpty(sqes.get(j).getId()) && !userIdList.contains(sqes.get(j).getId())) {
                            userIdList.add(sqes.get(j).getId());
                        }
                    }
                }
                stringBuilder.append("<tr><td>"+escapeHtml(apqpHeadDO.getProjectName())+"</td>");
                stringBuilder.append("<td>"+escapeHtml(apqpHeadDO.getCompanyCode())+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getCompanySapCode(),""))+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getCompanyName(),""))+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getCompanyMaterialType(),""))+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getComponentNo(),""))+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getProcessExplain(),""))+"</td>");
                stringBuilder.append("<td>"+ escapeHtml(StringUtils.defaultString(apqpHeadDO.getSqe(),""))+"</td>");
                // Stage values and their colour codes are matched by position. For processDate
                // "p1=d1,p2=d2" and processDateStatus "p1=2,p2=100", the row gets a yellow cell d1
                // and a plain cell d2. A status list shorter than the date list throws
                // ArrayIndexOutOfBoundsException.
                String processDate = apqpHeadDO.getProcessDate();
                String[] process = processDate.split(",");

                String processDateColorStr = apqpHeadDO.getProcessDateStatus();
                String[] processColorArr = processDateColorStr.split(",");
                for (int k = 0; k < process.length; k++) {
                    String[] processKV = process[k].split("=");
                    String[] processColorKV = processColorArr[k].split("=");
                    // Only the codes 2, 0, 1 and 100 produce a cell. Any other code appends
                    // nothing for that stage.
                    if ("2".equals(processColorKV[1])) {            //黄色-进行中
                        stringBuilder.append("<td style=\"background:yellow;\">"+escapeHtml(processKV[1])+"</td>");
                    } else if ("0".equals(processColorKV[1])) {     //红色-到期未启动
                        stringBuilder.append("<td style=\"background:red;\">"+escapeHtml(processKV[1])+"</td>");
                    } else if ("1".equals(processColorKV[1])) {     //绿色-完成
                        stringBuilder.append("<td style=\"background:green;\">"+escapeHtml(processKV[1])+"</td>");
                    } else if ("100".equals(processColorKV[1])) {   //白色-未开始
                        stringBuilder.append("<td>"+escapeHtml(processKV[1])+"</td>");
                    }

                }
                stringBuilder.append("</tr>");
            }
            stringBuilder.append("</table>");
            Map<String,Object> dataMail = new Hashtable<>();
            LOGGER.debug("数据结果-->{},发送userId->{}",stringBuilder.toString(),userIdList);
            dataMail.put("defaultMsg", stringBuilder.toString());
            // The HTML goes into the "APQP_WEEK_MAIL" template under "defaultMsg". Hashtable
            // rejects null values, and the built string is never null.
            MimeMessage mimeMessage = mailUtil.getToUserIdMail(userIdList, ccerList, dataMail, "APQP_WEEK_MAIL");
            List<MimeMessage> mimeMessages = Arrays.asList(mimeMessage);
            // One mail is sent per version inside the loop. An exception in a later group stops
            // the job, but mails for earlier groups are already sent.
            mailService.sendSimpleMailAll(mimeMessages);
        }
        LOGGER.info("===========APQP周报结束执行===========");
    }

    /**
     * String.valueOf turns null into the text "null", so null fields not wrapped in defaultString
     * show as "null". htmlEscape then escapes markup characters, so "A&B" becomes "A&amp;B".
     */
    private static String escapeHtml(String value) {
        return HtmlUtils.htmlEscape(String.valueOf(value));
    }
}
