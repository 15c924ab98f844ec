/*
 * Builds mail for a list of user ids and sends batches of built messages, delegating both steps to
 * MailUtil. Building and sending are separate calls.
 */
package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;

import java.util.List;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.springframework.stereotype.Service;

@Service("imMailService")
public class ImMailServiceImpl implements ImMailService {

    @Resource
    protected MailUtil mailUtil;

    @Override
    public MimeMessage getSimpleMail(List<String> userIds, String typeCode, Message<?> message) {
        // The message is only built here; nothing is sent until sendSimpleMailAll is called.
        return mailUtil.createMail(mailUtil.getUserMails(userIds), null, typeCode, "message", message, null);
    }

    @Override
    public void sendSimpleMailAll(List<MimeMessage> mimeMessages) {
        mailUtil.sendSimpleMailAll(mimeMessages);
    }
}
