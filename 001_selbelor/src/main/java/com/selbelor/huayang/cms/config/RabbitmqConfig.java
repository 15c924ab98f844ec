/*
 * Spring configuration that declares a delayed-message exchange, a durable queue and the binding
 * between them, plus the listener container factory and RabbitTemplate. One Jackson JSON converter
 * bean is shared by the sending template and the listener factory, so messages go out and come in
 * as JSON. Listeners run with manual acknowledgement.
 */
package com.selbelor.huayang.cms.config;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.CustomExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.RabbitListenerContainerFactory;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitmqConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(RabbitmqConfig.class);

    /**
     *  延时队列
     */
    public static final String LAZY_EXCHANGE = "Ex.LazyExchange";
    public static final String LAZY_QUEUE = "MQ.LazyQueue";
    public static final String LAZY_KEY = "lazy.bidding";

    /**
     * 延时队列交换机
     */
    @Bean(value = "lazyExchange")
    public CustomExchange lazyExchange() {
        Map<String, Object> args = new HashMap<>();
        // x-delayed-message is the exchange type of the RabbitMQ delayed message plugin, so the
        // broker needs that plugin; x-delayed-type makes it route like a direct exchange once a
        // message's delay has passed.
        args.put("x-delayed-type", "direct");
        // Durable and not auto-deleted, so the exchange survives broker restarts and stays when no
        // queue is bound.
        return new CustomExchange(LAZY_EXCHANGE, "x-delayed-message", true, false,args);
    }

    @Bean("lazyQueue")
    public Queue lazyQueue() {
        // Durable, so the queue survives a broker restart.
        return new Queue(LAZY_QUEUE, true);
    }

    @Bean("lazyBinding")
    public Binding lazyBinding(@Autowired @Qualifier("lazyExchange") CustomExchange lazyExchange,
                               @Autowired @Qualifier("lazyQueue") Queue lazyQueue) {
        // With direct routing, only messages published with routing key lazy.bidding reach the
        // lazy queue.
        return BindingBuilder.bind(lazyQueue).to(lazyExchange).with(LAZY_KEY).noargs();
    }

    @Bean
    public RabbitListenerContainerFactory<?> rabbitListenerContainerFactory(
            @Autowired ConnectionFactory connectionFactory,
            @Autowired @Qualifier("rabbitmqJSONConverter") Jackson2JsonMessageConverter producerJackson2MessageConverter) {
        SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory);
        factory.setMessageConverter(producerJackson2MessageConverter);
        // Each listener must ack or nack itself; unacknowledged messages are redelivered once
        // their channel closes.
        factory.setAcknowledgeMode(AcknowledgeMode.MANUAL);
        LOGGER.info("RABBITMQ host:[{}]",connectionFactory.getHost());
        LOGGER.info("RABBITMQ port:[{}]",connectionFactory.getPort());
        LOGGER.info("RABBITMQ user:[{}]",connectionFactory.getUsername());
        return factory;
    }

    @Bean
    public RabbitTemplate rabbitTemplate(
            @Autowired ConnectionFactory connectionFactory,
            @Autowired @Qualifier("rabbitmqJSONConverter") Jackson2JsonMessageConverter producerJackson2MessageConverter) {
        final RabbitTemplate rabbitTemplate = new RabbitTemplate(connectionFactory);
        rabbitTemplate.setMessageConverter(producerJackson2MessageConverter);
        return rabbitTemplate;
    }

    /**
     * Named bean that both methods above inject by qualifier.
     */
    @Bean("rabbitmqJSONConverter")
    public Jackson2JsonMessageConverter producerJackson2MessageConverter() {
        return new Jackson2JsonMessageConverter();
    }

}
