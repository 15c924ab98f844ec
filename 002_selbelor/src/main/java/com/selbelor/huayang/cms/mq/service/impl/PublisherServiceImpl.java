/*
 * Sends objects to RabbitMQ exchanges through the shared RabbitTemplate, either right away or with
 * a delay. publishLazyMsg registers the confirm and return callbacks and drops over-large delays.
 * It then marks the message persistent, sets an x-delay header and sends it with correlation data
 * built from the object's toString. publishMsg sends with the template's defaults and no extra
 * headers. Both callbacks only print to standard output.
 */
package com.selbelor.huayang.cms.mq.service.impl;

import com.selbelor.huayang.cms.mq.service.PublisherService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageDeliveryMode;
import org.springframework.amqp.core.MessagePostProcessor;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublisherServiceImpl implements PublisherService {

    private final static Logger logger = LoggerFactory.getLogger(PublisherServiceImpl.class);

    /**
     * Formats the send times written to the log and the time printed by the return callback.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    @Autowired
    RabbitTemplate rabbitTemplate;

    /**
     * When the broker acknowledges, the printed id is the object's toString that publishLazyMsg
     * set as correlation data.
     */
    final RabbitTemplate.ConfirmCallback confirmCallback = new RabbitTemplate.ConfirmCallback() {
        @Override
        public void confirm(CorrelationData correlationData, boolean ack, String cause) {
            if (ack) {
                System.out.println("发送成功" + correlationData.getId());
            } else {
                System.out.println("发送失败："+cause);
            }
        }
    };

    /**
     * Called when the broker hands back a message it could not route, printing the body, reply
     * code, exchange, routing key and correlation header.
     */
    final RabbitTemplate.ReturnCallback returnsCallback = new RabbitTemplate.ReturnCallback() {
        @Override
        public void returnedMessage(Message message, int replyCode, String replyText, String exchangeName, String routingKey) {
            System.out.println("消息被退回:"+new String(message.getBody()));
            System.out.println("返回码："+replyCode);
            System.out.println("消息退回原因："+replyText);
            System.out.println("交换机："+exchangeName);
            System.out.println("路由："+routingKey);
            System.out.println("获得消费者全局唯一标签："+message.getMessageProperties().getHeaders().get("spring_returned_message_correlation"));
            System.out.println("队列收到消息，执行业务处理代码......");
            System.out.println(sdf.format(new Date()));
        }
    };

    @Override
    public void publishLazyMsg(Object object, long delay,String exchange,String routingkey) {
        logger.info("推送延迟消息,发送时间："+sdf.format(new Date()));
        //设定ACK确认
        CorrelationData correlationData = new CorrelationData(object.toString());

        // The callbacks are set on the injected template, so they apply to everything sent through
        // that template, not only this message.
        rabbitTemplate.setConfirmCallback(confirmCallback);
        rabbitTemplate.setReturnCallback(returnsCallback);
        // A delay above 4294967296 (2^32) ends the call with an info log: nothing is sent and no
        // exception is thrown.
        if(delay > 4294967296L){
            logger.info("推送延迟消息,延迟时间超过最大值,抛弃");
            return;
        }
        // The post-processor runs after the object is converted to a Message and before it is
        // sent, so the headers below go onto the outgoing message.
        rabbitTemplate.convertAndSend(exchange, routingkey, object, new MessagePostProcessor() {
            @Override
            public Message postProcessMessage(Message message) throws AmqpException {
                System.out.println(routingkey);
                message.getMessageProperties().setDeliveryMode(MessageDeliveryMode.PERSISTENT);
                // The x-delay header carries the delay value unchanged.
                message.getMessageProperties().setHeader("x-delay", delay);
                return message;
            }
        }, correlationData);
    }

    @Override
    public void publishMsg(Object object,String exchange,String routingkey) {
        logger.info("推送消息,发送时间："+sdf.format(new Date()));
        // No correlation data and no post-processor: the message goes out immediately with the
        // template's default properties.
        rabbitTemplate.convertAndSend(exchange, routingkey, object);
    }

}
