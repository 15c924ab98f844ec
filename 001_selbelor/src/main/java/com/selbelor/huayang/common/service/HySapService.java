package com.selbelor.huayang.common.service;

import com.selbelor.huayang.common.vo.sap.AbstractResultVO;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * SOAP endpoint; the WebParam names form the published contract, so renaming them breaks SAP
 * callers.
 */
@WebService
public interface HySapService {

	/**
	 * SAP是否推送ELS
	 * @param keyId 值单表单头id
	 * @param webservice NSRM_SPLLY
	 * @param param1  0/1
	 * @param param2
	 * @param param3
	 * @return 结果
	 */
	public AbstractResultVO notify(
			@WebParam(name = "keyId") String keyId, 
			@WebParam(name = "webService") String webservice,
			@WebParam(name = "param1") String param1, 
			@WebParam(name = "param2") String param2, 
			@WebParam(name = "param3") String param3);

}
