/*
 * Holds the QuotedItemVO list that InquiryQuotedItemInfoService returns; items stays null until it
 * is set.
 */
package com.selbelor.huayang.inquiry.sap;

import java.util.List;

public class QuotedItemServiceResponse {
    private List<QuotedItemVO> items;

    public List<QuotedItemVO> getItems() {
        return items;
    }

    public void setItems(List<QuotedItemVO> items) {
        this.items = items;
    }
}
