package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.msg.mail.dao.MailAccountMapper;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.service.MailAccountService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("mailAccountService")
public class MailAccountServiceImpl implements MailAccountService {

    @Resource
    protected MailAccountMapper mailAccountMapper;

    @Override
    public MailAccount queryByUserId(String userId) {
        return mailAccountMapper.selectByUserId(userId);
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
