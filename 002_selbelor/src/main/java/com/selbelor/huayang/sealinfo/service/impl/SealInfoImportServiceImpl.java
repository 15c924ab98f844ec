/*
 * Pulls seal records from a remote HTTP service by modification date and hands them to the
 * material services for storage. Every query first logs in with credentials read once from the
 * service_sap bundle, keeps the two session cookie values, and sends them as headers on a JSON
 * query whose filter holds the date range. Each response is a JSON array of row arrays, read by
 * position into entities. Each entity gets the company and project of one looked-up company, with
 * fixed defaults when none is found. The date parser is a static instance shared by all calls, so
 * every use of it holds its lock.
 */
package com.selbelor.huayang.sealinfo.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.service.MaterialSealRefService;
import com.selbelor.base.material.service.MaterialSealService;
import com.selbelor.huayang.sealinfo.service.SealInfoImportService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.cxf.common.util.StringUtils;
import org.apache.http.Header;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("sealInfoImportService")
public class SealInfoImportServiceImpl implements SealInfoImportService {
	
	private static Logger log = LoggerFactory.getLogger(SealInfoImportServiceImpl.class);
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is used only while holding its
	 * lock. The pattern has no zone, so values are read in the JVM default time zone.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * These names are sent as request header names, and login also matches them as prefixes of
	 * Set-Cookie values.
	 */
	private static final String SESSIONKEY = "kdservice-sessionid";
	private static final String ASPNETSESSIONKEY = "ASP.NET_SessionId";
	
	/**
	 * Filled once by the static block; a missing key throws there, so the class cannot be
	 * initialised at all.
	 */
	private static String loginUrl;
	private static String loginjsonParam;
	private static String loginUsername;
	private static String loginPassword;
	private static String loginLcid;
	private static String queryurl;
	
	static {
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		loginUrl = rb.getString("soap.face.sealif.loginurl");
		loginjsonParam = rb.getString("soap.face.sealif.loginparam");
		loginUsername = rb.getString("soap.face.sealif.loginUsername");
		loginPassword = rb.getString("soap.face.sealif.loginPassword");
		loginLcid = rb.getString("soap.face.sealif.loginLcid");
		queryurl = rb.getString("soap.face.sealif.queryurl");
	}
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	private MaterialSealService materialSealService;
	
	@Resource
	private MaterialSealRefService materialSealRefService;

	
	/**
	 * A null list means the request failed or the reply was not a JSON array, and then nothing is
	 * stored; an empty list is still passed on.
	 */
	@Override
	public void importSealInfoByModifyDate(String beginModifyDate, String endModifyDate) {
		List<MaterialSeal> materialSeals = findSealInfoByModifyDate(beginModifyDate, endModifyDate);
		if(materialSeals != null){
			materialSealService.importMaterailSeal(materialSeals);
		}
	}
	
	@Override
	public void importSealInfoRefByModifyDate(String beginModifyDate, String endModifyDate) {
		List<MaterialSealRef> materialSeals = findSealInfoRefByModifyDate(beginModifyDate, endModifyDate);
		if(materialSeals != null){
			materialSealRefService.importMaterailRefSeal(materialSeals);
		}
	}
	
