/*
 * Converts a BigDecimal to and from signed percent text in spreadsheet cells.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.math.BigDecimal;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;

/**
 * @desc 里税价（erp)
 */
public class ErpSystemPriceConvertor implements ObjToStrConverter<BigDecimal>, StrToObjConverter<BigDecimal> {

    @Override
    public String convert(BigDecimal value, Object context, int index) {
        // The sign is written explicitly from the comparison with zero: 5.5 exports as "+5.5%",
        // and -3 exports as "-3%" via abs(). Zero and null give an empty string, and an empty
        // string imports back as null.
        if (null != value && BigDecimal.ZERO.compareTo(value) < 0) {
            String str = value.toString();
            return "+" + str + "%";
        } else if (null != value && BigDecimal.ZERO.compareTo(value) > 0) {
            String str = value.abs().toString();
            return "-" + str + "%";
        }
        return "";
    }

    /**
     * The "+" and "%" are stripped and a minus sign is kept, so "-3%" imports as -3. Text that
     * does not parse gives null.
     */
    @Override
    public BigDecimal convert(String text, List<Cell> cells, Sheet sheet) throws Exception {
        if (StringUtils.isNotBlank(text)) {
            // For example, "+5.5%" is reduced to "5.5" before the parse check.
            String replace = text.replace("+", "").replace("%","");
            boolean b = toBigDecimal(replace);
            if (b) {
                return new BigDecimal(replace);
            }
        }
        return null;
    }
    /**
     * The parse check returns true when the BigDecimal constructor accepts the text, and false for
     * text such as "abc".
     */
    public static boolean toBigDecimal(String str) {
        try {
            new BigDecimal(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
