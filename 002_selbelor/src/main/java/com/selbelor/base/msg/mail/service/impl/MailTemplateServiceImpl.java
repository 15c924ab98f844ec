package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.msg.mail.dao.MailTemplateMapper;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailTemplateService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("mailTemplateService")
public class MailTemplateServiceImpl implements MailTemplateService {

    @Resource
    protected MailTemplateMapper mailTemplateMapper;

    @Override
    public MailTemplate queryMailTemplateByBusinessType(String businessType) {
        return mailTemplateMapper.selectByBusinessType(businessType);
    }
}
