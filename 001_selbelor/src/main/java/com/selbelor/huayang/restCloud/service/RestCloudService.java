/*
 * Declares remote-service calls: getting and refreshing a token, burn info by material and batch,
 * file upload from an OAUploadVo, and MD04 lookups for lists of material codes.
 */
package com.selbelor.huayang.restCloud.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.huayang.restCloud.vo.OAUploadVo;

import java.util.List;

public interface RestCloudService {

    String getToken();

    String refreshToke();

    JSONObject getBurnInfo(String materialCode, String batchNo);

    JSONObject oAuploadFile(OAUploadVo oaUploadVo);

    JSONObject getMD04(List<String> materialCodeList);

    JSONObject getZSRMMD04W(List<String> materialCodeList);
}
