/*
 * Converts the Constant.YES_INT and NO_INT flag to yes and no labels on export and back on import.
 */
package com.selbelor.huayang.inquiry.util;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 * @desc 是否
 */
public class TrueAndFalseConverter implements StrToObjConverter<Integer>, ObjToStrConverter<Integer> {

    @Override
    public String convert(Integer value, Object context, int index) {
        // Any value other than the two constants exports as an empty string.
        if (Constant.NO_INT.equals(value)) {
            return "否";
        } else if (Constant.YES_INT.equals(value)) {
            return "是";
        }
        return "";
    }

    @Override
    public Integer convert(String text, List<Cell> cells, Sheet sheet) throws Exception {
        if ("否".equals(text)) {
            return Constant.NO_INT;
        } else if ("是".equals(text)) {
            return Constant.YES_INT;
        }
        // Any other text, including a null or blank cell, imports as NO_INT, so unrecognised input
        // reads as no.
        return Constant.NO_INT;
    }
}
