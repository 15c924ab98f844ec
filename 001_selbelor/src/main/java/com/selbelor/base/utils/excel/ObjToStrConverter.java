package com.selbelor.base.utils.excel;

/**
 * Turns a column's value into the cell text on export. It is called for every row, null values
 * included; obj is the row's object and index its position in the exported list.
 */
public interface ObjToStrConverter<T> {

    /**
     * The result may be null, and then the export falls back to the column's default value or an
     * empty cell.
     */
    String convert(T value, Object obj, int index);
}
