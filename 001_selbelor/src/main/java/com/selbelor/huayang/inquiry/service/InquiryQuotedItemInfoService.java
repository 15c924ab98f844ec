/*
 * JAX-WS interface exposing one operation that looks up quoted items for a materialCode parameter
 * and returns them wrapped in ResponseResult.
 */
package com.selbelor.huayang.inquiry.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.inquiry.sap.QuotedItemServiceResponse;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface InquiryQuotedItemInfoService {

    public ResponseResult<QuotedItemServiceResponse> getQuotedItems(@WebParam(name = "materialCode") String materialCode);

}
