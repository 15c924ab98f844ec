package com.selbelor.base.utils.excel;

import com.selbelor.base.core.exception.CommonException;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import cn.hutool.core.date.DateUtil;
import jxl.Cell;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.beans.BeanUtils;

/**
 * Spreadsheet (.xls, jxl) export of a list of objects and import of rows into objects, column by
 * column as the TitleAndModelKey list describes.
 * <p>
 * Export layout: with a head title, row 0 holds it (merged over all columns), row 1 the column
 * titles and rows 2..size+1 the data; without one, row 0 holds the titles and rows 1..size the
 * data. Every cell is written as text.
 */
public class ExcelUtils {

    /**
     * Applies to Date values only when the column has no converter.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static TitleAndModelKey createTitleAndModelKey(String title, String modelKey) {
        return new TitleAndModelKey(title, modelKey);
    }

    /**
     * A column that an import requires: a row with a blank cell there is rejected.
     */
    public static TitleAndModelKey createTitleAndModelKey(String title, String modelKey, boolean required) {
        TitleAndModelKey key = createTitleAndModelKey(title, modelKey);
        key.setRequired(required);
        return key;
    }

    public static TitleAndModelKey createTitleAndModelKey(String title, String modelKey, ObjToStrConverter<?> toStrConverter) {
        TitleAndModelKey key = createTitleAndModelKey(title, modelKey);
        key.setToStrConverter(toStrConverter);
        return key;
    }

    /**
     * Creates a workbook on the stream with one sheet at sheetIndex holding the data. The caller
     * writes and closes the workbook.
     */
    public static WritableWorkbook exportDataToExcel(OutputStream outputStream, List<TitleAndModelKey> titleAndModelKeys,
            List<?> dataList, String sheetName, String headTitle, int sheetIndex) throws IOException, WriteException {
        // Nothing reaches the stream until the caller calls write() and then close() on the
        // returned workbook.
        WritableWorkbook workbook = Workbook.createWorkbook(outputStream);
        return exportDataToExcel(outputStream, titleAndModelKeys, dataList, sheetName, headTitle, sheetIndex, workbook);
    }

