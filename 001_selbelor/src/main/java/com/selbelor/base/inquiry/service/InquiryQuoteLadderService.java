package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;

import java.util.List;

/**
 * The steps of the stepped quotations of the order items.
 */
public interface InquiryQuoteLadderService {

    /** the steps of an order item, from the lowest start quantity on */
    List<InquiryQuoteLadder> queryByOrderItemId(String orderItemId);
}
