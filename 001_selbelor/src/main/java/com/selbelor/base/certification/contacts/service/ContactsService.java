package com.selbelor.base.certification.contacts.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;

/**
 * Contacts
 */
public interface ContactsService extends BaseService<Contacts, ContactsExample, String> {
}
