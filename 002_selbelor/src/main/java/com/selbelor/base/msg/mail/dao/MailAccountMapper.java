/*
 * Three single-account lookups: by user, a company's default, and the system default.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailAccount;

public interface MailAccountMapper {
    MailAccount selectByUserId(String userId);

    MailAccount selectDefaultByCompanyId(String companyId);

    MailAccount selectSystemDefault();
}
