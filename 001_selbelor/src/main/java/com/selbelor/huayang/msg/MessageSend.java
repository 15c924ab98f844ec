/*
 * Sends one message through every sender command configured for a MessageSendConfig. The
 * constructor looks up MsgConfigAdayoService in the Spring context and loads the command list
 * once. sendMessage runs mail commands in the calling thread and hands every other command to the
 * shared ThreadPoolTaskExecutor, and close releases the mail commands' SMTP connections. If
 * loading fails, the error is printed and the list stays unset, so sendMessage only logs a warning
 * and close does nothing.
 */
package com.selbelor.huayang.msg;

import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.Message;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.msg.mail.MailMessageAdayoCommand;
import com.selbelor.huayang.msg.service.MsgConfigAdayoService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class MessageSend {

    private static Logger logger = LoggerFactory.getLogger(MessageSend.class);

    private List<IMessageCommand> msgUtilsList;

    public MessageSend(MessageSendConfig messageSendConfig) {
        MsgConfigAdayoService msgConfigService = (MsgConfigAdayoService) SpringContextHolder.getOneBean(MsgConfigAdayoService.class);
        try {
            this.msgUtilsList = msgConfigService.querySender(messageSendConfig);

            logger.info("获取消息发送配置数量：" + this.msgUtilsList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void close() {
        if (CollectionUtils.isNotEmpty(msgUtilsList)) {
            for (int i = 0; i < msgUtilsList.size(); i++) {
                IMessageCommand command = msgUtilsList.get(i);

                // Only mail commands hold a connection to release; other command types are left as
                // they are.
                if (command instanceof MailMessageAdayoCommand) {
                    MailMessageAdayoCommand mailMessageAdayoCommand = (MailMessageAdayoCommand) command;
                    mailMessageAdayoCommand.close();
                }
            }
        }
    }

    public void sendMessage(Message<?> message) {

        if (CollectionUtils.isNotEmpty(this.msgUtilsList)) {
            sendMessage(this.msgUtilsList, message);
        } else {
            logger.warn("消息配置为空，发送失败");
        }
    }


    private void sendMessage(List<IMessageCommand> senderList, final Message<?> message) {
        if (CollectionUtils.isEmpty(senderList)) {
            return;
        }

        // The executor is fetched on each call. Non-mail sends may still be running when this
        // method returns, so their failures show up only in the log.
        ThreadPoolTaskExecutor threadPool = (ThreadPoolTaskExecutor) SpringContextHolder.getOneBean(ThreadPoolTaskExecutor.class);
        for (int i = 0; i < senderList.size(); i++) {
            final IMessageCommand sender = senderList.get(i);
            // 邮件命令同步发送，其他命令交给线程池异步发送
            if (sender instanceof MailMessageAdayoCommand) {
                logger.info("执行消息命令:" + sender.getClass());
                try {
                    sender.sendMsg(message);
                } catch (Exception e) {
                    logger.error("消息发送失败，发送器[" + sender.getClass() + "]", e);
                }

            } else {
                // sender and message are final so the anonymous Runnable can capture them; each
                // task catches and logs its own exception.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        logger.info("执行消息命令:" + sender.getClass());
                        try {
                            sender.sendMsg(message);
                        } catch (Exception e) {
                            logger.error("消息发送失败，发送器[" + sender.getClass() + "]", e);
                        }
                    }
                });
            }
        }
    }


}
