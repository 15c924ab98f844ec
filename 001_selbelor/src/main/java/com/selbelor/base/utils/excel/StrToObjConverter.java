package com.selbelor.base.utils.excel;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 * Turns a cell's text into the column's value on import; cells is the whole row.
 */
public interface StrToObjConverter<T> {

    /**
     * value is trimmed and may be empty; an exception here aborts the whole import.
     */
    T convert(String value, List<Cell> cells, Sheet sheet) throws Exception;
}
