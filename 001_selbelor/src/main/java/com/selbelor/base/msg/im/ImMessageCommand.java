/*
 * Pushes a message over the websocket. It wraps the business type, sender, level and data into one
 * JSON payload and has WsSessionManager frame it under the type "message". Each receiver id is
 * then resolved to a user, and the text is sent to that user's login name. Receivers that no
 * longer exist are logged and skipped rather than failing the whole send.
 */
package com.selbelor.base.msg.im;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.base.utils.SpringContextHolder;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * System messages: pushed to the open pages of each receiver through the websocket
 * ({"type":"message","data":{"businessTypeCode":..,"senderId":..,"msgLevel":..,"data":..}}).
 */
public class ImMessageCommand implements IMessageCommand {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(ImMessageCommand.class);

    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        WsSessionManager wsSessionManager = SpringContextHolder.getOneBean(WsSessionManager.class);
        UserService userService = SpringContextHolder.getOneBean(UserService.class);
        JSONObject content = new JSONObject();
        content.put("businessTypeCode", message.getBusinessTypeCode());
        content.put("senderId", message.getSenderId());
        content.put("msgLevel", message.getMsgLevel());
        content.put("data", message.getData());
        // The text is built once, before the loop, so every receiver gets identical text.
        String text = wsSessionManager.getData("message", content);
        for (String receiverId : message.getReceiverIdList()) {
            // Receiver ids are user ids, but sessions are addressed by login name, which is why
            // each id is looked up.
            User user = (User) userService.queryObjById(receiverId);
            if (user == null) {
                logger.warn("系统消息接收人不存在:{}", receiverId);
                continue;
            }
            wsSessionManager.sendUser(user.getLoginName(), text);
        }
    }

    /**
     * The attachment is ignored and only the message text is pushed.
     */
    @Override
    public void sendMsg(IMessage<?> message, File attachmentFile) throws Exception {
        sendMsg(message);
    }
}
