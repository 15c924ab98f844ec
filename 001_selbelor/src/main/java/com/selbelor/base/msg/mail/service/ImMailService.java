package com.selbelor.base.msg.mail.service;

import com.selbelor.base.msg.Message;

import java.util.List;

import javax.mail.internet.MimeMessage;

/**
 * Mails built from the templates of T_MAIL_TEMPLATE and sent through the program's mail sender.
 */
public interface ImMailService {

    /**
     * The mail of the business type to the users (their e-mail addresses), the template rendered
     * with the message bound as "message"; null when there is no template or no address.
     */
    MimeMessage getSimpleMail(List<String> userIds, String typeCode, Message<?> message);

    /** Sends the mails (null entries skipped). */
    void sendSimpleMailAll(List<MimeMessage> mimeMessages);
}
