package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The suppliers' quotation orders.
 */
public interface InquirySupOrderService extends BaseService<InquirySupOrder, InquirySupOrderExample, String> {
}
