/*
 * Consumes delayed reminder messages from "MQ.LazyQueue" and notifies the users of each supplier
 * company taking part in the bidding. For each message it acknowledges delivery and reloads the
 * bidding header by the id in the message. It then finds the suppliers registered under that
 * header's bidding number and maps the message type to a business type code. Finally it sends one
 * high-level platform message per user of each supplier company.
 */
package com.selbelor.huayang.bidding.event.listener;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.bidding.service.BiddingSupplierService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.huayang.bidding.pojo.BiddingRemindMsg;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.stereotype.Component;

/**
 * @Description 延迟消息MQ队列消费者，发送消息提醒给供应商用户
 */
@Component
@RabbitListener(queues = "MQ.LazyQueue")
public class RemindMessageListener {

    private static Logger LOGGER = LoggerFactory.getLogger(RemindMessageListener.class);

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    @Resource
    BiddingHeaderService biddingHeaderService;
    @Resource
    BiddingSupplierService biddingSupplierService;
    @Resource
    CompanyUserRefService companyUserRefService;

    @RabbitHandler
    public void sendMessage(BiddingRemindMsg biddingRemindMsg, Message message, Channel channel) throws IOException, TimeoutException {
        // The acknowledgement is sent before any lookup or sending. With manual acknowledgement,
        // an exception in a later step does not cause the broker to redeliver this message.
        channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
        BiddingHeader biddingHeader = biddingHeaderService.queryObjById(biddingRemindMsg.getId());
        LOGGER.info("接收消息======================" + biddingRemindMsg.toString());
        BiddingSupplierExample example = new BiddingSupplierExample();
        BiddingSupplierExample.Criteria  criteria = example.createCriteria();
        // Suppliers are matched by the bidding number read from the freshly loaded header, not by
        // the id carried in the message.
        criteria.andBiddingNoEqualTo(biddingHeader.getBiddingNo());
        List<BiddingSupplier> supplierList = biddingSupplierService.queryAllObjByExample(example);
        // If the type matches neither constant, the code stays an empty string and the messages
        // below are still sent with it.
        String businessTypeCode = "";
        if (biddingRemindMsg.getType().equals(BiddingRemindMsg.BiddingRemindTypeEum.STATUS_DEADLINE.getType())) {
             businessTypeCode = "BIDDING_DEADLINE_INFORMATION";
        } else if (biddingRemindMsg.getType().equals(BiddingRemindMsg.BiddingRemindTypeEum.STATUS_ENDDATE.getType())) {
             businessTypeCode = "BIDDING_ENDDATE_INFORMATION";
        }
        // Each user gets a separate message. A user linked to several supplier companies of the
        // same bidding receives one message per company, and an empty supplier or user list sends
        // nothing.
        for (int i = 0; i < supplierList.size(); i++) {
            BiddingSupplier supplier = supplierList.get(i);
            List<String> userIdList = companyUserRefService.queryUserOfCompany(supplier.getSupCompanyId());
            for (int j = 0; j < userIdList.size(); j++) {
                // Every message wraps the whole bidding header as its payload and names exactly
                // one receiver.
                com.selbelor.base.msg.Message<BiddingHeader> message2 = com.selbelor.base.msg.Message.init(biddingHeader).setCompanyCode("50000000").setSenderId("systemDefaultSender")
                        .setBusinessTypeCode(businessTypeCode).addReceiverId(userIdList.get(j))
                        .setMsgLevel(MessageLevelEnum.HIGH);
                MessageSendUtils.sendMessage(message2);
                LOGGER.info("招投标-[{}],通知供应商,接收者ID[{}]", biddingRemindMsg.getType(), userIdList.get(j));
            }
        }
    }
}
