/*
 * Pairs a map from string keys to lists of CreateInvoiceVo rows with a fastjson JSONObject of
 * detail values; both are stored and returned exactly as given, with no checks or copying.
 */
package com.selbelor.huayang.delivery.vo;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class InvoiceDivideVo {

    private Map<String, List<CreateInvoiceVo>> finalMap;

    private JSONObject detail;

    public Map<String, List<CreateInvoiceVo>> getFinalMap() {
        return finalMap;
    }

    public void setFinalMap(Map<String, List<CreateInvoiceVo>> finalMap) {
        this.finalMap = finalMap;
    }

    public JSONObject getDetail() {
        return detail;
    }

    public void setDetail(JSONObject detail) {
        this.detail = detail;
    }
}
