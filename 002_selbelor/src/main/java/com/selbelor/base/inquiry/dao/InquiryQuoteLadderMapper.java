/*
 * MyBatis mapper that reads the InquiryQuoteLadder rows belonging to one order item id.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;

import java.util.List;

public interface InquiryQuoteLadderMapper {
    List<InquiryQuoteLadder> selectByOrderItemId(String orderItemId);
}
