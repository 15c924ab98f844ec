package com.selbelor.huayang.delivery.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.vo.CreateInvoiceVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Invoice orders created from an Excel sheet of Hong Kong order lines: the rows are split into orders by the
 * invoice, store, order line, material, price and SAP rules, and each order's loading list is saved.
 */
public interface ImportCreateInvoiceService {

    /** creates one invoice order per group of rows; flag true also keeps different invoice numbers apart */
    List<DeliveryOrder> createInvoice(List<CreateInvoiceVo> createInvoiceVoList, Boolean flag);

    /** fills each row from its supplier order line and the material's unit weight (net weight in kg) */
    void fillOrderInfo(List<CreateInvoiceVo> createInvoiceVoList);

    /** reads the uploaded .xls (parameter flag) and creates the invoice orders */
    String importExcel(MultipartHttpServletRequest request);

    /** the split of the uploaded sheet, without creating anything */
    JSONObject test(MultipartHttpServletRequest request);

    /** writes the empty import sheet into the response */
    void getImportExcelTemplate(HttpServletResponse response);
}
