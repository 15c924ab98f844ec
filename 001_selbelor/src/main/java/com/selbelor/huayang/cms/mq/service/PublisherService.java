package com.selbelor.huayang.cms.mq.service;

/**
 * Delayed publishing takes the delay in milliseconds; immediate publishing goes straight to the
 * given exchange and routing key.
 */
public interface PublisherService {
    /**
     * 发布rabbitMq消息 (延迟队列)
     * @param msg 消息内容，任意格式
     * @param delayMills 延迟时间
     * @param exchangeName 交换机名称
     * @param routingKey 路由键
     */
    void publishLazyMsg(Object msg , long delayMills , String exchangeName , String routingKey);

    /**
     * 发布rabbitMq消息 （普通队列，立即发送)
     * @param msg 消息内容，任意格式
     * @param exchangeName 交换机名称
     * @param routingKey 路由键
     */
    void publishMsg(Object msg, String exchangeName, String routingKey);
}
