/*
 * Sends the monthly 4M reminder mails. execute() works out last month's 4M report date, loads the
 * reports stored with exactly that date and collects mails for the items of the first one:
 * creation reminders for items in status 1 or 3, SQE reminders for items in status 2.
 * FourMItemService builds the messages and ImMailService sends them together. When no report has
 * that date, only an error is logged.
 */
package com.selbelor.huayang.fourM.schedule;

import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.huayang.fourM.dao.TBaseFourMDao;
import com.selbelor.huayang.fourM.dao.TBaseFourMItemDao;
import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.entity.TBaseFourMExample;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.entity.TBaseFourMItemExample;
import com.selbelor.huayang.fourM.service.FourMItemService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FourMSendMailJob {
    protected Logger logger = LoggerFactory.getLogger(FourMSendMailJob.class);

    @Resource
    private FourMItemService fourMItemService;
    @Resource
    private TBaseFourMDao tBaseFourMDao;
    @Resource
    private TBaseFourMItemDao tBaseFourMItemDao;

    @Resource
    private ImMailService iMailService;

    public void execute() {
        logger.info("[4M]每月2号-4号填写完成提醒");
        TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
        LocalDateTime localDate = LocalDateTime.now();
        localDate = localDate.minusMonths(1);
        // The date is set to the 1st at 08:00:00.000 so the equality match below can hit the
        // stored report date. A run on the 3rd of a month at 15:20 gives the 1st of the previous
        // month at 08:00.
        localDate = localDate.withDayOfMonth(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        // The system time zone turns this local time into an instant, so the match depends on the
        // server's zone.
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zdt = localDate.atZone(zoneId);
        Date month = Date.from(zdt.toInstant());

        tBaseFourMExample.createCriteria().andFourMDateEqualTo(month);
        List<TBaseFourM> tBaseFourMList = tBaseFourMDao.selectByExample(tBaseFourMExample);
        if (tBaseFourMList.size() > 0) {
            TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
            // If several reports share the date, only the first one's items are read.
            tBaseFourMItemExample.createCriteria().andParentIdEqualTo(tBaseFourMList.get(0).getId());

            List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);
            List<MimeMessage> mimeMessageList = new ArrayList<>();
            tBaseFourMItems.stream().forEach(item -> {
                // Status 1 or 3 gets one creation reminder, and a null result from the service is
                // skipped.
                if (item.getStatus().shortValue() == 1 || item.getStatus().shortValue() == 3) {
                    MimeMessage mimeMessage = fourMItemService.getCreateMail(item.getId());
                    if (mimeMessage != null) {
                        mimeMessageList.add(mimeMessage);
                    }
                }
                // Status 2 can yield several SQE messages. Any other status adds nothing.
                if(item.getStatus().shortValue() == 2){
                    List<MimeMessage>  mimeMessages = fourMItemService.getMailSQE(item.getId());
                    if(!CollectionUtils.isEmpty(mimeMessages)){
                        mimeMessageList.addAll(mimeMessages);
                    }
                }
            });

            // All messages go out in one batch after the loop, even when the list is empty.
            iMailService.sendSimpleMailAll(mimeMessageList);
        } else {
            logger.error("{} 4m报表未创建成功", month);
        }
    }
}
