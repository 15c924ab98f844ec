/*
 * Finds PPAP head records whose status is not 1 and mails suppliers about them in two passes.
 * execute sends an overdue notice for heads whose submit date has passed. executeWeek sends a
 * reminder for heads whose submit date is still ahead. Each pass builds one MessageSend with the
 * company code, business type, sender and HIGH level, and calls PPAPHeadService.sendOverSendMail
 * once per matching head. It then closes the sender.
 */
package com.selbelor.huayang.ppap.schedule;

import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.ppap.dao.PPAPHeadMapper;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;
import com.selbelor.huayang.ppap.service.PPAPHeadService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PPAPOverJob {
    protected static Logger LOGGER = LoggerFactory.getLogger(PPAPOverJob.class);

    @Resource
    private PPAPHeadMapper ppapHeadMapper;

    @Resource
    private PPAPHeadService ppapHeadService;

    public void execute() {
        LOGGER.info("PPAP定时发送逾期提醒开始，开始时间-->{}", new Date());
        PPAPHeadDOExample ppapHeadDOExample = new PPAPHeadDOExample();
        // Only heads with a status other than 1 are fetched; the date filter is then applied in
        // memory.
        ppapHeadDOExample.createCriteria().andStatusNotEqualTo(1L);
        List<PPAPHeadDO> ppapHeadDOList = ppapHeadMapper.selectByExample(ppapHeadDOExample);
        if (ppapHeadDOList != null) {
            // Overdue means the submit date is strictly before the current time, and heads with no
            // submit date are skipped. A head due at exactly the current millisecond matches
            // neither this filter nor the weekly one.
            List<PPAPHeadDO> overPpapHeadDOList = ppapHeadDOList.stream().
                    filter(ppapHeadDO -> ppapHeadDO.getPpapSubDate() != null && ppapHeadDO.getPpapSubDate().before(new Date())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(overPpapHeadDOList)) {
                // One sender serves the whole batch and is closed after the loop, so every mail in
                // a run shares this company code, business type and level.
                MessageSendConfig sendConfig = new MessageSendConfig();
                sendConfig.setCompanyCode("50000000");
                sendConfig.setBusinessTypeCode("PPAP_MAIL_SUP_OVER");
                sendConfig.setSenderId("systemDefaultSender");
                sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
                MessageSend messageSend = new MessageSend(sendConfig);
                for (PPAPHeadDO item : overPpapHeadDOList) {
                    // This passes the same business type as the config, with true; the weekly run
                    // passes false.
                    ppapHeadService.sendOverSendMail(messageSend, item, "PPAP_MAIL_SUP_OVER", true);
                }
                messageSend.close();
                // The end message is logged only when at least one overdue head was found. A null
                // or empty result ends the method quietly after the start log.
                LOGGER.info("PPAP定时发送逾期提醒结束，结束时间-->{}", new Date());
            }
        }
    }

    public void executeWeek() {
        LOGGER.info("PPAP每周定时发送提醒开始，开始时间-->{}", new Date());
        PPAPHeadDOExample ppapHeadDOExample = new PPAPHeadDOExample();
        ppapHeadDOExample.createCriteria().andStatusNotEqualTo(1L);
        List<PPAPHeadDO> ppapHeadDOList = ppapHeadMapper.selectByExample(ppapHeadDOExample);
        if (ppapHeadDOList != null) {
            // Here the submit date must be strictly after now, so these heads are not yet due, the
            // opposite of execute.
            List<PPAPHeadDO> afterPpapHeadDOList = ppapHeadDOList.stream().
                    filter(ppapHeadDO -> ppapHeadDO.getPpapSubDate() != null && ppapHeadDO.getPpapSubDate().after(new Date())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(afterPpapHeadDOList)) {
                MessageSendConfig sendConfig = new MessageSendConfig();
                sendConfig.setCompanyCode("50000000");
                sendConfig.setBusinessTypeCode("PPAP_MAIL_SUP_WEEK");
                sendConfig.setSenderId("systemDefaultSender");
                sendConfig.setMsgLevel(MessageLevelEnum.HIGH);
                MessageSend messageSend = new MessageSend(sendConfig);
                for (PPAPHeadDO item : afterPpapHeadDOList) {
                    // Passing false separates this reminder from the overdue call in execute,
                    // which passes true.
                    ppapHeadService.sendOverSendMail(messageSend, item, "PPAP_MAIL_SUP_WEEK", false);
                }
                messageSend.close();
                LOGGER.info("PPAP每周定时发送逾期提醒结束，结束时间-->{}", new Date());
            }
        }
    }
}
