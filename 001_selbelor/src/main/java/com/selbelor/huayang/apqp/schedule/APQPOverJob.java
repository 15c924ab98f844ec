/*
 * Sends APQP reminder mail for enabled head records whose status is neither 0 nor 1. execute keeps
 * only heads whose processDate lists at least one step dated before today, replaces that field
 * with an HTML list of the overdue steps, and mails each head under APQP_MAIL_SUP_OVER with the
 * flag true. executeWeek mails every matching head under APQP_MAIL_SUP_WEEK with the flag false,
 * without any date check. Each run builds one MessageSend, hands it to
 * apqpHeadService.sendOverSendMail for each head, and closes it after the loop.
 */
package com.selbelor.huayang.apqp.schedule;

import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.huayang.apqp.dao.APQPHeadMapper;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.service.APQPHeadService;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class APQPOverJob {

    protected static Logger LOGGER = LoggerFactory.getLogger(APQPOverJob.class);


    @Resource
    private APQPHeadMapper apqpHeadMapper;
    @Resource
    private APQPHeadService apqpHeadService;


    public void execute() {
        LOGGER.info("apqp定时发送逾期提醒开始，开始时间-->{}", new Date());
        APQPHeadDOExample apqpHeadDOExample = new APQPHeadDOExample();
        apqpHeadDOExample.createCriteria().andIsEnableEqualTo(Short.valueOf("1"))
                .andStatusNotIn(Arrays.asList(Short.valueOf("0"), Short.valueOf("1")));
        List<APQPHeadDO> apqpHeadDOList = apqpHeadMapper.selectByExample(apqpHeadDOExample);
        // An empty result passes this check but adds nothing, so no MessageSend is created.
        if (apqpHeadDOList != null) {
            //逾期项目
            List<APQPHeadDO> overApqpHeadDOList = new ArrayList<>();
            //遍历
            for (APQPHeadDO apqpHeadDO : apqpHeadDOList) {

                // StringUtils.isEmpty is true for both null and an empty string, and such heads
                // are logged and left out of the reminder.
                if (StringUtils.isEmpty(apqpHeadDO.getProcessDate())) {
                    LOGGER.error("apqp逾期提醒日期不存在，id-->{}", apqpHeadDO.getId());
                    continue;
                }
                // Each comma-separated entry is expected in the form name=yyyy-MM-dd. An entry
                // with no '=' or with more than one splits into a length other than 2 and is only
                // logged, while the other entries are still checked.
                String[] list = apqpHeadDO.getProcessDate().split(",");
                List<String> results = new ArrayList<>();
                for (String item : list) {
                    String[] dateTemp = item.split("=");
                    if (dateTemp.length != 2) {
                        LOGGER.error("apqp完成时间日期错误，id-->{}", apqpHeadDO.getId());
                    } else {
                        // Only the date part is trimmed. A date not in yyyy-MM-dd form makes
                        // LocalDate.parse throw DateTimeParseException, which nothing here
                        // catches, so the run stops before any mail is sent.
                        LocalDate localDate = LocalDate.parse(dateTemp[1].trim(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        // The comparison is strictly before today, so a step due today does not
                        // count as overdue yet.
                        if (localDate.isBefore(LocalDate.now())) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(dateTemp[0]).append("完成时间").append(":").append(dateTemp[1]).append("<br/>");
                            results.add(stringBuffer.toString());
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(results)) {
                    StringBuffer result = new StringBuffer();
                    for (String item : results) {
                        result.append(item);
                    }
                    // The overdue lines replace processDate on this in-memory record only, so
                    // sendOverSendMail sees just the overdue steps, and this method makes no
                    // update call to store the change.
                    apqpHeadDO.setProcessDate(result.toString());
                    overApqpHeadDOList.add(apqpHeadDO);
                }
                // This runs once per head, so it logs the running count of overdue heads so far,
                // not a final total.
                LOGGER.info("apqp定时发送逾期提醒个数:，结束时间-->{}", overApqpHeadDOList.size());
            }

            //发送消息
            if (CollectionUtils.isNotEmpty(overApqpHeadDOList)) {
                MessageSendConfig sendConfig = new MessageSendConfig();
                sendConfig.setCompanyCode("50000000");
                sendConfig.setBusinessTypeCode("APQP_MAIL_SUP_OVER");
                sendConfig.setSenderId("systemDefaultSender");
                sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
                MessageSend messageSend = new MessageSend(sendConfig);
                for (int i = 0; i < overApqpHeadDOList.size(); i++) {
                    apqpHeadService.sendOverSendMail(messageSend, overApqpHeadDOList.get(i), "APQP_MAIL_SUP_OVER", true);
                }
                messageSend.close();

                LOGGER.info("apqp定时发送逾期提醒结束，结束时间-->{}", new Date());
            }
        }
    }

    /**
     * apqp每周提醒
     */
    public void executeWeek() {

        LOGGER.info("apqp每周定时发送提醒开始，开始时间-->{}", new Date());
        APQPHeadDOExample apqpHeadDOExample = new APQPHeadDOExample();
        apqpHeadDOExample.createCriteria().andIsEnableEqualTo(Short.valueOf("1"))
                .andStatusNotIn(Arrays.asList(Short.valueOf("0"), Short.valueOf("1")));
        List<APQPHeadDO> apqpHeadDOList = apqpHeadMapper.selectByExample(apqpHeadDOExample);
        if (apqpHeadDOList != null) {

            //发送消息
            MessageSendConfig sendConfig = new MessageSendConfig();
            sendConfig.setCompanyCode("50000000");
            sendConfig.setBusinessTypeCode("APQP_MAIL_SUP_WEEK");
            sendConfig.setSenderId("systemDefaultSender");
            sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
            MessageSend messageSend = new MessageSend(sendConfig);
            for (int i = 0; i < apqpHeadDOList.size(); i++) {
                apqpHeadService.sendOverSendMail(messageSend, apqpHeadDOList.get(i), "APQP_MAIL_SUP_WEEK", false);
            }
            messageSend.close();
        }

        LOGGER.info("apqp每周定时发送提醒结束，结束时间-->{}", new Date());
    }
}
