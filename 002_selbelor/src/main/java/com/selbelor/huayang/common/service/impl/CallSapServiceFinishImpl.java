/*
 * Notifies a remote SOAP service that a batch identified by a key was received, sending the key
 * and a record count. Connection settings are read once from the service_sap resource bundle after
 * bean construction. Each invokeFinish call builds a fresh SOAP request from them, optionally with
 * Basic authentication, then logs the response status and returned value.
 */
package com.selbelor.huayang.common.service.impl;

import com.selbelor.huayang.common.service.CallSapServiceFinish;
import com.selbelor.huayang.common.vo.sap.zsrmfinish.ZsrmFinishResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("callSapServiceFinish")
public class CallSapServiceFinishImpl implements CallSapServiceFinish {

	private static Logger log = LoggerFactory.getLogger(CallSapServiceFinishImpl.class);

	private String serviceUrl;
	private String serviceNameSpace;
	private String serviceMethod;
	private String username;
	private String password;

	@PostConstruct
	public void init() {
		// getBundle and getString throw MissingResourceException if the bundle or any of these
		// five keys is absent, which fails bean initialization.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.finish.url");
		serviceNameSpace = rb.getString("soap.face.finish.ns");
		serviceMethod = rb.getString("soap.face.finish.method");
		username = rb.getString("soap.face.finish.username");
		password = rb.getString("soap.face.finish.password");
	}

	/**
	 * 通知sap，Els端接收数据成功
	 */
	@Override
	public boolean invokeFinish(String faceId, int total) {
		// 定义一个HTTP请求客户端
		HttpRequest request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		// An empty or null namespace leaves the request's default namespace in place.
		if (!StringUtils.isEmpty(serviceNameSpace)) {
			request.setNamespace(serviceNameSpace);
		}
		Map<String, String> headers = null;
		if (!StringUtils.isEmpty(username)) {
			// For credentials "u " and " p" the header becomes Basic over "u:p", since both parts
			// are trimmed; getBytes uses the platform default charset.
			String src = username.trim() + ":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			headers = new HashMap<>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);

		// 上传的参数。
		Map<String, String> params = new HashMap<>();
		params.put("Keyid", faceId);
		// The count is sent as its decimal text, so 42 becomes "42".
		params.put("Recnum", total + "");
		request.setPairParams(params);

		log.debug("--> begin call sap finish service");
		log.info("--> begin call sap finish service");
		HttpCallbackResultVO<ZsrmFinishResponse> vo = request
				.execute(ZsrmFinishResponse.class);
		log.debug("--> call sap finish service status {}" + vo.getStatus());
		log.info("--> call sap finish service status {}", vo.getStatus());
		log.info("--> call sap finish service result {}",
				vo.getResult() != null ? (vo.getResult()).getReturn() : null);

		// Status and result are only logged; true is returned whatever they are.
		return true;
	}
}
