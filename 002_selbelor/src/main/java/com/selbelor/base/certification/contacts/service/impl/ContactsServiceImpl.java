/*
 * Implements ContactsService as the Spring bean "contactsService" and delegates each operation to
 * ContactsMapper. Only three methods add a step before delegating: modifyObj checks for an id,
 * queryObjByPage fills the example's PageView, and deleteByExample checks the example's criteria.
 */
package com.selbelor.base.certification.contacts.service.impl;

import com.selbelor.base.certification.contacts.dao.ContactsMapper;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("contactsService")
public class ContactsServiceImpl implements ContactsService {

    @Resource
    protected ContactsMapper contactsMapper;

    @Override
    public void addObj(Contacts t) {
        contactsMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        contactsMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(Contacts t) {
        // Null, "" and whitespace-only ids all throw NullPointerException, with a message that the
        // id is empty and the update cannot proceed.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        contactsMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public Contacts queryObjById(String id) {
        return contactsMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Contacts> queryAllObjByExample(ContactsExample example) {
        return contactsMapper.selectByExample(example);
    }

    @Override
    public PageView<Contacts> queryObjByPage(ContactsExample example) {
        // A missing PageView on the example makes the next line throw NullPointerException.
        PageView<Contacts> pageView = example.getPageView();
        pageView.setQueryResult(contactsMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(ContactsExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        contactsMapper.deleteByExample(example);
    }
}
