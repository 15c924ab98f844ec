/*
 * Spring service that passes property value reads, batch inserts and deletes to
 * PropertyValueMapper, each scoped by target ids plus a template type code.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.PropertyValueMapper;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.service.PropertyValueService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("propertyValueService")
public class PropertyValueServiceImpl implements PropertyValueService {

    @Resource
    protected PropertyValueMapper propertyValueMapper;

    @Override
    public List<PropertyValue> queryByTargetIds(List<String> targetIds, String tplType) {
        return propertyValueMapper.selectByTargetIds(targetIds, tplType);
    }

    @Override
    public void addAll(List<PropertyValue> values) {
        // The whole list goes to one batch insert just as given; unlike initDataFromPLM, an empty
        // list is not skipped here.
        propertyValueMapper.insertBatch(values);
    }

    @Override
    public void deleteByTargetIds(List<String> targetIds, String tplType) {
        propertyValueMapper.deleteByTargetIds(targetIds, tplType);
    }
}
