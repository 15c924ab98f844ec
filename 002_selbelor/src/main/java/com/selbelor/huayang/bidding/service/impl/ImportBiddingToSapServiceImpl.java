/*
 * Sends a supplier's winning bid price to SAP as a SOAP call and returns SAP's reply text.
 * sendBidding checks the required SystemPrice fields and, when the offer has no tax code, fills
 * one in from the tax_type_code dictionary. It then builds the request XML from both objects and
 * executes the call. The endpoint, namespace, method name and Basic credentials come from the
 * service_sap resource bundle, read once when the class is loaded and shared by every instance. A
 * non-2xx HTTP status, an empty reply, or any reply other than SUCCESS (ignoring case) ends in an
 * exception.
 */
package com.selbelor.huayang.bidding.service.impl;

import com.selbelor.base.bidding.entity.BiddingMatterStepSup;
import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.service.SyncBiddingService;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.inquiry.sap.ZsrmInforecordResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
* 投标信息返写SAP
*/
@Component("ImportBiddingToSapService")
public class ImportBiddingToSapServiceImpl implements SyncBiddingService {

    private static Logger log = LoggerFactory.getLogger(ImportBiddingToSapServiceImpl.class);

    /**
     * Set only in the static block below; if the bundle or any key is missing, ResourceBundle
     * throws and the class fails to initialize.
     */
    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.inforecord.url");
        serviceNameSpace = rb.getString("soap.face.inforecord.ns");
        serviceMethod = rb.getString("soap.face.inforecord.method");
        username = rb.getString("soap.face.inforecord.username");
        password = rb.getString("soap.face.inforecord.password");
    }

    /**
     * Compared case-insensitively with the response's return text.
     */
    private static final String SAP_SUCCESS_SIGN = "SUCCESS";

    @Override
    public String sendBidding(SystemPrice sys, BiddingOffer data) {
        log.debug("【供应商报价信息反写SAP】sap的url为{}", serviceUrl);
        
        Assert.isNotBlank(sys.getInformationRecordCategory(), "采购信息记录分类不能为空");
        Assert.isNotBlank(sys.getCompanySapCode(), "供应商或债权人的帐号不能为空");
        Assert.isNotBlank(sys.getMaterialCode(), "物料号 不能为空");
        Assert.isNotBlank(sys.getPurchaseOrganization(), "采购组织 不能为空");
        Assert.isNotBlank(sys.getFactoryCode(), "工厂 不能为空");
        Assert.isNotBlank(sys.getCurrency(), "货币码  不能为空" );
        Assert.isNotNull(sys.getUntaxedUnitPrice(), "单价  不能为空");
        Assert.isNotNull(sys.getPurPriceUnit(), "订单价格单位（采购）  不能为空");

        // The tax code is derived only when the offer has none: the dictionary item whose value
        // equals the current rate supplies its code. A null rate or a rate with no item throws
        // before the request is built.
        if(StringUtils.isBlank(data.getTaxCode())){
            Assert.isNotNull(data.getCurrentRate(), "税码 不能为空");
            DicGroupItem dicItem = DicUtils.getDicGroupItemByValue("tax_type_code", data.getCurrentRate());
            if (dicItem == null) {
                throw new CommonException(String.format("找不到税率 [%s] 对应的税码，请在字典组中增加税码,字典组： tax_type_code", data.getCurrentRate()));
            }
            data.setTaxCode(dicItem.getCode());
        }
        
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        // The namespace is set only when non-empty, so a blank bundle value leaves the request's
        // default in place.
        if (StringUtils.isNotEmpty(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // The header is added only when a username is configured. Its value is Base64 of the
        // trimmed "user:password" bytes in the platform charset; for example, "u" and "p" give
        // "u:p", which encodes as "dTpw".
        if (StringUtils.isNotEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);

        // 10 * 60 * 1000 = 600000 ms, so connecting, leasing a connection and each socket read may
        // each wait up to ten minutes.
        request.setConnectTimeout(10 * 60 * 1000);
        request.setConnectionRequestTimeout(10 * 60 * 1000);
        request.setSocketTimeout(10 * 60 * 1000);

        // InData carries one price record. Fields not taken from the inputs are sent as fixed
        // literals.
        StringBuffer sb = new StringBuffer();

        sb.append("<InData>");
        sb.append(String.format("<Esokz>%s</Esokz>", sys.getInformationRecordCategory()));
        sb.append(String.format("<Lifnr>%s</Lifnr>", sys.getCompanySapCode()));
        sb.append(String.format("<Matnr>%s</Matnr>", sys.getMaterialCode()));
        sb.append(String.format("<Ekorg>%s</Ekorg>", sys.getPurchaseOrganization()));
        sb.append(String.format("<Werks>%s</Werks>", sys.getFactoryCode()));
        // A blank supplier material code is replaced by the default_empty placeholder rather than
        // sent empty.
        if(StringUtils.isNotBlank(sys.getSupMaterialCode())){
            sb.append(String.format("<Idnlf>%s</Idnlf>",sys.getSupMaterialCode()));
        }else{
            sb.append("<Idnlf>default_empty</Idnlf>");
        }
        sb.append("<Wglif>default_empty</Wglif>");
        sb.append("<Verkf>default_empty</Verkf>");
        sb.append("<Telf1>default_empty</Telf1>");
        sb.append("<Urzla></Urzla>");
        // defaultIfBlank turns a null region into an empty element instead of the text "null".
        sb.append(String.format("<Regio>%s</Regio>",StringUtils.defaultIfBlank(sys.getRegion(),"")));
        sb.append("<Umren>1</Umren>");
        sb.append("<Umrez>1</Umrez>");
        sb.append("<Aplfz></Aplfz>");
        sb.append(String.format("<Ekgrp>%s</Ekgrp>",sys.getPurchasingGroup()));
        sb.append("<Minbm></Minbm>");
        if(StringUtils.isNotBlank(data.getTaxCode())) {
            sb.append(String.format("<Mwskz>%s</Mwskz>", data.getTaxCode()));
        } else {
            sb.append("<Mwskz></Mwskz>");
        }
        sb.append(String.format("<Waers>%s</Waers>",sys.getCurrency()));
        // Formatted to two decimals, so 3.5 is sent as 3.50.
        sb.append(String.format("<Netpr>%.2f</Netpr>",sys.getUntaxedUnitPrice()));
        sb.append("<Peinh>1</Peinh>");
        sb.append(String.format("<Bprme>%s</Bprme>",sys.getPurPriceUnit()));
        sb.append("<Bpumn>1</Bpumn>");
        sb.append("<Bpumz>1</Bpumz>");
        // The record is valid from today's date (yyyy-MM-dd) through the fixed end date
        // 9999-12-31.
        sb.append(String.format("<Datab>%s</Datab>",DateFormatUtils.format(new Date(),"yyyy-MM-dd")));
        sb.append("<Datbi>9999-12-31</Datbi>");
        sb.append(String.format("<Kschl>%s</Kschl>",sys.getConditionalType()));
        sb.append("</InData>");

        // The InGradeLevel element is always present. It holds items only when isStep equals the
        // string form of Constant.YES_INT and the step list is non-empty; otherwise it is sent
        // empty.
        sb.append("<InGradeLevel>");
        if (Constant.YES_INT.toString().equals(data.getIsStep()) && CollectionUtils.isNotEmpty(data.getBiddingMatterStepSupList())) {
            for (BiddingMatterStepSup biddingMatterStepSup : data.getBiddingMatterStepSupList()) {
                sb.append("<item>");
                // Each step sends its start and end quantities to two decimals and its unit price
                // in its plain string form.
                sb.append(String.format("<Kschl>%.2f</Kschl>", biddingMatterStepSup.getQuantityStart()));
                sb.append(String.format("<Kstbm>%.2f</Kstbm>", biddingMatterStepSup.getQuantityEnd()));
                sb.append(String.format("<Kbetr>%s</Kbetr>", biddingMatterStepSup.getOfferUnitPrice()));
                sb.append("</item>");
            }
        }
        sb.append("</InGradeLevel>");
        
        // The XML fragment becomes the SOAP parameters, and the reply is parsed into
        // ZsrmInforecordResponse.
        request.setXmlParams(sb.toString());
        log.debug("【供应商中标信息反写SAP】开始将数据反写SAP");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZsrmInforecordResponse> callBack = request.execute(ZsrmInforecordResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【供应商中标信息反写SAP】结束调用sap接口,用时为[{}]", endTime - startTime);
        // Any status outside 200–299 is logged with its reason and error, then raised as a
        // SapException.
        if (callBack.getStatus() < 200 || callBack.getStatus() > 299) {
            log.error("--> http status {}", callBack.getStatus());
            log.error("--> ReasonPhrase {}", callBack.getReasonPhrase());
            log.error("--> error {}", callBack.getError());
            throw new SapException("供应商中标信息反写SAP接口异常!");
        }
        log.debug("【供应商中标信息反写SAP】返回结果为{}", callBack.getResult());
        ZsrmInforecordResponse respon = callBack.getResult();
        // After a 2xx status, a null body or a blank return string fails the assertions. Any other
        // text besides SUCCESS becomes the CommonException message, so SAP's own message reaches
        // the caller.
        Assert.isNotNull(respon,"供应商中标信息反写SAP,返回的数据为空");
        String result = respon.getReturn();
        Assert.isNotBlank(result,"供应商中标信息反写SAP接口异常,返回的数据为空");
        log.debug("【供应商中标信息反写SAP】最终返回结果为{}",result);
        if(!SAP_SUCCESS_SIGN.equalsIgnoreCase(result)) {
            throw new CommonException(respon.getReturn());
        }
        // Returns SAP's text exactly as received; for example, "success" comes back in lower case.
        return result;
    }
}
