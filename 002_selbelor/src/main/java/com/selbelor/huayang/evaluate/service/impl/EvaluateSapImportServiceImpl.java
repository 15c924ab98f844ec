/*
 * Fills supplier performance scores for one KPI form. It collects the form's suppliers and the
 * template's project codes, then keeps only the projects whose method type matches the flag. Each
 * supplier is paired with each project. The score comes from SRM or from a SOAP call to SAP, and
 * is written into every existing score row for that supplier, template and project. SOAP address,
 * namespace, method and credentials are read once, when the class loads.
 */
package com.selbelor.huayang.evaluate.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.performance.entity.KpiFormAndCompany;
import com.selbelor.base.performance.entity.KpiProject;
import com.selbelor.base.performance.entity.KpiProjectExample;
import com.selbelor.base.performance.entity.KpiScore;
import com.selbelor.base.performance.entity.KpiScoreExample;
import com.selbelor.base.performance.entity.KpiTemplateItem;
import com.selbelor.base.performance.entity.vo.KpiFormVo;
import com.selbelor.base.performance.service.KpiFormService;
import com.selbelor.base.performance.service.KpiProjectService;
import com.selbelor.base.performance.service.KpiScoreService;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.evaluate.sap.ZsrmEvaluateResponse;
import com.selbelor.huayang.evaluate.service.EvaluateSapImportService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("EvaluateSapImportService")
public class EvaluateSapImportServiceImpl implements EvaluateSapImportService {

    private Logger log = LoggerFactory.getLogger(EvaluateSapImportService.class);

	@Resource
	private KpiFormService kpiFormService;
	
	@Resource
	private KpiProjectService kpiProjectService;

	@Resource
	private KpiScoreService kpiScoreService;
	
	
	/**
	 * SimpleDateFormat is not thread-safe, so this instance only holds the pattern and each import
	 * formats with its own copy.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Prepended to the supplier's SAP code in the request, so "12345" is sent as "00012345".
	 */
	private static final String PREFIX = "000";
	
	/**服务地址*/
	private static String serviceUrl;
	/**services接口Ns*/
	private static String serviceNameSpace;
	/**services接口的方法method*/
	private static String serviceMethod;
	/**服务地址用户名*/
	private static String username;
	/**服务地址用户密码*/
	private static String password;
	static{
		// Runs once when the class is loaded, so a missing bundle or key makes ResourceBundle
		// throw, and the class then fails to load rather than failing per call.
		ResourceBundle  rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.evaluate.url");
        serviceNameSpace = rb.getString("soap.face.evaluate.ns");
        serviceMethod = rb.getString("soap.face.evaluate.method");
        username = rb.getString("soap.face.evaluate.username");
        password = rb.getString("soap.face.evaluate.password");
	}

	@Override
	public void importEvaluateSapData(KpiFormVo kpiFormVo) {
		//根据kpiFormId查询所有的kpiFormAndCompany
		List<KpiFormAndCompany> kpiFormAndCompanies = kpiFormService.queryCompanyInfoByKpiId(kpiFormVo.getKpiFormId());
		//通过模板id查询出所有的项目
		List<KpiTemplateItem> kpiTemplateItems = kpiFormService.queryKpiTemplateItem(kpiFormVo.getKpiTemplateId());
		List<String> projectCodes = new ArrayList<String>();
		// A fresh copy per call, so concurrent imports never share a formatter.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(formatter.toPattern());
		// An empty or null item list leaves projectCodes empty.
		for(int i = 0;CollectionUtils.isNotEmpty(kpiTemplateItems)&&i<kpiTemplateItems.size();i++){
			projectCodes.add(kpiTemplateItems.get(i).getProjectCode());
		}
		KpiProjectExample kpiProjectExample = new KpiProjectExample();
		kpiProjectExample.createCriteria().andProjectCodeIn(projectCodes).andProjectMethodTypeEqualTo(Constant.YES_INT.toString());
		List<KpiProject> kpiProjectList = kpiProjectService.queryAllObjByExample(kpiProjectExample);
		// Stops before any supplier is processed when no project qualifies.
		if (CollectionUtils.isEmpty(kpiProjectList)) {
			throw new CommonException("没有可获取评分的数据", "do_not_exists",new Object[] { "可获取评分的数据"});
		}
		//多个协同商加多个项目
		for(int i = 0;CollectionUtils.isNotEmpty(kpiFormAndCompanies)&&i<kpiFormAndCompanies.size();i++){
			String sapCompanyCode = kpiFormAndCompanies.get(i).getSupCompanySapCode();
			for(int j = 0;CollectionUtils.isNotEmpty(kpiProjectList)&&j<kpiProjectList.size();j++){
				String rate = null;
				//项目来源为SRM时取SRM评分，否则从SAP获取评分
				if(kpiProjectList.get(j).getProjectSource().equals(Constant.YES_INT.toString())){
					String rateStr = kpiFormService.getSRMKpiScore(sapCompanyCode,kpiFormVo.getFormStartTime(), kpiFormVo.getFormEndTime(), kpiProjectList.get(j).getProjectDimension());
					// The SRM value is inverted against 100, so a result of "15" becomes the rate
					// "85". Text that is not an integer makes parseInt throw
					// NumberFormatException.
					int rateInt = 100-Integer.parseInt(rateStr);
					rate = String.valueOf(rateInt);
				}else{
					rate = getDataFormSap(sapCompanyCode,dateFormatter.format(kpiFormVo.getFormStartTime()),dateFormatter.format(kpiFormVo.getFormEndTime()),kpiProjectList.get(j).getProjectDimension());
				}
				//写数据库到SRM
				writterDataToSrm(sapCompanyCode,kpiFormVo.getTemplateCode(),kpiProjectList.get(j).getProjectCode() , rate);
			}
		}
	}
	
