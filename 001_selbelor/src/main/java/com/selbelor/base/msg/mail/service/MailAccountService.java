package com.selbelor.base.msg.mail.service;

import com.selbelor.base.msg.mail.entity.MailAccount;

/**
 * The mail accounts of users and companies (T_MAIL_ACCOUNT).
 */
public interface MailAccountService {

    /** The account of the user (for the id of a company: its users' or its own address), null if none. */
    MailAccount queryByUserId(String userId);

    /** The default account of the company, null if none. */
    MailAccount queryDefaultMailAccoutByCompanyId(String companyId);

    /** The system default sender (the default account of no company and no user), null if none. */
    MailAccount querySystemDefaultMailAccout();
}
