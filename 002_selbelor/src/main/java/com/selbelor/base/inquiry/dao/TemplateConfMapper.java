/*
 * MyBatis mapper that loads one TemplateConf by its primary key.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TemplateConf;

public interface TemplateConfMapper {
    TemplateConf selectByPrimaryKey(String id);
}
