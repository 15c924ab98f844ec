/*
 * Exports TAdayoCode objects to an in-memory jxl workbook and imports the bytes back with the same
 * column list. It checks that values, an empty date and the required-column check all survive the
 * round trip.
 */
package com.selbelor.base.utils.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.huayang.code.entity.TAdayoCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.Test;

/** A sheet exported from objects imports back into equal objects; required columns are checked. */
class ExcelUtilsTest {

    /**
     * The first column is required through the true flag; the third is built directly, without
     * that flag.
     */
    private static List<TitleAndModelKey> columns() {
        return Arrays.asList(ExcelUtils.createTitleAndModelKey("编码", "codeNumber", true),
                ExcelUtils.createTitleAndModelKey("类型", "codeType"),
                new TitleAndModelKey("日期", "createDate"));
    }

    private static byte[] export(TAdayoCode... rows) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, columns(), Arrays.asList(rows), "codes", null, 0);
        // The workbook is written and closed before its bytes are taken, so the stream holds the
        // finished file.
        workbook.write();
        workbook.close();
        return out.toByteArray();
    }

    private static TAdayoCode code(String number, String type, String date) throws Exception {
        TAdayoCode code = new TAdayoCode();
        code.setCodeNumber(number);
        code.setCodeType(type);
        // A null date stays null, so the exported date cell is empty.
        code.setCreateDate(date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        return code;
    }

    @Test
    void importReadsBackWhatExportWrote() throws Exception {
        // The leading zeros in 0042 must survive export and import.
        byte[] sheet = export(code("0042", "HK", "2024-05-06 13:45:10"), code("B7", null, null));

        List<TAdayoCode> rows = ExcelUtils.importExcelDataToMap(new ByteArrayInputStream(sheet), 0, 1, 0, columns(), TAdayoCode.class);

        assertEquals(2, rows.size());
        assertEquals("0042", rows.get(0).getCodeNumber());
        assertEquals("HK", rows.get(0).getCodeType());
        // Compared with a date parsed the same way, so the time must come back exact to the
        // second.
        assertEquals(code("0042", "HK", "2024-05-06 13:45:10").getCreateDate(), rows.get(0).getCreateDate());
        assertEquals("B7", rows.get(1).getCodeNumber());
        assertNull(rows.get(1).getCreateDate());
    }

    @Test
    void blankRequiredCellIsRejectedWithItsRow() throws Exception {
        // The second row leaves the required code column empty.
        byte[] sheet = export(code("A1", "HK", null), code("", "HK", null));

        Exception e = assertThrows(Exception.class, () -> ExcelUtils.importExcelDataToMap(
                new ByteArrayInputStream(sheet), 0, 1, 0, columns(), TAdayoCode.class));
        // Rows count the header as row 1, so A1 is row 2 and the blank-code row is row 3.
        assertEquals("第3行[编码]不能为空", e.getMessage());
    }
}
