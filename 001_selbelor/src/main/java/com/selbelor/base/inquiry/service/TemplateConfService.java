package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.TemplateConf;

/**
 * The inquiry templates.
 */
public interface TemplateConfService {

    /** the template with its order item properties and its detail template, or null */
    TemplateConf queryObjById(String id);
}