    /**
     * Adds a sheet at sheetIndex to a workbook already created on the stream.
     */
    public static WritableWorkbook exportDataToExcel(OutputStream outputStream, List<TitleAndModelKey> titleAndModelKeys,
            List<?> dataList, String sheetName, String headTitle, int sheetIndex, WritableWorkbook workbook)
            throws IOException, WriteException {
        // This is the position among the workbook's sheets, so several calls on one workbook give
        // several sheets.
        WritableSheet sheet = workbook.createSheet(sheetName, sheetIndex);
        int row = 0;
        if (StringUtils.isNotBlank(headTitle)) {
            WritableCellFormat headFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD));
            headFormat.setAlignment(Alignment.CENTRE);
            sheet.addCell(new Label(0, row, headTitle, headFormat));
            // Merges up to the last column, e.g. columns 0..4 for five. The max() keeps an empty
            // column list from giving column -1.
            sheet.mergeCells(0, row, Math.max(titleAndModelKeys.size() - 1, 0), row);
            row++;
        }
        WritableCellFormat titleFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
        titleFormat.setBackground(Colour.GRAY_25);
        titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        for (int col = 0; col < titleAndModelKeys.size(); col++) {
            String title = titleAndModelKeys.get(col).getTitle();
            sheet.addCell(new Label(col, row, title, titleFormat));
            // Width in characters is twice the title length plus 4, at least 12. A 6-character
            // title gives 16; a 3-character one gives 10, raised to 12.
            sheet.setColumnView(col, Math.max(StringUtils.length(title) * 2 + 4, 12));
        }
        row++;
        WritableCellFormat dataFormat = new WritableCellFormat();
        dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        for (int i = 0; i < dataList.size(); i++, row++) {
            Object item = dataList.get(i);
            for (int col = 0; col < titleAndModelKeys.size(); col++) {
                TitleAndModelKey key = titleAndModelKeys.get(col);
                // The converter gets the row object and its list index i, not the sheet row.
                String text = toText(key, readValue(item, key.getModelKey()), item, i);
                // The default replaces null or empty text only; whitespace is kept as it is.
                if (StringUtils.isEmpty(text) && key.getDefaultValue() != null) {
                    text = key.getDefaultValue();
                }
                WritableCellFormat format = key.getContentFormat() != null ? key.getContentFormat() : dataFormat;
                // Null text, when neither converter nor default supplies one, becomes an empty
                // cell.
                sheet.addCell(new Label(col, row, text == null ? "" : text, format));
            }
        }
        return workbook;
    }

    /**
     * Column index of the cell whose trimmed text equals the title, or -1.
     */
    public static int getTitleIndexInRow(Cell[] row, String title) {
        if (row == null || title == null) {
            return -1;
        }
        for (int i = 0; i < row.length; i++) {
            // Both sides are trimmed. When titles repeat, the first match wins.
            if (row[i] != null && title.trim().equals(StringUtils.trim(row[i].getContents()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the sheet at sheetIndex: columns are found by their titles in row titleRow, data is
     * read from row startRow on, blank rows are skipped, and each row becomes one object of the
     * class (through its setters). A missing required column or a blank required cell is an error.
     */
    public static <T> List<T> importExcelDataToMap(InputStream inputStream, int sheetIndex, int startRow, int titleRow,
            List<TitleAndModelKey> titleAndModelKeys, Class<T> clazz) throws Exception {
        Workbook workbook = Workbook.getWorkbook(inputStream);
        try {
            Sheet sheet = workbook.getSheet(sheetIndex);
            // A sheet with no row at titleRow gives no titles, so every column counts as missing:
            // required ones fail and the others are skipped.
            Cell[] titles = sheet.getRows() > titleRow ? sheet.getRow(titleRow) : new Cell[0];
            int[] columns = new int[titleAndModelKeys.size()];
            for (int k = 0; k < titleAndModelKeys.size(); k++) {
                TitleAndModelKey key = titleAndModelKeys.get(k);
                columns[k] = getTitleIndexInRow(titles, key.getTitle());
                if (columns[k] < 0 && key.isRequired()) {
                    // This check runs before any data row is read, so a missing required column
                    // rejects the whole file.
                    throw new CommonException("缺少列[" + key.getTitle() + "]");
                }
            }
            List<T> result = new ArrayList<>();
            // Rows are 0-based here; the messages report r + 1 as the row number the user sees.
            for (int r = startRow; r < sheet.getRows(); r++) {
                Cell[] cells = sheet.getRow(r);
                // A row whose cells are all empty or whitespace is skipped, even where a column is
                // required.
                if (isBlankRow(cells)) {
                    continue;
                }
                // The class needs an accessible no-argument constructor, or the import fails here.
                T obj = clazz.getDeclaredConstructor().newInstance();
                for (int k = 0; k < titleAndModelKeys.size(); k++) {
                    TitleAndModelKey key = titleAndModelKeys.get(k);
                    // A row's array can be shorter than the title row; a column past its end reads
                    // as empty.
                    Cell cell = columns[k] >= 0 && columns[k] < cells.length ? cells[columns[k]] : null;
                    String text = cell == null ? "" : cell.getContents().trim();
                    // A whitespace-only cell counts as empty here and rejects the row.
                    if (key.isRequired() && text.isEmpty()) {
                        throw new CommonException("第" + (r + 1) + "行[" + key.getTitle() + "]不能为空");
                    }
                    // a dotted key is written into the map or bean that the part before its last dot reads
                    int dot = key.getModelKey().lastIndexOf('.');
                    Object target = dot < 0 ? obj : readValue(obj, key.getModelKey().substring(0, dot));
                    String name = key.getModelKey().substring(dot + 1);
                    // An unmatched column or a null intermediate object leaves the property at its
                    // own default; the intermediate object is never created.
                    if (columns[k] < 0 || target == null) {
                        continue;
                    }
                    Object value;
                    if (key.getToObjConverter() != null) {
                        // A converter gets the trimmed text, even when it is empty, and bypasses
                        // the type conversion below.
                        value = key.getToObjConverter().convert(text, Arrays.asList(cells), sheet);
                    } else {
                        // Map targets have no property type, so they get text, or a plain decimal
                        // string for number cells.
                        value = toValue(cell, text, target instanceof Map ? Object.class : propertyType(target.getClass(), name));
                    }
                    writeValue(target, name, value);
                }
                result.add(obj);
            }
            return result;
        } finally {
            workbook.close();
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static String toText(TitleAndModelKey key, Object value, Object item, int index) {
        if (key.getToStrConverter() != null) {
            // Raw call: the converter's type is not checked against the value, and it is called
            // for null values too.
            return ((ObjToStrConverter) key.getToStrConverter()).convert(value, item, index);
        }
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
        }
        if (value instanceof BigDecimal) {
            // toPlainString avoids the exponent form: 1E+3 exports as 1000.
            return ((BigDecimal) value).toPlainString();
        }
        return String.valueOf(value);
    }

    /** The value at a dotted key ("dateAndNum.20240101.num"), each part a map key or a bean property. */
    private static Object readValue(Object item, String modelKey) {
        if (modelKey == null) {
            return null;
        }
        Object value = item;
        // split drops empty parts, so "a..b" reads a and then b. Once a part reads null, the
        // result stays null.
        for (String name : StringUtils.split(modelKey, '.')) {
            value = readProperty(value, name);
        }
        return value;
    }

    private static Object readProperty(Object item, String modelKey) {
        if (item == null) {
            return null;
        }
        if (item instanceof Map) {
            // On a map, a missing key and a null value both give null.
            return ((Map<?, ?>) item).get(modelKey);
        }
        try {
            PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(item.getClass(), modelKey);
            if (pd != null && pd.getReadMethod() != null) {
                Method read = pd.getReadMethod();
                read.setAccessible(true);
                return read.invoke(item);
            }
            // Without a getter the field is read directly; an unknown name gives null rather than
            // an error.
            return FieldUtils.getField(item.getClass(), modelKey, true) == null ? null
                    : FieldUtils.readField(item, modelKey, true);
        } catch (Exception e) {
            throw new IllegalStateException("读取属性[" + modelKey + "]失败", e);
        }
    }

    private static Class<?> propertyType(Class<?> clazz, String modelKey) {
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(clazz, modelKey);
        if (pd != null) {
            return pd.getPropertyType();
        }
        java.lang.reflect.Field field = FieldUtils.getField(clazz, modelKey, true);
        // An unknown name gives String, and writeValue then finds nothing to set, so the cell is
        // dropped.
        return field == null ? String.class : field.getType();
    }

    @SuppressWarnings("unchecked")
    private static void writeValue(Object obj, String modelKey, Object value) throws Exception {
        if (obj instanceof Map) {
            ((Map<String, Object>) obj).put(modelKey, value);
            return;
        }
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(obj.getClass(), modelKey);
        // Setting null on a primitive setter would throw, so a blank cell leaves the primitive at
        // its default.
        if (value == null && pd != null && pd.getPropertyType().isPrimitive()) {
            return;
        }
        if (pd != null && pd.getWriteMethod() != null) {
            Method write = pd.getWriteMethod();
            write.setAccessible(true);
            // A value the setter does not accept, for example from a converter, throws
            // IllegalArgumentException.
            write.invoke(obj, value);
        } else if (FieldUtils.getField(obj.getClass(), modelKey, true) != null) {
            FieldUtils.writeField(obj, modelKey, value, true);
        }
    }

    /**
     * Cell to the property's type: numbers from number cells keep their value, dates from date
     * cells keep their day and time, text is parsed; a blank cell gives null (empty text for a
     * String property).
     */
    private static Object toValue(Cell cell, String text, Class<?> type) {
        if (type == String.class || type == Object.class) {
            if (cell instanceof NumberCell) {
                // Number cells become text without an exponent or trailing zeros: 12.50 gives
                // "12.5" and 1000.0 gives "1000".
                return BigDecimal.valueOf(((NumberCell) cell).getValue()).stripTrailingZeros().toPlainString();
            }
            return text;
        }
        if (text.isEmpty()) {
            // A blank cell gives null for every non-text type, primitives included; writeValue
            // then skips the primitives.
            return null;
        }
        if (Date.class.isAssignableFrom(type)) {
            if (cell instanceof DateCell) {
                // E.g. at UTC+8 a cell showing 08:00 arrives as 16:00 local and is shifted back to
                // 08:00.
                Date date = ((DateCell) cell).getDate();
                // jxl reads the stored day and time as GMT; shift it back to the same wall-clock time here.
                return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
            }
            // Text dates go through hutool's parser, which accepts several common layouts;
            // unparseable text throws.
            return DateUtil.parse(text).toJdkDate();
        }
        BigDecimal number = null;
        if (Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class)) {
            // Number cells keep their stored double. Text drops thousands separators, so "1,234.5"
            // gives 1234.5; other text throws NumberFormatException.
            number = cell instanceof NumberCell ? BigDecimal.valueOf(((NumberCell) cell).getValue())
                    : new BigDecimal(text.replace(",", ""));
        }
        if (type == BigDecimal.class) {
            return number;
        } else if (type == Integer.class || type == int.class) {
            // intValue truncates, so 2.9 gives 2, and values past the int range keep only their
            // low 32 bits.
            return number.intValue();
        } else if (type == Long.class || type == long.class) {
            return number.longValue();
        } else if (type == Short.class || type == short.class) {
            return number.shortValue();
        } else if (type == Double.class || type == double.class) {
            return number.doubleValue();
        } else if (type == Float.class || type == float.class) {
            return number.floatValue();
        } else if (type == Boolean.class || type == boolean.class) {
            // Booleans skip the number step. Only "true" in any case, "1" or the third listed word
            // give true; anything else gives false.
            return "true".equalsIgnoreCase(text) || "1".equals(text) || "是".equals(text);
        }
        // Any other type receives the trimmed text as it is.
        return text;
    }

    private static boolean isBlankRow(Cell[] cells) {
        // An empty row array counts as blank.
        for (Cell cell : cells) {
            if (cell != null && StringUtils.isNotBlank(cell.getContents())) {
                return false;
            }
        }
        return true;
    }
}
