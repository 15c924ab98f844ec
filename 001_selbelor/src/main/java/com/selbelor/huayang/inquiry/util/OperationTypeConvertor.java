/*
 * Maps the OperationTypeEnum codes for accepted, batch re-quote and refused to Chinese labels for
 * Excel export; any other code exports as an empty string.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.utils.excel.ObjToStrConverter;

/**
 * @desc  操作类型
 */
public class OperationTypeConvertor implements ObjToStrConverter<Integer> {

    @Override
    public String convert(Integer value, Object context, int index) {
        // Codes are compared with equals, so Integer values match by number rather than identity.
        if (OperationTypeEnum.ACCEPTED.getCode().equals(value)) {
            return "已接受";
        } else if (OperationTypeEnum.BATCH_RE_QUOTE.getCode().equals(value)) {
            return "重报价";
        } else if (OperationTypeEnum.REFUSED.getCode().equals(value)) {
            return "已拒绝";
        }
        return "";
    }
}
