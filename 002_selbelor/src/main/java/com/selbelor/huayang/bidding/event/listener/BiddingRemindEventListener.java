/*
 * Schedules reminders for a bidding as delayed MQ messages: one for its deadline and one for its
 * begin date. Both are sent to "Ex.LazyExchange" with routing key "lazy.bidding". The delay is the
 * time left until that moment. Both times are converted in the system default zone and compared
 * with one shared "now". A moment that is not still in the future publishes nothing, so an event
 * can yield zero, one or two messages.
 */
package com.selbelor.huayang.bidding.event.listener;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.event.BiddingRemindEvent;
import com.selbelor.base.core.event.BaseListener;
import com.selbelor.huayang.bidding.pojo.BiddingRemindMsg;
import com.selbelor.huayang.cms.mq.service.PublisherService;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 招投标信息事件推送延迟消息MQ
 */
@Component
public class BiddingRemindEventListener implements BaseListener<BiddingRemindEvent> {

    private static final Logger LOGGER = LoggerFactory.getLogger(BiddingRemindEventListener.class);

    @Autowired
    PublisherService publisherService;

    @Override
    public void onApplicationEvent(BiddingRemindEvent event) {
        LOGGER.info("推送消息到应标结束时间提醒到MQ...");
        BiddingHeader biddingHeader = event.getBiddingHeader();
        Date deadLine = biddingHeader.getBiddingDeadline();
        LocalDateTime localDeadLine = deadLine.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        // A single "now" is taken once and used for both checks, so both delays are measured from
        // the same instant.
        LocalDateTime localDateTime = LocalDateTime.now(ZoneId.systemDefault());
        if (localDeadLine.isAfter(localDateTime)) {
            Duration duration = Duration.between(localDateTime, localDeadLine);
            // Duration.getSeconds drops the sub-second part before the conversion to milliseconds.
            // For example, 90.7 s left becomes a delay of 90000 ms.
            long delay = duration.getSeconds() * 1000;
            // The message carries the deadline type, the header id, the bidding number and the
            // deadline itself, so the consumer can reload the header by id.
            BiddingRemindMsg msg = new BiddingRemindMsg(BiddingRemindMsg.BiddingRemindTypeEum.STATUS_DEADLINE.getType(),biddingHeader.getId(),
                    biddingHeader.getBiddingNo(), biddingHeader.getBiddingDeadline());
            publisherService.publishLazyMsg(msg, delay, "Ex.LazyExchange", "lazy.bidding");
        }

        LOGGER.info("推送消息到竞标开始时间提醒到MQ...");
        Date endDate = biddingHeader.getBiddingBegindate();
        // The same local variable is reused for the begin date, which is compared against the
        // "now" taken earlier.
        localDeadLine = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        if (localDeadLine.isAfter(localDateTime)) {
            Duration duration = Duration.between(localDateTime, localDeadLine);
            long delay = duration.getSeconds() * 1000;
            // This second message uses the STATUS_ENDDATE type code and carries the begin date as
            // its time.
            BiddingRemindMsg msg = new BiddingRemindMsg(BiddingRemindMsg.BiddingRemindTypeEum.STATUS_ENDDATE.getType(),biddingHeader.getId(),
                    biddingHeader.getBiddingNo(), biddingHeader.getBiddingBegindate());
            publisherService.publishLazyMsg(msg, delay, "Ex.LazyExchange", "lazy.bidding");
        }
    }
}
