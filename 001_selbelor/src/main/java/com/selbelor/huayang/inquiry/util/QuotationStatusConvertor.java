/*
 * Maps each of eight InquiryQuoteStatus codes to its Chinese label for Excel export. The codes are
 * tested in a fixed order, and any unmatched code returns an empty string.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.utils.excel.ObjToStrConverter;

/**
 * @desc 报价状态
 */
public class QuotationStatusConvertor implements ObjToStrConverter<Integer> {

    /**
     * This is export only: the class implements no import converter, so these labels are never
     * parsed back into codes.
     */
    @Override
    public String convert(Integer value, Object context, int index) {
        if (InquiryQuoteStatus.ACCEPTED.getCode().equals(value)) {
            return "已接受";
        } else if (InquiryQuoteStatus.AUDITING.getCode().equals(value)) {
            return "审批中";
        } else if (InquiryQuoteStatus.QUOTE_SECTION.getCode().equals(value)) {
            return "部分报价";
        } else if (InquiryQuoteStatus.QUOTED.getCode().equals(value)) {
            return "已报价";
        } else if (InquiryQuoteStatus.REFUSED.getCode().equals(value)) {
            return "已拒绝";
        } else if (InquiryQuoteStatus.REQUOTE.getCode().equals(value)) {
            return "重报价";
        } else if (InquiryQuoteStatus.REQUOTED.getCode().equals(value)) {
            return "已重报";
        }else if (InquiryQuoteStatus.UNQUOTED.getCode().equals(value)) {
            return "未报价";
        }
        return "";
    }
}
