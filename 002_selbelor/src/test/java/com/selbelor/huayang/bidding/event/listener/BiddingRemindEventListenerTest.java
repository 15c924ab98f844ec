/*
 * Checks that publishing a BiddingRemindEvent schedules a reminder message that only reaches
 * RabbitmqConfig.LAZY_QUEUE once its date has come. The test finds the listener container on that
 * queue and stops it so the message stays in the queue and can be counted through AmqpAdmin. It
 * then publishes the event and polls the queue's message count. It reads the message back with
 * RabbitTemplate, and in a finally block empties the queue and restarts the container.
 */
package com.selbelor.huayang.bidding.event.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.event.BiddingRemindEvent;
import com.selbelor.huayang.bidding.pojo.BiddingRemindMsg;
import com.selbelor.huayang.cms.config.RabbitmqConfig;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.MessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;

/**
 * A published bidding schedules its reminders on the delayed exchange: the reminder of a date
 * still ahead reaches MQ.LazyQueue when that date comes, one of a date gone by is not sent.
 */
@SpringBootTest
@AutoConfigureMockMvc
class BiddingRemindEventListenerTest {

    @Resource
    private ApplicationEventPublisher publisher;
    @Resource
    private RabbitListenerEndpointRegistry registry;
    @Resource
    private AmqpAdmin amqpAdmin;
    @Resource
    private RabbitTemplate rabbitTemplate;

    /** the container of RemindMessageListener, which would take the reminder at once */
    private MessageListenerContainer remindContainer() {
        // Walks every registered listener container and returns the first one whose queue names
        // include LAZY_QUEUE; the cast assumes each container is an
        // AbstractMessageListenerContainer.
        for (MessageListenerContainer container : registry.getListenerContainers()) {
            if (Arrays.asList(((AbstractMessageListenerContainer) container).getQueueNames()).contains(RabbitmqConfig.LAZY_QUEUE)) {
                return container;
            }
        }
        // Reached when no registered container listens on the queue, so the test fails before it
        // publishes anything.
        throw new IllegalStateException("no listener on " + RabbitmqConfig.LAZY_QUEUE);
    }

    private int queued() {
        // The message count comes from the queue properties map under
        // RabbitAdmin.QUEUE_MESSAGE_COUNT, which counts ready messages only.
        return (Integer) amqpAdmin.getQueueProperties(RabbitmqConfig.LAZY_QUEUE).get(RabbitAdmin.QUEUE_MESSAGE_COUNT);
    }

    @Test
    void theReminderOfTheBeginDateArrivesWhenItComes() throws Exception {
        MessageListenerContainer container = remindContainer();
        // The listener is stopped first; while it runs it would consume the reminder as soon as it
        // arrived, and the count would never leave 0.
        container.stop();
        try {
            // Emptying the queue first keeps messages left by earlier runs out of the counts
            // below.
            amqpAdmin.purgeQueue(RabbitmqConfig.LAZY_QUEUE, false);
            BiddingHeader header = new BiddingHeader();
            header.setId("W7-bidding");
            header.setBiddingNo("W7-B1");
            // The deadline lies a minute in the past, so the test expects no second message for
            // it: the count below must be exactly 1.
            header.setBiddingDeadline(new Date(System.currentTimeMillis() - 60_000));
            header.setBiddingBegindate(new Date(System.currentTimeMillis() + 3_000));
            publisher.publishEvent(new BiddingRemindEvent(header));

            // One second in, the begin date (3 s ahead) has not come, so the queue must still be
            // empty; a message here would mean the delay was ignored.
            Thread.sleep(1_000);
            assertEquals(0, queued());
            // Polls every 200 ms for up to 10 s until the delayed message lands, e.g. about 2 s
            // more after the first check.
            long until = System.currentTimeMillis() + 10_000;
            while (queued() == 0 && System.currentTimeMillis() < until) {
                Thread.sleep(200);
            }
            assertEquals(1, queued());
            BiddingRemindMsg msg = (BiddingRemindMsg) rabbitTemplate.receiveAndConvert(RabbitmqConfig.LAZY_QUEUE);
            // The delivered message must carry the STATUS_ENDDATE type and the header's id.
            assertEquals(BiddingRemindMsg.BiddingRemindTypeEum.STATUS_ENDDATE.getType(), msg.getType());
            assertEquals("W7-bidding", msg.getId());
        } finally {
            // Emptying the queue and restarting the container sit in finally, so a failed
            // assertion still leaves the listener running for other tests.
            amqpAdmin.purgeQueue(RabbitmqConfig.LAZY_QUEUE, false);
            container.start();
        }
    }
}
