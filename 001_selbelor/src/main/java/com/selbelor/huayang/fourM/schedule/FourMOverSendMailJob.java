/*
 * Collects reminder mails for the previous month's 4M report and sends them together. It builds
 * that month's date the same way as FourMCreateJob and loads the report with that fourMDate, then
 * its items. It then asks FourMItemService for messages chosen by each item's status and hands the
 * gathered list to the mail service in one call.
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
public class FourMOverSendMailJob {

    protected Logger logger = LoggerFactory.getLogger(FourMOverSendMailJob.class);

    @Resource
    private FourMItemService fourMItemService;

    @Resource
    private TBaseFourMDao tBaseFourMDao;

    @Resource
    private TBaseFourMItemDao tBaseFourMItemDao;

    @Resource
    private ImMailService iMailService;


    public void execute() {
        logger.info("[4M]每月5号直至单据完结4M逾期提醒");
        TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
        LocalDateTime localDate = LocalDateTime.now();
        localDate= localDate.minusMonths(1L);
        // The report is matched by equality on fourMDate, so this value must equal the stored date
        // to the millisecond; it is built the same way as in FourMCreateJob.
        localDate = localDate.withDayOfMonth(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zdt = localDate.atZone(zoneId);
        Date month = Date.from(zdt.toInstant());
        tBaseFourMExample.createCriteria().andFourMDateEqualTo(month);
        List<TBaseFourM> tBaseFourMList = tBaseFourMDao.selectByExample(tBaseFourMExample);
        // If more than one report shares the date, only the first one returned is used.
        if(tBaseFourMList.size() > 0) {

            TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
            tBaseFourMItemExample.createCriteria().andParentIdEqualTo(tBaseFourMList.get(0).getId());
            List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);
            List<MimeMessage> mimeMessageList = new ArrayList<>();
            tBaseFourMItems.stream().forEach(item ->{
                // Status 1 or 3 yields at most one overdue message per item; a null result is
                // skipped.
                if(item.getStatus().shortValue() == 1 || item.getStatus().shortValue() == 3) {
                    MimeMessage mimeMessage = fourMItemService.getMailOver(item.getId());
                    if(mimeMessage != null) {
                        mimeMessageList.add(mimeMessage);
                    }
                }
                // Status 2 yields a list of SQE messages that are all added; any other status adds
                // nothing.
                if(item.getStatus().shortValue() == 2) {
                    List<MimeMessage> mimeMessages = fourMItemService.getMailSQE(item.getId());
                    if(!CollectionUtils.isEmpty(mimeMessages)) {
                        mimeMessageList.addAll(mimeMessages);
                    }
                }
            });

            // Called even when no item produced a message, in which case the list passed is empty.
            iMailService.sendSimpleMailAll(mimeMessageList);
        }else {
            // Reached only when no report exists for that month.
            logger.error("{} 4m报表提醒未发现逾期项", month);
        }
    }
}
