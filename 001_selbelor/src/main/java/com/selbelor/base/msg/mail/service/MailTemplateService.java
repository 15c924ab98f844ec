package com.selbelor.base.msg.mail.service;

import com.selbelor.base.msg.mail.entity.MailTemplate;

/**
 * The mail templates (T_MAIL_TEMPLATE).
 */
public interface MailTemplateService {

    /** The template of the business type, null if none. */
    MailTemplate queryMailTemplateByBusinessType(String businessType);
}
