package com.selbelor.base.inquiry.utils.excel;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.ReadWriteTypeEnum;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * The material list of an inquiry template as an Excel file: one column for each order item property
 * the purchaser may read and write, in the template's order.
 */
public class OrderItemExcelUtils {

    private static final String SHEET_NAME = "物料清单";

    /** writes the empty list (the column titles) of the template */
    public static void export(String templateId, OutputStream outputStream) throws IOException, WriteException {
        // No data rows: the file holds only the titles, for the purchaser to fill in and import.
        WritableWorkbook workbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys(templateId),
                Collections.emptyList(), SHEET_NAME, null, 0);
        // write must come before close, or the workbook's content never reaches the stream.
        workbook.write();
        workbook.close();
    }

    /** reads the filled list: one order item for each row below the titles */
    public static List<OrderItemM001> importFromExcel(String templateId, InputStream inputStream) throws Exception {
        // Uses the same column list as export, so import sees the same filter and order of
        // properties.
        return ExcelUtils.importExcelDataToMap(inputStream, 0, 1, 0, titleAndModelKeys(templateId), OrderItemM001.class);
    }

    private static List<TitleAndModelKey> titleAndModelKeys(String templateId) {
        TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(templateId);
        // Fails the assertion if the template is unknown or has no properties, before any column
        // is built.
        Assert.isNotNull(templateConf, "模板不存在：" + templateId);
        Assert.isNotEmpty(templateConf.getOrderItemPropertyDefList(), "模板的字段定义不能为空");
        // Keeps the properties the purchaser may read and write, drops inquiryQuoteLadders and
        // orderItemDetail, and orders by sortNo, which must be non-null. For example, (a, sort 2),
        // (b, sort 1) and (inquiryQuoteLadders, sort 3) give the columns b, a.
        return templateConf.getOrderItemPropertyDefList().stream()
                .filter(def -> ReadWriteTypeEnum.BOTH_TYPE.getCode().equals(def.getPurReadType()))
                .filter(def -> !"inquiryQuoteLadders".equals(def.getCode()) && !"orderItemDetail".equals(def.getCode()))
                .sorted(Comparator.comparing(PropertyDef::getSortNo))
                .map(def -> ExcelUtils.createTitleAndModelKey(def.getDisplayName(), def.getCode()))
                .collect(Collectors.toList());
    }
}
