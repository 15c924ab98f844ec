/*
 * Runs each inquiry command inside one Spring transaction and hands the command this invoker. The
 * command then reaches its data only through the injected services that the getters expose. A
 * caller builds a Command, passes it to invoke, and gets back whatever execute returns;
 * SupViewDetailCommand is one such command. The services are Spring-injected fields, so an invoker
 * made with new rather than taken from the container returns null from every getter.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.MaterielParityService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.TemplateConfService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs inquiry commands, each in one transaction, and gives them (and the screens) the services they
 * work through.
 */
@Component
public class InquiryCommandInvoker {

    private static final Logger LOGGER = LoggerFactory.getLogger(InquiryCommandInvoker.class);

    /** one operation on inquiries, returning T */
    public interface Command<T> {
        T execute(InquiryCommandInvoker invoker);
    }

    @Resource
    private InquirySupOrderService inquirySupOrderService;

    @Resource
    private TemplateConfService templateConfService;

    @Resource
    private OrderItemM001Service orderItemM001Service;

    @Resource
    private InquiryBusiConditionService inquiryBusiConditionService;

    @Resource
    private InquiryQuoteLadderService inquiryQuoteLadderService;

    @Resource
    private MaterielParityService materielParityService;

    /**
     * Any Exception thrown out of execute marks the transaction for rollback, whether the
     * exception is checked or unchecked.
     */
    @Transactional(rollbackFor = Exception.class)
    public <T> T invoke(Command<T> command) {
        // The simple class name is logged, and that name is empty for an anonymous Command class.
        LOGGER.debug("执行询价命令 {}", command.getClass().getSimpleName());
        return command.execute(this);
    }

    public InquirySupOrderService getInquirySupOrderService() {
        return inquirySupOrderService;
    }

    public TemplateConfService getTemplateConfService() {
        return templateConfService;
    }

    public OrderItemM001Service getOrderItemM001Service() {
        return orderItemM001Service;
    }

    public InquiryBusiConditionService getInquiryBusiConditionService() {
        return inquiryBusiConditionService;
    }

    public InquiryQuoteLadderService getInquiryQuoteLadderService() {
        return inquiryQuoteLadderService;
    }

    public MaterielParityService getMaterielParityService() {
        return materielParityService;
    }
}
