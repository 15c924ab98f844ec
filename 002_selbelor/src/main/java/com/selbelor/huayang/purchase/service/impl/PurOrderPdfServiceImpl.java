/*
 * Fetches purchase order PDFs from two SAP SOAP operations and stores each as a file. Both
 * readPdfFile overloads build a request with createRequest from the soap.face.popdf or
 * soap.face.popdf2 keys. They send the order numbers with an empty PdfData element, unwrap the
 * reply with getResult and pass the returned rows to savePdf. savePdf joins the rows into one PDF
 * and writes it through the file manager. A non-2xx reply, or a reply without rows, ends in
 * SapException.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.purchase.service.PurOrderPdfService;
import com.selbelor.huayang.purchase.vo.sap.popdf.Hrb2ARaw255;
import com.selbelor.huayang.purchase.vo.sap.popdf.TableOfHrb2ARaw255;
import com.selbelor.huayang.purchase.vo.sap.popdf.ZsrmPoPdfResponse;
import com.selbelor.huayang.purchase.vo.sap.popdf2.ZsrmPoPdf2Response;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 采购订单PDF：由sap生成（ZsrmPoPdf单个订单，ZsrmPoPdf2批量订单），返回的RAW行即PDF文件的字节，保存为文件后返回。
 * 打印拦截器传入的参数依次是：供应商简称、订单号、项目id、公司id。
 */
@Service("purOrderPdfService")
public class PurOrderPdfServiceImpl implements PurOrderPdfService {

    private static Logger log = LoggerFactory.getLogger(PurOrderPdfServiceImpl.class);
    /**
     * A single order's file is named with this prefix plus the order number. A batch file uses the
     * prefix plus the current time to the minute. savePdf appends .pdf.
     */
    private static final String FILE_NAME_PREFIX = "采购订单_";

    @Override
    public FileData readPdfFile(String supShortName, String orderNo, String projectId, String companyId)
            throws IOException {
        HttpRequest request = createRequest("soap.face.popdf");
        // Order 4500000001 gives <Ebeln>4500000001</Ebeln><PdfData></PdfData>. The empty PdfData
        // element is sent alongside the order number.
        request.setXmlParams("<Ebeln>" + StringEscapeUtils.escapeXml(orderNo) + "</Ebeln><PdfData></PdfData>");
        HttpCallbackResultVO<ZsrmPoPdfResponse> vo = request.execute(ZsrmPoPdfResponse.class);
        ZsrmPoPdfResponse response = getResult(vo);
        return savePdf(response.getPdfData(), response.getReturn(), projectId, companyId, FILE_NAME_PREFIX + orderNo);
    }

    @Override
    public FileData readPdfFile(Set<String> supShortNames, Set<String> orderNos, String projectId, String companyId)
            throws IOException {
        HttpRequest request = createRequest("soap.face.popdf2");
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InPo>");
        // Each order number becomes its own item. Orders A1 and B2 give
        // <InPo><item><Ebeln>A1</Ebeln></item><item><Ebeln>B2</Ebeln></item></InPo> followed by
        // the empty PdfData.
        for (String orderNo : orderNos) {
            sbBuffer.append("<item><Ebeln>" + StringEscapeUtils.escapeXml(orderNo) + "</Ebeln></item>");
        }
        sbBuffer.append("</InPo>");
        sbBuffer.append("<PdfData></PdfData>");
        request.setXmlParams(sbBuffer.toString());
        HttpCallbackResultVO<ZsrmPoPdf2Response> vo = request.execute(ZsrmPoPdf2Response.class);
        ZsrmPoPdf2Response response = getResult(vo);
        return savePdf(response.getPdfData(), response.getReturn(), projectId, companyId,
                FILE_NAME_PREFIX + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
    }

    /**
     * face is a key prefix: for soap.face.popdf the keys read are soap.face.popdf.url, .ns,
     * .method, .username and .password. A missing key throws MissingResourceException at call
     * time, not at startup.
     */
    private HttpRequest createRequest(String face) {
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        String serviceUrl = rb.getString(face + ".url");
        String serviceNameSpace = rb.getString(face + ".ns");
        String serviceMethod = rb.getString(face + ".method");
        String username = rb.getString(face + ".username");
        String password = rb.getString(face + ".password");
        log.info("PurOrderPdfServiceImpl--->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // Basic authorization is added only when a username is configured, as Base64 of the
        // trimmed username:password.
        if (StringUtils.isNotBlank(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        request.setConnectTimeout(30000);
        request.setConnectionRequestTimeout(30000);
        request.setSocketTimeout(30000);
        return request;
    }

    /**
     * Shared by both operations through the type parameter. It returns the parsed body only for a
     * 2xx status with a non-null result; otherwise it logs the status, reason and error, then
     * throws.
     */
    private <T> T getResult(HttpCallbackResultVO<T> vo) {
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299 && vo.getResult() != null) {
            return vo.getResult();
        }
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        // With no error text from the HTTP layer, the exception carries 返回空 instead.
        throw new SapException(vo.getError() == null ? "返回空" : vo.getError());
    }

    /**
     * 把sap返回的RAW行按顺序拼成PDF文件并保存
     */
    private FileData savePdf(TableOfHrb2ARaw255 pdfData, String sapReturn, String projectId, String companyId,
            String filename) throws IOException {
        // A null table, or one with no rows, means SAP produced no PDF. The exception carries
        // SAP's Return text so the caller sees SAP's reason.
        if (pdfData == null || pdfData.getItem().isEmpty()) {
            throw new SapException("sap没有返回采购订单PDF:" + sapReturn);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Rows are appended in the order SAP sent them and rows with a null line are skipped.
        // write(byte[]) is inherited from OutputStream, which is why IOException is declared.
        for (Hrb2ARaw255 row : pdfData.getItem()) {
            if (row.getLine() != null) {
                bytes.write(row.getLine());
            }
        }
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        // The stored size is the total byte count: rows of 100, 100 and 40 bytes give 240.
        pdfFile.setFileSize(bytes.size());
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The collected bytes are handed over through an in-memory stream. The caller receives the
        // FileData that the file manager's write returns.
        return FileManagerFactory.getFileManager().write(new ByteArrayInputStream(bytes.toByteArray()), pdfFile);
    }
}
