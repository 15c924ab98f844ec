package com.qqt.service.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.qqt.service.vo.HttpCallbackResultVO;
import com.selbelor.huayang.jit.vo.ZsrmJitSch2;
import com.selbelor.huayang.jit.vo.ZsrmJitSchResponse;
import com.selbelor.huayang.procurement.sap.ZsrmProcurementCountResponse;

/**
 * The com.qqt replacement against the stand-in host (stubs/host/standin.py, started by
 * scripts/services.sh), with the SAP settings the program reads (service_sap).
 */
class HttpRequestTest {

    private static final ResourceBundle SAP = ResourceBundle.getBundle("service_sap");

    private static HttpRequest sapRequest(String key) {
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(SAP.getString("soap.face." + key + ".url"));
        request.setNamespace(SAP.getString("soap.face." + key + ".ns"));
        request.setMethodName(SAP.getString("soap.face." + key + ".method"));
        return request;
    }

    /** As JitPlanSapServiceImpl: supplier items in, the schedule rows of those suppliers back. */
    @Test
    void soapCallIsUnmarshalledIntoTheResponseClass() {
        HttpRequest request = sapRequest("zsrmjitsch");
        request.setXmlParams("<InEkgrp></InEkgrp><InLifnr><item><Lifnr>000100001</Lifnr></item></InLifnr>"
                + "<InWerks>3010</InWerks><OutData></OutData>");

        HttpCallbackResultVO<ZsrmJitSchResponse> vo = request.execute(ZsrmJitSchResponse.class);

        assertEquals(200, vo.getStatus(), vo.getError());
        List<ZsrmJitSch2> rows = vo.getResult().getOutData().getItem();
        assertEquals(List.of("000000000010000001", "000000000010000002"),
                rows.stream().map(ZsrmJitSch2::getMatnr).collect(Collectors.toList()));
        assertTrue(rows.stream().allMatch(row -> "0000100001".equals(row.getLifnr())));
        assertEquals("S", vo.getResult().getReturn());
    }

    /** Pair parameters are sent escaped, one element each (as the Material/PO imports send them). */
    @Test
    void pairParamsAreSentAsElements() {
        HttpRequest request = sapRequest("procurement");
        Map<String, String> params = new HashMap<>();
        params.put("Daycount", "100000");
        params.put("Matnr", "10000001");
        request.setPairParams(params);

        HttpCallbackResultVO<ZsrmProcurementCountResponse> vo = request.execute(ZsrmProcurementCountResponse.class);

        assertEquals(200, vo.getStatus(), vo.getError());
        assertEquals(0, vo.getResult().getCount().compareTo(new java.math.BigDecimal("1500")));
    }

    /** A SOAP fault keeps its HTTP status and gives its faultstring as the error, with no result. */
    @Test
    void soapFaultIsAnErrorStatus() {
        HttpRequest request = sapRequest("zsrmjitsch");
        request.setMethodName("ZsrmNoSuchFunction");

        HttpCallbackResultVO<ZsrmJitSchResponse> vo = request.execute(ZsrmJitSchResponse.class);

        assertEquals(500, vo.getStatus());
        assertNull(vo.getResult());
        assertTrue(vo.getError().contains("ZsrmNoSuchFunction"), vo.getError());
    }
}
