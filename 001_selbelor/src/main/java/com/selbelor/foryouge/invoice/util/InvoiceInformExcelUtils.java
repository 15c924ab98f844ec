/*
 * Parses an Excel input stream into InvoiceInform objects with easypoi's default import
 * parameters, matching header cells to the @Excel names on that class; any read or parse failure
 * propagates to the caller as an exception.
 */
package com.selbelor.foryouge.invoice.util;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.selbelor.foryouge.invoice.model.InvoiceInform;

import java.io.InputStream;
import java.util.List;

public class InvoiceInformExcelUtils {
     public static List<InvoiceInform> importFromExcel(InputStream is) throws Exception {
    	 ImportParams params = new ImportParams();
    	 return ExcelImportUtil.importExcel(is, InvoiceInform.class, params);
     }
}
