package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.PropertyValue;

import java.util.List;

/**
 * The stored values of the template properties that are not columns of their rows (PropertyValueUtils).
 */
public interface PropertyValueService {

    /**
     * tplType keeps order item values apart from detail values, even when ids of both kinds are
     * passed together.
     */
    List<PropertyValue> queryByTargetIds(List<String> targetIds, String tplType);

    void addAll(List<PropertyValue> values);

    void deleteByTargetIds(List<String> targetIds, String tplType);
}
