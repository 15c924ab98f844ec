/*
 * Sends changed purchase order lines to a SAP SOAP operation configured in the service_sap bundle
 * and turns the reply into a result object. modifyZsrmPo builds the request first: the endpoint,
 * an optional namespace, optional Basic authorization and 30-second timeouts. It then writes one
 * item element per line inside InPo, executes the call and maps the response. A failed or empty
 * HTTP reply raises SapException instead of returning a result.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.common.vo.sap.AbstractResultVO;
import com.selbelor.huayang.common.vo.sap.ResultFactory;
import com.selbelor.huayang.purchase.service.PurOrderModifyService;
import com.selbelor.huayang.purchase.vo.sap.pomodify.ZsrmPoModifyResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 采购订单修改推送到sap（ZsrmPoModify），sap的答复OutReturn为SUCCESS时表示修改成功，否则是sap的提示信息
 */
@Service("purOrderModifyService")
public class PurOrderModifyServiceImpl implements PurOrderModifyService {

    private static Logger log = LoggerFactory.getLogger(PurOrderModifyServiceImpl.class);
    private static final String SUCCESS = "SUCCESS";

    /**
     * Read once, when the class is initialised, from the soap.face.pomodify.* keys; later changes
     * to the bundle are not seen by this class.
     */
    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent. That fails class initialisation, so the service cannot be created.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.pomodify.url");
        serviceNameSpace = rb.getString("soap.face.pomodify.ns");
        serviceMethod = rb.getString("soap.face.pomodify.method");
        username = rb.getString("soap.face.pomodify.username");
        password = rb.getString("soap.face.pomodify.password");
    }

    @Override
    public AbstractResultVO modifyZsrmPo(List<PurchaseOrderItem> puoItemList) {
        log.info("ZsrmPoModifyServiceImpl--->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // The header is added only when a username is configured. Its value is Basic followed by
        // the Base64 of username:password, both trimmed.
        if (StringUtils.isNotBlank(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        // All three timeouts are in milliseconds, so each step waits at most 30 seconds.
        request.setConnectTimeout(30000);
        request.setConnectionRequestTimeout(30000);
        request.setSocketTimeout(30000);

        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InPo>");
        for (PurchaseOrderItem item : puoItemList) {
            sbBuffer.append("<item>");
            sbBuffer.append("<Ebeln>" + StringEscapeUtils.escapeXml(item.getOrderNo()) + "</Ebeln>");
            sbBuffer.append("<Ebelp>" + StringEscapeUtils.escapeXml(item.getOrderItemNo()) + "</Ebelp>");
            sbBuffer.append("<Menge>" + toText(item.getQuantity()) + "</Menge>");
            sbBuffer.append("<Netpr>" + toText(item.getNoTaxPrice()) + "</Netpr>");
            // A null delivery date is sent as an empty Eindt element; otherwise the date is
            // formatted as yyyy-MM-dd.
            sbBuffer.append("<Eindt>" + (item.getDeliveredDate() == null ? ""
                    : DateFormatUtils.format(item.getDeliveredDate(), "yyyy-MM-dd")) + "</Eindt>");
            sbBuffer.append("</item>");
        }
        sbBuffer.append("</InPo>");
        request.setXmlParams(sbBuffer.toString());

        HttpCallbackResultVO<ZsrmPoModifyResponse> vo = request.execute(ZsrmPoModifyResponse.class);
        // Only a 2xx status with a parsed body counts as SAP's answer; anything else falls through
        // to the exception below.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299 && vo.getResult() != null) {
            String outReturn = vo.getResult().getOutReturn();
            log.info("--> sap OutReturn {}", outReturn);
            // The comparison is exact and case-sensitive, so any other OutReturn text, including
            // null, gives an error result.
            AbstractResultVO result = SUCCESS.equals(outReturn) ? ResultFactory.createSucessResult()
                    : ResultFactory.createErrorResult();
            result.setMessage(outReturn);
            return result;
        }
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        // With no error text from the HTTP layer, the exception carries 返回空 instead.
        throw new SapException(vo.getError() == null ? "返回空" : vo.getError());
    }

    /**
     * toPlainString never uses exponent notation, so a BigDecimal of 1E+3 is sent as 1000; a null
     * quantity or price becomes an empty element.
     */
    private static String toText(BigDecimal value) {
        return value == null ? "" : value.toPlainString();
    }
}