	/**
	 * Only updates rows that already exist. When no score matches supplier, template and project,
	 * nothing is written.
	 */
	private void writterDataToSrm(String sapCompanyCode,String templateCode,String projectCode,String rate){
		 KpiScoreExample kpiScoreExample = new KpiScoreExample();
		 kpiScoreExample.createCriteria().andSupCompanySapCodeEqualTo(sapCompanyCode).andTemplateCodeEqualTo(templateCode).andProjectCodeEqualTo(projectCode);
		 List<KpiScore> kpiScoreList = kpiScoreService.queryAllObjByExample(kpiScoreExample);
		 for(int i = 0;CollectionUtils.isNotEmpty(kpiScoreList)&&i<kpiScoreList.size();i++){
			 // Each update object carries only the matched id and the new score.
			 KpiScore kpiScore = new KpiScore();
			 kpiScore.setId(kpiScoreList.get(i).getId());
			 kpiScore.setScoreScore(rate);
			 kpiScoreService.modifyObj(kpiScore);
		 }
		
	}
	
	/** 供應商績效評分抓取SAP分數
	 * @param sapCompanyCode 供應商編碼
	 * @param startDate 開始時間
	 * @param endDate 結束時間
	 * @param latitude 緯度
	 * @return 評分
	 */
	private String getDataFormSap(String sapCompanyCode, String startDate, String endDate, String latitude) {
		log.debug("开始导入供应商sap编码为【" + sapCompanyCode + "】,纬度为【"
				+ latitude + "】,开始时间为[{}],结束时间为[{}]的评分数据", startDate,
				endDate);		
		log.debug("【供應商績效评分数据导入接口】serviceUrl为[{}]", serviceUrl);
		//soap请求
		HttpRequest request = HttpClientFactory.createSoapRequest();
		//设置地址
		request.setUrl(serviceUrl);//执行远程地址
		 
		// The namespace is applied only when the configured value is not blank.
		if (StringUtils.isNotBlank(serviceNameSpace)) {
			request.setNamespace(serviceNameSpace); //执行远程地址nameSpace
		}
		// Adds an HTTP Basic Authorization header only when a username is configured. It
		// Base64-encodes "username:password" after trimming both.
		if (!StringUtils.isEmpty(username)) {
			String src = username.trim() + ":" + password.trim();
			//用户名密码需要base64编码
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);		
		
		// Each value is XML-escaped before being placed in its element, so characters such as & or
		// < cannot break the payload.
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("<PEnd>"+StringEscapeUtils.escapeXml(endDate)+"</PEnd>");
		sbBuffer.append("<PEvaluation>"+StringEscapeUtils.escapeXml(latitude)+"</PEvaluation>");
		sbBuffer.append("<PLifnr>"+PREFIX+StringEscapeUtils.escapeXml(sapCompanyCode)+"</PLifnr>");
		sbBuffer.append("<PStart>"+StringEscapeUtils.escapeXml(startDate)+"</PStart>");
		//参数设置
		request.setXmlParams(sbBuffer.toString());
		
		log.debug("供應商績效评分数据接口请求参数为[{}]", sbBuffer.toString());
		
		log.debug("开始调用SAP供應商績效评分数据接口");
		long startTime = System.currentTimeMillis();
		//执行请求
		HttpCallbackResultVO<ZsrmEvaluateResponse> execute = request.execute(ZsrmEvaluateResponse.class);
		long endTime = System.currentTimeMillis();
		log.debug("调用供應商績效评分数据接口结束,用时[{}]", (endTime - startTime));
		
		// Any status from 200 to 299 counts as success. For example, 204 is read as a result,
		// while 302 or 500 go to the error branch.
		if (execute.getStatus() >= 200 && execute.getStatus() <= 299) {
			log.debug("供應商績效评分数据接口返回结果为[{}]", execute.getResult());
			ZsrmEvaluateResponse evaluateResponse = execute.getResult();
			// A missing response object or a missing rate ends the import with a SapException
			// instead of writing an empty score.
			if(evaluateResponse != null && evaluateResponse.getRate() != null) {
				return evaluateResponse.getRate();
			}else {
				throw new SapException("供應商績效评分数据接口返回数据为空!");
			}
		} else {
			// Status, reason phrase and error are logged before throwing, since the exception
			// message itself carries none of them.
			log.error("--> http status {}", execute.getStatus());
			log.error("--> ReasonPhrase {}", execute.getReasonPhrase());
			log.error("--> error {}", execute.getError());
			throw new SapException("500 SAP Internal Server Error");
		}
		
	}
	
}
