package com.selbelor.base.msg;

import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.msg.MessageSendConfig;

/**
 * Sends one message through the channels configured for its business type (MsgConfig), the
 * sender taken from the message.
 */
public class MessageSendUtils {

    public static void sendMessage(Message<?> message) {
        MessageSendConfig sendConfig = new MessageSendConfig();
        sendConfig.setSenderId(message.getSenderId());
        sendConfig.setCompanyCode(message.getCompanyCode());
        sendConfig.setBusinessTypeCode(message.getBusinessTypeCode());
        sendConfig.setMsgLevel(message.getMsgLevel());
        // The config copies the message's sender, company, type and level before anything is sent.
        MessageSend messageSend = new MessageSend(sendConfig);
        try {
            messageSend.sendMessage(message);
        } finally {
            messageSend.close();
        }
    }
}
