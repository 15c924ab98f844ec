/*
 * Converts the quote type code, conventional or ladder, to a label on export and back from cell
 * text on import.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 *@description 报价类型
 */
public class QuoteTypeConvertor implements ObjToStrConverter<Integer>, StrToObjConverter<Integer> {

    @Override
    public String convert(Integer value, Object context, int index) {
        // Export uses fixed literal labels, and an unknown code gives an empty string.
        if(InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode().equals(value)){
            return "常规报价";
        }else if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(value)){
            return "阶梯报价";
        }
        return "";
    }

    @Override
    public Integer convert(String text, List<Cell> cells, Sheet sheet) throws Exception {
        // Import matches against the enum's getName(), not the literals above. Any text that
        // matches neither name falls back to the conventional code.
        if(InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getName().equals(text)){
            return InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode();
        }else if(InquiryQuoteLadderType.LADDER_QUOTE.getName().equals(text)){
            return InquiryQuoteLadderType.LADDER_QUOTE.getCode();
        }
        return InquiryQuoteLadderType.CONVENTIONAL_QUOTE.getCode();
    }
}
