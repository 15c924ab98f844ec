package com.selbelor.base.msg.im.util;

import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.im.ImMessageCommand;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Pushes a system message (title and text) to the open pages of the given users.
 */
public class MessageUtils {

    /**
     * @param accounts user ids of the receivers
     * @throws ConnectException when the message could not be pushed
     */
    public static void pushSystemMessage(String title, String content, Set<String> accounts, String companyCode,
                                         MessageLevelEnum msgLevel) throws ConnectException {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("content", content);
        // This sends as "systemDefaultSender" under SYSTEM_MESSAGE straight through
        // ImMessageCommand, not through the channels set in MsgConfig. A null accounts set throws
        // NullPointerException here, outside the try.
        Message<Map<String, String>> message = Message.init(data).setCompanyCode(companyCode)
            .setSenderId("systemDefaultSender").setBusinessTypeCode("SYSTEM_MESSAGE").setMsgLevel(msgLevel)
            .addReceiverIdList(new ArrayList<>(accounts));
        try {
            new ImMessageCommand().sendMsg(message);
        } catch (Exception e) {
            // Any failure becomes a ConnectException that keeps the original exception as its
            // cause.
            ConnectException connectException = new ConnectException("系统消息推送失败：" + e.getMessage());
            connectException.initCause(e);
            throw connectException;
        }
    }
}
