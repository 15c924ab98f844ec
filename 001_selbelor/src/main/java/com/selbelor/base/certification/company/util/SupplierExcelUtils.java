/*
 * Exports supplier lists to an .xls sheet. createExcelHeader builds the twelve column titles, each
 * paired with the Supplier model key that column reads. createExcelFileOutputStream takes such a
 * list and the rows. It first has the file manager store an empty file for the current project and
 * company, then opens that stored file and lets ExcelUtils write one sheet into it. Callers get
 * back the FileData of the stored file rather than the bytes, so the file is already saved when
 * the method returns.
 */
package com.selbelor.base.certification.company.util;

import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/** The supplier list export: its columns and the .xls file written through the file manager. */
public class SupplierExcelUtils {

    /**
     * Column order follows the order of the adds, so the SRM code comes first and the create time
     * last. To add or move a column, change this list. Each key must name a Supplier property that
     * ExcelUtils can read.
     */
    public static List<TitleAndModelKey> createExcelHeader() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SRM编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "sapSupplierCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商简称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商全称", "companyFullName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("一级品类", "secondCompanyTypeDesc1"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("二级品类", "secondCompanyTypeDesc2"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("三级品类", "secondCompanyTypeDesc3"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("四级品类", "secondCompanyTypeDesc4"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("五级品类", "secondCompanyTypeDesc5"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("审批状态", "approveStatus"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("审批人", "approveUserName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime"));
        return titleAndModelKeys;
    }

    /** Writes the rows to a new .xls file named fileName, one sheet named sheetName at sheetIndex. */
    public static FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys, List<Supplier> list,
            String fileName, String sheetName, int sheetIndex) throws IOException, WriteException {
        // The file record gets the current project id and company id, so the export is stored
        // under the caller's context.
        FileData excelFile = new FileData();
        excelFile.setProjectId(ProjectUtils.getProjectId());
        excelFile.setCompanyId(CompanyUtils.currentCompanyId());
        excelFile.setFileName(fileName + ".xls");
        excelFile.setFileSuffix("xls");
        // Marks the file as not encrypted, using the NO_INT flag as its text form.
        excelFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // Writing an empty stream makes the file manager create the stored file and return its
        // record. The returned record replaces the local one, because its toFile() is opened next.
        excelFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(new byte[0]), excelFile);
        // try-with-resources closes the stream even if building the workbook fails.
        try (FileOutputStream out = new FileOutputStream(excelFile.toFile())) {
            // The workbook must be written before it is closed, and both steps happen before the
            // stream closes at the end of the block. Without workbook.write() the stored file
            // stays empty.
            WritableWorkbook workbook = ExcelUtils.exportDataToExcel(out, titleAndModelKeys, list, sheetName, "", sheetIndex);
            workbook.write();
            workbook.close();
        }
        return excelFile;
    }
}
