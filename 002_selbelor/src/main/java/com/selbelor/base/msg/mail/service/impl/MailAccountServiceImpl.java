/*
 * Looks up mail accounts: a user's own account, a company's default account and the system
 * default. For an id with no user account, it builds an account from the matching company, whose
 * address list joins its users' emails.
 */
package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.msg.mail.dao.MailAccountMapper;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.service.MailAccountService;

import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("mailAccountService")
public class MailAccountServiceImpl implements MailAccountService {

    @Resource
    protected MailAccountMapper mailAccountMapper;

    @Resource
    private CompanyMapper companyMapper;

    @Resource
    private CompanyUserRefService companyUserRefService;

    /**
     * The account of the user; for the id of a company (a message to a supplier company), the
     * addresses of its users, else its own address.
     */
    @Override
    public MailAccount queryByUserId(String userId) {
        MailAccount account = mailAccountMapper.selectByUserId(userId);
        // The company table is consulted only when no user account exists for this id.
        Company company = account == null ? companyMapper.selectByPrimaryKey(userId) : null;
        if (company == null) {
            return account;
        }
        // Keeps non-blank emails, drops repeats and joins them with commas. For example, users
        // with emails A, blank, A and B give "A,B".
        String addresses = companyUserRefService.queryUserListOfCompany(company.getId()).stream().map(User::getEmail)
                .filter(StringUtils::isNotBlank).distinct().collect(Collectors.joining(","));
        if (StringUtils.isBlank(addresses)) {
            addresses = company.getEmail();
        }
        // With no user email and no company email, the result is null, the same as for an unknown
        // id.
        if (StringUtils.isBlank(addresses)) {
            return null;
        }
        // A fresh account holding only the company id, the joined addresses and the company's full
        // name.
        account = new MailAccount();
        account.setCompanyId(company.getId());
        account.setMailAddress(addresses);
        account.setUserName(company.getCompanyFullName());
        return account;
    }

    @Override
    public MailAccount queryDefaultMailAccoutByCompanyId(String companyId) {
        return mailAccountMapper.selectDefaultByCompanyId(companyId);
    }

    @Override
    public MailAccount querySystemDefaultMailAccout() {
        return mailAccountMapper.selectSystemDefault();
    }
}
