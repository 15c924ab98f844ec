package com.selbelor.base.utils.excel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang3.StringUtils;

/**
 * Date column in both directions with one pattern (yyyy-MM-dd HH:mm:ss unless set). Null exports
 * as an empty cell and a blank cell imports as null.
 */
public class DateConverter implements ObjToStrConverter<Date>, StrToObjConverter<Date> {

    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    public DateConverter() {
    }

    public DateConverter(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DateConverter setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    @Override
    public String convert(Date value, Object obj, int index) {
        // A fresh format is made on every call, since SimpleDateFormat keeps state and must not be
        // shared across threads.
        return value == null ? "" : new SimpleDateFormat(dateFormat).format(value);
    }

    @Override
    public Date convert(String value, List<Cell> cells, Sheet sheet) throws Exception {
        // The text is trimmed first. Text not matching the pattern throws ParseException and fails
        // the import; trailing text after a match is ignored.
        return StringUtils.isBlank(value) ? null : new SimpleDateFormat(dateFormat).parse(value.trim());
    }
}
