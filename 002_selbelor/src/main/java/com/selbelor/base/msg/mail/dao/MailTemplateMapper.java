/*
 * Mapper that looks up the mail template for one business type.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailTemplate;

public interface MailTemplateMapper {
    MailTemplate selectByBusinessType(String businessType);
}
