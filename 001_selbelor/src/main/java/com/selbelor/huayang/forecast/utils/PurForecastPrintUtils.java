/*
 * Renders the purchase-forecast HTML template with the caller's parameters and turns it into a
 * stored PDF. generatePdf chooses the layout from printType and names the file with the current
 * minute. It then has createEmptyPdf register an empty file record through the file manager, and
 * the HTML-to-PDF converter writes into that record's file, which is returned.
 */
package com.selbelor.huayang.forecast.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurForecastPrintUtils {
    private static final Logger log = LoggerFactory.getLogger(PurForecastPrintUtils.class);

    public static FileData generatePdf(String projectId, Company company, Map<String, Object> params, String printType) throws Exception {
        log.debug("【采购预测】生成pdf文件");
        String filename = null;
        FileData pdfFile = null;
        String html = null;
        // Only "A4" is handled; any other value throws CommonException, and a null printType
        // throws NullPointerException from the String switch.
        switch (printType) {
            case "A4":
                html = BeetlTemplateUtils.renderFromFile("forecast.html", params);
                // The name carries the time only to the minute, so two prints within the same
                // minute get the same name.
                filename = "采购预测_A4_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
                // The empty record is created before conversion because the converter's output
                // target comes from its toFile().
                pdfFile = createEmptyPdf(projectId, company.getId(), filename);
                HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", false, filename);
                break;
            default:
                throw new CommonException("不支持当前打印类型[" + printType + "]");
        }
        return pdfFile;
    }

    private static FileData createEmptyPdf(String projectId, String companyId, String filename) throws IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The stored file is marked as not encrypted and set to expire two days after it is
        // created.
        pdfFile.setExpiryDay(DateUtils.addDays(new Date(), 2));
        pdfFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), pdfFile);
        return pdfFile;
    }
}
