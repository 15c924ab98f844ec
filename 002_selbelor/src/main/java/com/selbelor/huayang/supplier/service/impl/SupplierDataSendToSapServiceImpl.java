/*
 * Checks a supplier application record, builds a SOAP XML body from it, sends that body to a
 * remote service and returns the text field of the parsed reply. The connection settings are read
 * once, at class load, from the service_sap resource bundle into static fields that every call
 * reads. sendSupplierDataToSap hands off to sendDataToSap, which throws if a required description
 * is missing, if the status is not 2xx, if the response body is missing or if the return value is
 * empty. Every value placed in the XML goes through escapeXml, so the concatenated body stays well
 * formed.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierDataSendToSapService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.supplier.sap.ZsrmLifnrResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("SupplierDataSendToSapService")
public class SupplierDataSendToSapServiceImpl implements SupplierDataSendToSapService {

	private static Logger log = LoggerFactory.getLogger(SupplierDataSendToSapServiceImpl.class);
	/**
	 * These settings are shared by all instances; the static initializer writes them and every
	 * request reads them.
	 */
	private static String serviceUrl=null ;
	private static String  serviceNameSpace=null;
	private static String  serviceMethod=null;
	private static String  username=null;
	private static String  password=null;

	static{
		// ResourceBundle.getString throws MissingResourceException when a key is absent, so a
		// missing entry stops the class from loading instead of leaving a null setting.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.supplier.url");
		serviceNameSpace = rb.getString("soap.face.supplier.ns");
		serviceMethod = rb.getString("soap.face.supplier.method");
		username = rb.getString("soap.face.supplier.username");
		password = rb.getString("soap.face.supplier.password");
	}

	@Override
	public String sendSupplierDataToSap(CompanySupplierApply data){

		// The cast holds because sendDataToSap returns only the String taken from the response,
		// and every other outcome is an exception.
		String result = (String) sendDataToSap(data);
		return result;
	}

	private Object sendDataToSap(CompanySupplierApply data) {

		// These three descriptions fill Emnfr, J1kftbus and J1kftind in the record, so they are
		// checked before any network work; a null or empty value aborts with CommonException.
		if(StringUtils.isEmpty(data.getTradeStyleDesc())){
			throw new CommonException("交易方式描述为空,反写SAP数据失败!");
		}
		if(StringUtils.isEmpty(data.getSecondClassificationDesc())){
			throw new CommonException("采购管理分类描述为空,反写SAP数据失败!");
		}
		if(StringUtils.isEmpty(data.getSapIndustryDesc())){
			throw new CommonException("工业类型描述为空,反写SAP数据失败!");
		}
		//接口配置信息
		log.debug("【将数据反写sap】sap的url为{}",serviceUrl);
		HttpRequest	request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		//命名空间
		if(StringUtils.isNotBlank(serviceNameSpace)){
			request.setNamespace(serviceNameSpace);
		}
		//添加如果有需要登录的情况，如果没有请删除
		if (!StringUtils.isEmpty(username)) {
			// Both parts are trimmed and joined with a colon, then Base64-encoded with the
			// platform default charset; for example, "u" and "p" become the header "Basic dTpw".
			String src = username.trim() +":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization",  "Basic "+ encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);
		
		StringBuffer sbBuffer = new StringBuffer();
		// Each of the five product-type slots adds an item only when its cognizance flag is
		// non-zero. For example, flags 1,0,1,0,0 give two items, the first and the third, and each
		// repeats the supplier code. If all five flags are zero, InExtwg is sent with no items.
		sbBuffer.append("<InExtwg>");

		if(data.getProductTypeFirstCognizance()!=0){
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFirst())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFirstDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeSecondCognizance()!=0){
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeSecond())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeSecondDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeThirdCognizance()!=0){
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeThird())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeThirdDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeFourthCognizance()!=0){
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFourth())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFourthDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeFifthCognizance()!=0){
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFifth())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFifthDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		sbBuffer.append("</InExtwg>");
		// InLifnr carries a single supplier record; Inco1, Inco2, Ekgrp, Plifz and Status are
		// always sent as empty elements.
		sbBuffer.append("<InLifnr>");
		// Every field goes through escapeXml, so a null value is sent as an empty element.
		sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");//供应商SAP编码
		sbBuffer.append("<Bukrs>"+escapeXml(data.getCompanyCode())+"</Bukrs>");//公司代码
		sbBuffer.append("<Ekorg>"+escapeXml(data.getPurchaseOrganization())+"</Ekorg>");//采购组织
		sbBuffer.append("<Ktokk>"+escapeXml(data.getSupplierAccountGroup())+"</Ktokk>");//供应商账户组
		sbBuffer.append("<Name1>"+escapeXml(data.getSupCompanyName())+"</Name1>");//供应商名称
		sbBuffer.append("<Name2>"+escapeXml(data.getSupCompanyEnglishName())+"</Name2>");//供应商英文说明
		sbBuffer.append("<Sort1>"+escapeXml(data.getSupCompanyShortName())+"</Sort1>");//简称
		sbBuffer.append("<Street>"+escapeXml(data.getSupCompanyAddress())+"</Street>");//地址
		sbBuffer.append("<Country>"+escapeXml(data.getCountryCode())+"</Country>");//国家代码
		sbBuffer.append("<Region>"+escapeXml(data.getArea())+"</Region>");//区域
		sbBuffer.append("<TelNumber>"+escapeXml(data.getTelephone())+"</TelNumber>");//固定电话
		sbBuffer.append("<FaxNumber>"+escapeXml(data.getFax())+"</FaxNumber>");//传真
		sbBuffer.append("<SmtpAddr>"+escapeXml(data.getEmail())+"</SmtpAddr>");//邮箱
		sbBuffer.append("<Konzs>"+escapeXml(data.getSupplierDevelopLeader())+"</Konzs>");//采购集团代码
		sbBuffer.append("<J1kfrepre>"+escapeXml(data.getCompanyTypeDesc())+"</J1kfrepre>");//公司类型
		sbBuffer.append("<J1kftbus>"+escapeXml(data.getSecondClassificationDesc())+"</J1kftbus>");//类别
		sbBuffer.append("<J1kftind>"+escapeXml(data.getSapIndustryDesc())+"</J1kftind>");//工业描述
		sbBuffer.append("<Brsch>"+escapeXml(data.getIndustryCode())+"</Brsch>");//行业编号
		sbBuffer.append("<Emnfr>"+escapeXml(data.getTradeStyleDesc())+"</Emnfr>");//交易方式描述(贸易方式)
		sbBuffer.append("<Zterm>"+escapeXml(data.getBalanceStyle())+"</Zterm>");//业务伙伴的付款条件
		sbBuffer.append("<Waers>"+escapeXml(data.getOrderCurren())+"</Waers>");//币种
		sbBuffer.append("<Inco1></Inco1>");//贸易术语
		sbBuffer.append("<Inco2></Inco2>");//贸易条款和条件
		sbBuffer.append("<Verkf>"+escapeXml(data.getBusinessName())+"</Verkf>");//销售人员
		sbBuffer.append("<Telf1>"+escapeXml(data.getBusinessMobilePhone())+"</Telf1>");//电话1
		sbBuffer.append("<Ekgrp></Ekgrp>");//采购组
		sbBuffer.append("<Plifz></Plifz>");//计划交货时间
		sbBuffer.append("<Status></Status>");//物料状态
		sbBuffer.append("</InLifnr>");
		//设置xml参数
		request.setXmlParams(sbBuffer.toString());
		
		log.debug("【将数据反写SAP】开始将数据反写SAP");
		// The start time is used only for the elapsed-time debug log after the call.
		long startTime = System.currentTimeMillis();
		
		//发送http
		HttpCallbackResultVO<ZsrmLifnrResponse> vo = request.execute(ZsrmLifnrResponse.class);
		
		
		log.debug("【将数据反写SAP】结束调用sap接口,用时为[{}]",System.currentTimeMillis()-startTime);

		// Only statuses 200 to 299 count as success; redirects and every other status go to the
		// error branch.
		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			log.debug("【将数据反写SAP】返回结果为",vo.getResult());
			ZsrmLifnrResponse respone = vo.getResult();
			// A 2xx reply with no parsed body raises SapException, while an empty PReturn raises
			// CommonException, so callers see different exception types for these two cases.
			if(null == respone){
				throw new SapException("将数据反写SAP,返回数据为空");
			}
			
			String result = respone.getPReturn();
			if(StringUtils.isEmpty(result)){
				throw new CommonException("反写SAP接口异常,返回数据为空!");
			}
			log.debug("【将数据反写SAP】最终返回结果为{}",result);
			return result;
		} else {
			// The status, reason phrase and error are logged here because the exception thrown
			// below carries none of them.
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			throw new SapException("反写SAP数据接口异常!");
		}
	}

	/** 转义XML特殊字符，null按空串输出 */
	private static String escapeXml(Object value) {
		// String.valueOf lets non-string values pass through as text; for example, "A&B<" becomes
		// "A&amp;B&lt;".
		return StringEscapeUtils.escapeXml(value == null ? "" : String.valueOf(value));
	}
}
