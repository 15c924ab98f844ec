/*
 * Maps an Integer flag to and from the YES and NO labels used in Excel sheets, in both directions.
 */
package com.selbelor.huayang.material.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;

/**
 * 物料表-是否无库存
 * */
public class IsJitConverter implements ObjToStrConverter<Integer>,StrToObjConverter<Integer>{
    private static final String YES = "是";
    private static final String NO = "否";
    
    @Override
    public String convert(Integer value, Object item, int rowIndex) {
        // Only Constant.YES_INT exports as YES; null and every other value export as NO.
        if (value != null && value.equals(Constant.YES_INT)) return YES;
        return NO;
    }

    @Override
    public Integer convert(String value, List<Cell> row, Sheet sheet) throws Exception {
        // Only the YES label, after trimming, imports as YES_INT; blank cells and any other text
        // import as NO_INT.
        if (!StringUtils.isBlank(value) && value.trim().equals(YES)) return Constant.YES_INT;
        return Constant.NO_INT;
    }

}
