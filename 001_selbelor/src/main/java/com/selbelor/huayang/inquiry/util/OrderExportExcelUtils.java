/*
 * Fills the template named by the ExportParam's enum with its value map through easypoi and
 * returns the workbook.
 */
package com.selbelor.huayang.inquiry.util;

import cn.afterturn.easypoi.excel.ExcelExportUtil;

import org.apache.poi.ss.usermodel.Workbook;

public class OrderExportExcelUtils {

     /**
      * 导出excel
      */
     public static Workbook export(ExportParam exportParam){
          return ExcelExportUtil.exportExcel(exportParam.getPathEnum().getTemplateParam(), exportParam.getValMap());
     }
}
