/*
 * Streams a list of objects to the HTTP response as a downloadable .xls workbook. The caller's
 * converter callback runs first. Then the response is reset and given attachment headers. Finally,
 * the workbook that ExcelUtils builds from the export's title/key mapping is written, flushed and
 * closed.
 */
package com.selbelor.huayang.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.huayang.handler.ExcelModelConverterHandle;
import com.selbelor.huayang.pojo.ExportExcel;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  @desc excel动态导出工具类
 *
 **/
public class ExcelDynamicExportUtils<T> {
    protected static Logger logger = LoggerFactory.getLogger(ExcelDynamicExportUtils.class);

    /**
     * <p>
     * Description:excel导出
     * </p>
     */
    public void exportExcel(ExportExcel exportExcel, HttpServletResponse httpResponse, ExcelModelConverterHandle converterHandle, List<T> objectList, String excelName) {
        // This call runs outside the try, so an exception from the callback propagates as is
        // instead of being wrapped.
        converterHandle.Handle();
        try {
            httpResponse.reset();
            StringBuffer headStr = new StringBuffer("attachment;");
            // URLEncoder uses form encoding, so "daily report" becomes the filename
            // "daily+report.xls".
            headStr.append("filename=\"" + URLEncoder.encode(excelName + ".xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", headStr.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream out = httpResponse.getOutputStream();
            WritableWorkbook wwb = ExcelUtils.exportDataToExcel(
                    out, exportExcel.getTitleAndModelKeys(), objectList, excelName, null,
                    0);
            wwb.write();
            out.flush();
            wwb.close();
            out.close();
        } catch (Exception ex) {
            logger.error("导出excel失败", ex);
            throw new CommonException("导出excel失败");
        }
    }


}
