/*
 * Reads a template's property definitions, filtered by type code; TemplateConfServiceImpl asks for
 * the ORDER_ITEM code.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PropertyDef;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PropertyDefMapper {
    List<PropertyDef> selectByTemplateId(@Param("templateId") String templateId, @Param("tplType") String tplType);
}
