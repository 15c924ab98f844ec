/*
 * MyBatis mapper that inserts a whole list of InquiryWaitMaterial rows in one call.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;

import java.util.List;

public interface InquiryWaitMaterialMapper {
    int insertBatch(List<InquiryWaitMaterial> records);
}
