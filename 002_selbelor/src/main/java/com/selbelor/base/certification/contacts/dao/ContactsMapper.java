/*
 * Declares the MyBatis mapper for Contacts rows: count, select, paged select, delete and selective
 * update filtered by a ContactsExample, together with insert and primary-key operations.
 */
package com.selbelor.base.certification.contacts.dao;

import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ContactsMapper {
    int countByExample(ContactsExample example);

    int deleteByExample(ContactsExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Contacts record);

    List<Contacts> selectByExample(ContactsExample example);

    List<Contacts> selectByExampleByPage(ContactsExample example);

    Contacts selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Contacts record, @Param("example") ContactsExample example);

    int updateByPrimaryKeySelective(Contacts record);
}
