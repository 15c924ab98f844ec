/*
 * Loads a TemplateConf by id and fills in its order-item property definitions and, if it names
 * one, its order-item detail template. At most three lookups run, in that order, and a missing
 * template stops after the first.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.PropertyDefMapper;
import com.selbelor.base.inquiry.dao.TemplateConfMapper;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.TemplateConfService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("templateConfService")
public class TemplateConfServiceImpl implements TemplateConfService {

    @Resource
    protected TemplateConfMapper templateConfMapper;

    @Resource
    protected PropertyDefMapper propertyDefMapper;

    @Override
    public TemplateConf queryObjById(String id) {
        TemplateConf templateConf = templateConfMapper.selectByPrimaryKey(id);
        if (templateConf == null) {
            return null;
        }
        templateConf.setOrderItemPropertyDefList(propertyDefMapper.selectByTemplateId(id, PropertyDefTplType.ORDER_ITEM.getCode()));
        if (StringUtils.isNotBlank(templateConf.getOrderItemDetailTplId())) {
            // The detail template comes from the plain mapper call, so it carries no property
            // definitions or detail template of its own; an id that matches nothing leaves the
            // field null.
            templateConf.setTplOrderItemDetail(templateConfMapper.selectByPrimaryKey(templateConf.getOrderItemDetailTplId()));
        }
        return templateConf;
    }
}
