/*
 * Fetches a material's price rows from SAP with one SOAP call, keeps one row per supplier code and
 * converts the kept rows to SystemPrice. Endpoint, namespace, method and credentials are read once
 * at class initialisation; a missing bundle or key fails that initialisation. requestSendToSap
 * returns the raw rows, compareStart picks each supplier's row and toSystemPrice strips the zero
 * padding.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.service.SapSystemPriceService;
import com.selbelor.huayang.inquiry.sap.SapSystemPriceDTO;
import com.selbelor.huayang.inquiry.sap.ZsrmPriceCpResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The material's prices as SAP keeps them (function ZsrmPriceCp, service_sap soap.face.price.*): of the
 * rows SAP gives, the one valid from the latest date for each supplier.
 */
@Service("sapSystemPriceService")
public class SapSystemPriceServiceImpl implements SapSystemPriceService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SapSystemPriceServiceImpl.class);

    private static final String SERVICE_URL;
    private static final String SERVICE_NAME_SPACE;
    private static final String SERVICE_METHOD;
    private static final String USERNAME;
    private static final String PASSWORD;

    static {
        // getString throws MissingResourceException for an absent key, so all five keys must
        // exist; a blank username is allowed and only turns off the auth header.
        ResourceBundle bundle = ResourceBundle.getBundle("service_sap");
        SERVICE_URL = bundle.getString("soap.face.price.url");
        SERVICE_NAME_SPACE = bundle.getString("soap.face.price.ns");
        SERVICE_METHOD = bundle.getString("soap.face.price.method");
        USERNAME = bundle.getString("soap.face.price.username");
        PASSWORD = bundle.getString("soap.face.price.password");
    }

    @Override
    public List<SystemPrice> getSystemPriceFromSap(String materialCode) {
        // Rows are grouped by the supplier code exactly as SAP sent it, before any zeros are
        // stripped, and a null code becomes "", so all such rows share one group. On a clash the
        // row already kept stays unless the new one starts strictly later, e.g. starts null, day
        // 5, day 5, day 3 keep the first day-5 row. LinkedHashMap keeps the suppliers in the order
        // SAP first listed them.
        List<SapSystemPriceDTO> rows = requestSendToSap(materialCode);
        // for each supplier, the row valid from the latest date
        Map<String, SapSystemPriceDTO> latest = rows.stream().collect(Collectors.toMap(
                row -> StringUtils.defaultString(row.getCompanySapCode()), row -> row,
                (a, b) -> compareStart(a, b) >= 0 ? a : b, LinkedHashMap::new));
        return latest.values().stream().map(this::toSystemPrice).collect(Collectors.toList());
    }

    /**
     * nullsFirst ranks a missing start date below every real date, so a dated row beats an undated
     * one, and two undated rows compare equal.
     */
    private static int compareStart(SapSystemPriceDTO a, SapSystemPriceDTO b) {
        return Comparator.nullsFirst(Comparator.<Date>naturalOrder())
                .compare(a.getPriceEffectiveStartTime(), b.getPriceEffectiveStartTime());
    }

    private SystemPrice toSystemPrice(SapSystemPriceDTO row) {
        SystemPrice price = new SystemPrice();
        price.setMaterialCode(withoutLeadingZeros(row.getMaterialCode()));
        price.setCompanySapCode(withoutLeadingZeros(row.getCompanySapCode()));
        price.setCurrency(row.getCurrency());
        price.setUntaxedUnitPrice(row.getUntaxedUnitPrice());
        price.setPurPriceUnit(row.getPriceBase() == null ? null : String.valueOf(row.getPriceBase()));
        return price;
    }

    /** SAP's numbers are zero-padded; the program keeps material and supplier codes without the zeros */
    private static String withoutLeadingZeros(String code) {
        // ^0+ removes only the leading run: "000000000000012345" gives "12345", "A001" stays as it
        // is, and "0000" becomes the empty string.
        return code == null ? null : code.replaceAll("^0+", "");
    }

    private List<SapSystemPriceDTO> requestSendToSap(String materialCode) {
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(SERVICE_URL);
        request.setMethodName(SERVICE_METHOD);
        if (StringUtils.isNotBlank(SERVICE_NAME_SPACE)) {
            request.setNamespace(SERVICE_NAME_SPACE);
        }
        // HTTP Basic auth: the header is "Basic " plus Base64 of the trimmed "username:password";
        // getBytes() uses the platform default charset.
        if (StringUtils.isNotBlank(USERNAME)) {
            String src = USERNAME.trim() + ":" + PASSWORD.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        // The material code is sent as passed, with no padding added here, and PriceOut is sent
        // empty.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Matnr", materialCode);
        params.put("PriceOut", "");
        request.setPairParams(params);
        HttpCallbackResultVO<ZsrmPriceCpResponse> vo = request.execute(ZsrmPriceCpResponse.class);
        // Any status outside 200–299 is logged and thrown as CommonException; the message uses
        // vo.getError(), or the reason phrase when the error is null.
        if (vo.getStatus() < 200 || vo.getStatus() > 299) {
            LOGGER.error("--> http status {}, error {}", vo.getStatus(), vo.getError());
            throw new CommonException("从SAP获取物料价格失败：" + StringUtils.defaultString(vo.getError(), vo.getReasonPhrase()));
        }
        ZsrmPriceCpResponse response = vo.getResult();
        // A null response, a null PriceOut or a null or empty item list all yield a new empty
        // list, so the caller gets an empty price list instead of an exception.
        if (response == null || response.getPriceOut() == null || CollectionUtils.isEmpty(response.getPriceOut().getItem())) {
            return new ArrayList<>();
        }
        return response.getPriceOut().getItem();
    }
}