	/**
	 * Escapes a value for use inside a quoted filter literal embedded in a JSON string.
	 */
	private static String escapeFilterValue(String value){
		// Single quotes are doubled for the filter literal first, then backslashes and double
		// quotes are escaped for the JSON text, so a'b"c becomes a''b\"c. Backslashes are escaped
		// before quotes so the added backslashes are not doubled again.
		return value.replace("'", "''").replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Blank bounds are rejected before any network call; the rest mirrors the main seal query with
	 * a different form and columns.
	 */
	private List<MaterialSealRef> findSealInfoRefByModifyDate(String beginModifyDate, String endModifyDate){
		if (StringUtils.isEmpty(beginModifyDate))
			throw new IllegalArgumentException("开始时间不能为空");
		if (StringUtils.isEmpty(endModifyDate))
			throw new IllegalArgumentException("结束时间不能为空");
		

		// The seven field keys fix the column order that the parsing loop reads by index 0 to 6,
		// so both must change together. The filter also keeps only rows whose FSCOPE is IE or I.
		String jsonParam = "{\"parameters\":[{\"FormId\":\"PABR_IEM_BD_PRODUCT\",\"FieldKeys\":\"FPRODRID.FNumber,FMATERIALID.FNumber,FSCOPE,FISDISABLE,FForbidStatus,FModifyDate,FForbidDate\","
				+ "\"FilterString\":\"FModifyDate between {ts'"+escapeFilterValue(beginModifyDate)+"'} and {ts'"+escapeFilterValue(endModifyDate)+"'} AND (FSCOPE='IE' OR FSCOPE ='I')\","
				+ "\"OrderString\":\"\",\"TopRowCount\":\"0\",\"StartRow\":\"0\",\"Limit\":\"0\"}]}";
		String responseData = requestSealInfoByModifyDate(jsonParam);
		log.info("responseData = {}", responseData);

		ObjectMapper mapper = new ObjectMapper();
		ArrayNode readTree = null;
		try {
			// A null body skips parsing, and a reply whose top level is not an array, such as an
			// error object, leaves readTree null so the method returns null.
			JsonNode responseTree = responseData == null ? null : mapper.readTree(responseData);
			readTree = responseTree instanceof ArrayNode ? (ArrayNode)responseTree : null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(readTree != null){
			// These defaults are used only when no company has code 50000000; otherwise the first
			// match supplies both values.
			String projectId = "6";
			String companyId = "1";
			Company c = null;
			CompanyExample companyExample = new CompanyExample();
			CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
			companyCriteria.andCompanyCodeEqualTo("50000000");
			List<Company> companyList = companyService.queryAllObjByExample(companyExample);
			if(companyList != null && companyList.size() > 0){
				c = companyList.get(0);
				projectId = c.getProjectId();
				companyId = c.getId();
			}
			
			List<MaterialSealRef> materialSeals = new ArrayList<MaterialSealRef>();
			for(int i = 0; i < readTree.size(); i++){
				// Each row must itself be an array; any other node makes this cast throw and
				// aborts the whole import.
				ArrayNode jsonNode = (ArrayNode)readTree.get(i);
				
				MaterialSealRef materialSealRef = new MaterialSealRef();
				materialSealRef.setCompanyId(companyId);
				materialSealRef.setProjectId(projectId);
				
				materialSealRef.setCustomsNo(jsonNode.get(0).asText());
				materialSealRef.setMaterialCode(jsonNode.get(1).asText());
				materialSealRef.setRangeUse(jsonNode.get(2).asText());
				// The flag is inverted: a true FISDISABLE stores 0 and false stores 1.
				materialSealRef.setIsEnable(jsonNode.get(3).asBoolean() ? 0 : 1);
				materialSealRef.setDisabledState(jsonNode.get(4).asText());
				// A parse failure is only logged; fields set before it stay set, the later date
				// stays unset, and the row is still added.
				try {
					synchronized (SDF) {
					materialSealRef.setModifyTime(SDF.parse(jsonNode.get(5).asText()));
					JsonNode disabledDate = jsonNode.get(6);
					// Jackson gives "null" as the text of a JSON null, so this check leaves the
					// disabled date unset for null values.
					if(disabledDate != null && disabledDate.asText() != null && !"null".equals(disabledDate.asText())){
						materialSealRef.setDisabledDate(SDF.parse(disabledDate.asText()));
					}
					}
				} catch (ParseException e) {
					e.printStackTrace();
					log.error("时间转换失败。{}", e);
				}

				materialSeals.add(materialSealRef);
			}
			
			return materialSeals;
		}else{
			return null;
		}
	}

	/**
	 * Fetches the main seal rows; same validation, lookup and null rules as the reference query
	 * above.
	 */
	private List<MaterialSeal> findSealInfoByModifyDate(String beginModifyDate, String endModifyDate){
		if (StringUtils.isEmpty(beginModifyDate))
			throw new IllegalArgumentException("开始时间不能为空");
		if (StringUtils.isEmpty(endModifyDate))
			throw new IllegalArgumentException("结束时间不能为空");
		

		// Nine field keys map to indices 0 to 8 in the loop below, in this exact order.
		String jsonParam = "{\"parameters\":[{\"FormId\":\"PABR_IEM_IM_CARRYOVER\","
				+ "\"FieldKeys\":\"FBillNo,FQTY,FPRODRID.FNumber,FSUPID,FSUPNAME,FUNITID.FNAME,FCreateDate,FModifyDate,FEFFECTDATE\","
				+ "\"FilterString\":\"FModifyDate between {ts'"+escapeFilterValue(beginModifyDate)+"'} "
				+ "and {ts'"+escapeFilterValue(endModifyDate)+"'}\",\"OrderString\":\"\",\"TopRowCount\":\"0\",\"StartRow\":\"0\",\"Limit\":\"0\"}]}";
		String responseData = requestSealInfoByModifyDate(jsonParam);
		log.info("responseData = {}", responseData);

		ObjectMapper mapper = new ObjectMapper();
		ArrayNode readTree = null;
		try {
			JsonNode responseTree = responseData == null ? null : mapper.readTree(responseData);
			readTree = responseTree instanceof ArrayNode ? (ArrayNode)responseTree : null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(readTree != null){
			String projectId = "6";
			String companyId = "1";
			Company c = null;
			CompanyExample companyExample = new CompanyExample();
			CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
			companyCriteria.andCompanyCodeEqualTo("50000000");
			List<Company> companyList = companyService.queryAllObjByExample(companyExample);
			if(companyList != null && companyList.size() > 0){
				c = companyList.get(0);
				projectId = c.getProjectId();
				companyId = c.getId();
			}

			List<MaterialSeal> materialSeals = new ArrayList<MaterialSeal>();
			for(int i = 0; i < readTree.size(); i++){
				ArrayNode jsonNode = (ArrayNode)readTree.get(i);
				
				MaterialSeal materialSeal = new MaterialSeal();
				materialSeal.setSealCode(jsonNode.get(0).asText());
				// The quantity text is parsed twice, so not-shipped starts equal to quantity as a
				// separate BigDecimal. A non-numeric value throws NumberFormatException, which is
				// not caught and ends the whole import.
				materialSeal.setQuantity(new BigDecimal(jsonNode.get(1).asText()));
				materialSeal.setNotShipped(new BigDecimal(jsonNode.get(1).asText()));
				materialSeal.setCustomsNo(jsonNode.get(2).asText());
				materialSeal.setSupplierCode(jsonNode.get(3).asText());
				materialSeal.setSupplierName(jsonNode.get(4).asText());
				materialSeal.setUnitName(jsonNode.get(5).asText());
				// All three dates parse under one lock; if the create time fails, the modify and
				// effective times stay unset.
				try {
					synchronized (SDF) {
					materialSeal.setCreateTime(SDF.parse(jsonNode.get(6).asText()));
					materialSeal.setModifyTime(SDF.parse(jsonNode.get(7).asText()));
					materialSeal.setEffectiveTime(SDF.parse(jsonNode.get(8).asText()));
					}
				} catch (ParseException e) {
					e.printStackTrace();
					log.error("时间转换失败。{}", e);
				}
				// Set after the date block, so company and project are filled even when date
				// parsing failed.
				materialSeal.setCompanyId(companyId);
				materialSeal.setProjectId(projectId);
				
				materialSeals.add(materialSeal);
			}
			
			return materialSeals;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Logs in again for every query, so each import makes two HTTP calls. A failed login is turned
	 * into an exception that stops the import instead of returning null.
	 */
	private String requestSealInfoByModifyDate(String jsonParam) {
		String[] sessionCookies = login();
		if (sessionCookies == null) {
			throw new NullPointerException("登录返回信息为空");
		}
		
		String sessionValue = sessionCookies[0];
		String aspnetsessionValue = sessionCookies[1];
		
		HttpRequest request = HttpClientFactory.createPostRequest();
		request.setUrl(queryurl);
		
		// The session values travel as headers named after the cookies, not in a Cookie header.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-type", "application/json; charset=utf-8");
		headers.put(SESSIONKEY, sessionValue);
		headers.put(ASPNETSESSIONKEY, aspnetsessionValue);

		request.addHeaders(headers);
		request.setJsonParams(jsonParam);
		
		HttpCallbackResultVO<String> vo = request.execute(String.class);

		// Any status outside 2xx returns null, which the caller treats as nothing to import.
		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			return vo.getResponse();
		} else {
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			return null;
		}

	}

	/**
	 * Posts the account, user, password and lcid as JSON. Returns the session cookie values as a
	 * two-element array, [session, ASP.NET session], or null when the HTTP status, reply parsing
	 * or login result is not successful.
	 */
	private String[] login() {

		HttpRequest request = HttpClientFactory.createPostRequest();
		request.setUrl(loginUrl);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-type", "application/json; charset=utf-8");
		request.addHeaders(headers);

		String params = "{\"acctID\":\"" + loginjsonParam + "\"" + "," + "\"userName\":\"" + loginUsername + "\"" + "," + 
				"\"password\":\"" + loginPassword + "\"" + "," + "\"lcid\":" + loginLcid + "}";
		
		request.setJsonParams(params);
		HttpCallbackResultVO<String> vo = request.execute(String.class);

		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			Header[] rheaders = vo.getAllHeaders();
			if (rheaders != null) {
				// Every response header is logged, with Set-Cookie values masked.
				for (Header header : rheaders) {
					// session cookies are not written to the log
					if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
						log.info(" {} = {}", header.getName(), "***");
					} else {
						log.info(" {} = {}", header.getName(), header.getValue());
					}
				}
			}

			String responseBody = vo.getResponse();
			
			ObjectMapper mapper = new ObjectMapper();
			JsonNode readTree = null;
			try {
				readTree = mapper.readTree(responseBody);
			} catch (IOException e) {
				log.info("--> 关封信息验证接口返回信息转换失败。 {}", e);
				return null;
			}
			
			JsonNode jsonNode  = null;
			int loginResultType = 0;
			for(int i = 0; i < readTree.size(); i++){
				jsonNode = readTree.get("LoginResultType");
				loginResultType = jsonNode.asInt();
			}
			
			String[] sessionCookies = new String[2];
			// Only a LoginResultType of 1 counts as success.
			if(loginResultType == 1){
				Header[] responseHeaders = vo.getHeaders("Set-Cookie");

				// A cookie value is the text between "name=" and the first semicolon, so
				// "kdservice-sessionid=abc; path=/" gives "abc". A cookie missing from the reply
				// leaves its slot null.
				for(int i=0; i < responseHeaders.length; i++){
					Header header = responseHeaders[i];
					String headerValue = header.getValue();
					if(headerValue.trim().startsWith(SESSIONKEY)){
						int endIndex = headerValue.indexOf(';');
						String sessionValue = headerValue.substring(SESSIONKEY.length()+1, endIndex);
						sessionCookies[0] = sessionValue;
					}else if(headerValue.trim().startsWith(ASPNETSESSIONKEY)){
						int endIndex = headerValue.indexOf(';');
						String aspnetsessionValue = headerValue.substring(ASPNETSESSIONKEY.length()+1, endIndex);
						sessionCookies[1] = aspnetsessionValue;
					}
				}
				
				return sessionCookies;
			}else{
				log.info("关封信息验证接口验证失败！");
				return null;
			}
		} else {
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			return null;
		}
	}
}
