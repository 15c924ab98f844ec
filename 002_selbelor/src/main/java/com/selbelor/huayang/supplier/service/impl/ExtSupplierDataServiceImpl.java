/*
 * Extends a supplier's master record into SAP over a SOAP call, then copies the result into local
 * tables. sendSupplierDataToSap drives the flow. checkSupplierData rejects incomplete input and
 * normalises the extension SAP code. isLegalSapCode decides whether the code-mapping row is
 * inserted or updated. sendDataToSap builds the XML payload through escapeXml and reads the SAP
 * reply. Only a reply of SUCCESS, in any letter case, leads to the database writes: the
 * application rows, the mapping row, the extension row and the matching company. The endpoint,
 * namespace, method and credentials are static values read once from the service_sap resource
 * bundle and shared by every call.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyExtService;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.supplier.sap.ZsrmLifnrResponse;
import com.selbelor.huayang.supplier.service.ExtSupplierDataService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("ExtSupplierDataService")
public class ExtSupplierDataServiceImpl implements ExtSupplierDataService{
	private static Logger log = LoggerFactory.getLogger(ExtSupplierDataServiceImpl.class);
	/**
	 * Values returned by isLegalSapCode: 0 when no mapping row holds the extension SAP code yet, 1
	 * when one does and it belongs to the same supplier.
	 */
	private static final int NOT_EXIST_FLAG = 0;
	private static final int EXIST_FLAG = 1;
	private static final String SAP_SUCCESS_FLAG = "SUCCESS";
	/**
	 * Connection settings for the SOAP call; only the static initialiser below assigns them, and
	 * nothing changes them afterwards.
	 */
	private static String serviceUrl;
	private static String serviceNameSpace;
	private static String serviceMethod;
	private static String username;
	private static String password;
	
	static {
		// ResourceBundle.getBundle and getString throw MissingResourceException when the bundle or
		// any of the five keys is absent, which fails initialisation of this class and so the
		// creation of the service.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");

		serviceUrl = rb.getString("soap.face.supplier.url");
		serviceNameSpace = rb.getString("soap.face.supplier.ns");
		serviceMethod = rb.getString("soap.face.supplier.method");
		username = rb.getString("soap.face.supplier.username");
		password = rb.getString("soap.face.supplier.password");
	}
	@Resource
	private CompanyService companyService;

	@Resource
	private CompanySapRelationService companySapRelationService;
	
	@Resource
	private CompanySupplierApplyService companySupplierApplyService;
	
	
	@Resource
	private CompanySupplierApplyExtService companySupplierApplyExtService;

	/**
	 * Validates the input, sends it to SAP and, on success, writes the local tables in a fixed
	 * order. Returns the text SAP sent back; any other reply becomes a CommonException that
	 * carries that text.
	 */
	@Override
	@Transactional
	public String sendSupplierDataToSap(CompanySupplierApplyExt data) {
		log.debug("【刚进来,全称为{},简称为{}】",data.getSupCompanyName(),data.getSupCompanyShortName());
		//导入的数据不全不给扩充sap
		checkSupplierData(data);
		//0表示不存在，1表示存在
		int flag = isLegalSapCode(data);
		//公司数据表查询对应的公司数据
		CompanyExample companyExample = new CompanyExample();
		// checkSupplierData has to run before isLegalSapCode because it strips spaces from the
		// extension SAP code, which the lookup then matches exactly. The company is found by a
		// company code equal to the supplier's SRM code, and the first match is used.
		companyExample.createCriteria().andCompanyCodeEqualTo(data.getSupCompanySrmCode());
		List<Company> companyList = companyService.queryAllObjByExample(companyExample);
		// company stays null when no row matches; later steps then skip copying company values and
		// skip the final company update.
		Company company = null;
		if(CollectionUtils.isNotEmpty(companyList)){
			company = companyList.get(0);
		}
		
		// The SAP call comes before every database write in this method, so a validation error, an
		// HTTP failure or a non-SUCCESS reply leaves the local tables untouched.
		String result = (String) sendDataToSap(data);
		// The comparison ignores case, so a reply of "success" or "Success" also counts.
		if ("SUCCESS".equalsIgnoreCase(result)){
			//更新供应商申请表中的扩展SAP编码
			updateApplyData(data);
			
			if(flag == NOT_EXIST_FLAG){
				log.debug("【新增,全称为{},简称为{}】",data.getSupCompanyName(),data.getSupCompanyShortName());
				// Insert branch: the mapping row starts as a copy of the company's properties, and
				// the supplier data below then overwrite most of them.
				CompanySapRelation item = new CompanySapRelation();
				if(null != company) {
					BeanUtils.copyProperties(company,item);
					item.setCompanyId(company.getId());
					// The id copied from the company is cleared so that the insert does not reuse
					// the company's primary key; the link to the company is kept in companyId
					// instead.
					item.setId(null);
				}
				item.setCompanyCode(data.getSupCompanySrmCode());
				item.setSapSupplierCode(data.getExtSupCompanySapCode());
				item.setCompanyFullName(data.getSupCompanyName());
				item.setCompanyName(data.getSupCompanyShortName());
				item.setCompanyFullEnName(data.getSupCompanyEnglishName());
				log.debug("【写进编码管理】税率描述为:"+data.getTaxRateDesc());
				// The taxRate input is stored as both the tax code and the tax description; the
				// numeric rate comes from taxRateDesc below.
				if(StringUtils.isNotBlank(data.getTaxRate())){
					item.setTaxRateCode(data.getTaxRate());
					item.setTaxDesc(data.getTaxRate());
				}
				if (StringUtils.isNotEmpty(data.getTaxRateDesc())) {
					item.setTaxRateDesc(data.getTaxRateDesc());
					// Only plain signed decimals are parsed. "13" gives 13 and "-0.5" gives -0.5,
					// while "13%" or ".5" fail the pattern and leave taxRate unset, so new
					// BigDecimal never receives malformed text. The match runs on the trimmed
					// text, so " 13 " also gives 13.
					Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
					boolean taxFlag = pattern.matcher(data.getTaxRateDesc().trim()).matches();
					log.debug("【税率值是否为数字】结果："+taxFlag);
					if(taxFlag){
						item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
					}
				}
				// companySapCode is overwritten only when the input carries one; otherwise the
				// value copied from the company stays.
				if(StringUtils.isNotBlank(data.getSupCompanySapCode())) {
					item.setCompanySapCode(data.getSupCompanySapCode());
				}
				setProductType(item, data.getProductTypeEchoCode(), data.getProductTypeEchoDesc());
				item.setAddress(data.getSupCompanyAddress());
				item.setCompanyType(data.getCompanyType());
				item.setCompanyTypeDesc(data.getCompanyTypeDesc());
				item.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
				item.setIndustryCode(data.getIndustryCode());
				item.setIndustryDesc(data.getIndustryDesc());
				item.setTelephone(data.getTelephone());
				item.setFax(data.getFax());
				item.setEmail(data.getEmail());
				item.setWebsite(data.getWebsite());
				item.setTradeStyle(data.getTradeStyle());
				item.setTradeStyleDesc(data.getTradeStyleDesc());
				item.setPayConditionsCode(data.getBalanceStyle());
				item.setPayConditionsDesc(data.getBalanceStyleDesc());
				item.setPurchaseCycle(data.getPurchaseCycle());
				item.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
				item.setSqaLeader(data.getSqaLeader());
				item.setFirstCompanyType(data.getFirstClassification());
				item.setBusinessType(data.getSecondClassification());
				item.setBusinessTypeDesc(data.getSecondClassificationDesc());
				item.setClassificationThree(data.getThirdClassification());
				item.setIndustrialType(data.getSapIndustryCode());
				item.setIndustrialTypeDesc(data.getSapIndustryDesc());
				item.setSupplierType(data.getSupplierType());
				// supplierType "1" maps to 内购 and "2" to 外购; any other value sets no description
				// here.
				if(StringUtils.isNotBlank(data.getSupplierType())) {
					if("1".equals(data.getSupplierType())) {
						item.setSupplierTypeDesc("内购");
					}
					if("2".equals(data.getSupplierType())) {
						item.setSupplierTypeDesc("外购");
					}
				}
				companySapRelationService.addObj(item);
			} else if(flag == EXIST_FLAG) {
				log.debug("【修改,全称为{},简称为{}】",data.getSupCompanyName(),data.getSupCompanyShortName());
				// Update branch: isLegalSapCode has just found at least one row with this SAP
				// code, so list.get(0) exists, and its id decides which row modifyObj changes.
				CompanySapRelationExample example = new CompanySapRelationExample();
				CompanySapRelationExample.Criteria criteria1 = example.createCriteria();
				criteria1.andSapSupplierCodeEqualTo(data.getExtSupCompanySapCode());
				List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
				// A new object is built instead of reusing the fetched row, so only the id and the
				// fields set below go into modifyObj.
				CompanySapRelation item = new CompanySapRelation();
				item.setId(list.get(0).getId());
				item.setCompanyCode(data.getSupCompanySrmCode());
				item.setSapSupplierCode(data.getExtSupCompanySapCode());
				item.setCompanyFullName(data.getSupCompanyName());
				item.setCompanyName(data.getSupCompanyShortName());
				item.setCompanyFullEnName(data.getSupCompanyEnglishName());
				
				log.debug("【写进编码管理】税率描述为:"+data.getTaxRateDesc());
				if(StringUtils.isNotBlank(data.getTaxRate())){
					item.setTaxRateCode(data.getTaxRate());
					item.setTaxDesc(data.getTaxRate());
				}
				if (StringUtils.isNotEmpty(data.getTaxRateDesc())) {
					item.setTaxRateDesc(data.getTaxRateDesc());
					Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
					boolean taxFlag = pattern.matcher(data.getTaxRateDesc().trim()).matches();
					log.debug("【税率值是否为数字】结果："+taxFlag);
					if(taxFlag){
						item.setTaxRate(new BigDecimal(data.getTaxRateDesc().trim()));
					}
				}

				// Tax type, delivery mode and order currency are taken from the company only when
				// both the code and its description are non-blank, so a code is never stored
				// without its text.
				if(company != null) {
					if(StringUtils.isNotBlank(company.getTaxType()) && StringUtils.isNotBlank(company.getTaxTypeDesc())){
						item.setTaxType(company.getTaxType());
						item.setTaxTypeDesc(company.getTaxTypeDesc());
					}
					if(StringUtils.isNotBlank(company.getDeliveryMode()) && StringUtils.isNotBlank(company.getDeliveryModeDesc())){
						item.setDeliveryMode(company.getDeliveryMode());
						item.setDeliveryModeDesc(company.getDeliveryModeDesc());

					}
					if(StringUtils.isNotBlank(company.getOrderCurren()) && StringUtils.isNotBlank(company.getOrderCurrenDesc())){
						item.setOrderCurren(company.getOrderCurren());
						item.setOrderCurrenDesc(company.getOrderCurrenDesc());

					}
				}

				setProductType(item, data.getProductTypeEchoCode(), data.getProductTypeEchoDesc());
				item.setAddress(data.getSupCompanyAddress());
				item.setCompanyType(data.getCompanyType());
				item.setCompanyTypeDesc(data.getCompanyTypeDesc());
				item.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
				item.setIndustryCode(data.getIndustryCode());
				item.setIndustryDesc(data.getIndustryDesc());
				item.setTelephone(data.getTelephone());
				item.setFax(data.getFax());
				item.setEmail(data.getEmail());
				item.setWebsite(data.getWebsite());
				item.setTradeStyle(data.getTradeStyle());
				item.setTradeStyleDesc(data.getTradeStyleDesc());
				item.setPayConditionsCode(data.getBalanceStyle());
				item.setPayConditionsDesc(data.getBalanceStyleDesc());
				item.setPurchaseCycle(data.getPurchaseCycle());
				item.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
				item.setSqaLeader(data.getSqaLeader());
				item.setFirstCompanyType(data.getFirstClassification());
				item.setBusinessType(data.getSecondClassification());
				item.setBusinessTypeDesc(data.getSecondClassificationDesc());
				item.setClassificationThree(data.getThirdClassification());
				item.setIndustrialType(data.getSapIndustryCode());
				item.setIndustrialTypeDesc(data.getSapIndustryDesc());
				item.setSupplierType(data.getSupplierType());
				if(StringUtils.isNotBlank(data.getSupplierType())) {
					if("1".equals(data.getSupplierType())) {
						item.setSupplierTypeDesc("内购");
					}
					if("2".equals(data.getSupplierType())) {
						item.setSupplierTypeDesc("外购");
					}
				}
				if(company != null) {
					item.setCompanyId(company.getId());
				}
				companySapRelationService.modifyObj(item);
			}
			
			/*行数据保存到数据库*/
			if(StringUtils.isEmpty(data.getId())) {
				// A blank id means the extension row has never been saved, so it is inserted;
				// otherwise the existing row is updated.
				companySupplierApplyExtService.addObj(data);
			} else {
				companySupplierApplyExtService.modifyObj(data);
			}
			/*保存公司信息*/
			if(null != company) {
				// The company row is refreshed from the same input so that it matches what SAP now
				// holds. The company type description goes into delegateType, area into province
				// and purchase organisation into purchasingGroup.
				company.setCompanyFullName(data.getSupCompanyName());
				company.setCompanyName(data.getSupCompanyShortName());
				company.setEnglishCompanyName(data.getSupCompanyEnglishName());
				company.setAddress(data.getSupCompanyAddress());
				company.setCompanyType(data.getCompanyType());
				company.setDelegateType(data.getCompanyTypeDesc());
				company.setIndustryCode(data.getIndustryCode());
				company.setTelephone(data.getTelephone());
				company.setFax(data.getFax());
				company.setEmail(data.getEmail());
				company.setWebsite(data.getWebsite());
				company.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
				company.setOrderCurren(data.getOrderCurren());
				company.setPayConditionsCode(data.getBalanceStyle());
				company.setPayConditionsDesc(data.getBalanceStyleDesc());
				company.setCountry(data.getCountryCode());
				company.setProvince(data.getArea());
				company.setPurchaseCycle(data.getPurchaseCycle());
				company.setPurchasingGroup(data.getPurchaseOrganization());
				company.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
				company.setSqaLeader(data.getSqaLeader());
				company.setFirstCompanyType(data.getFirstClassification());
				companyService.modifyObj(company);
			}
			//返回SAP的处理结果
			return result;
		} else {
			// A non-SUCCESS reply is turned into an exception with SAP's text appended, and
			// nothing is written locally.
			throw new CommonException("扩展SAP接口异常:"+result);
		}
	}
	
	/**
	 * 根据值是代码还是描述而选择写入哪个字段
	 * @param item
	 * @param productTypeEchoCode
	 * @param productTypeEchoDesc
	 */
	private void setProductType(CompanySapRelation item, String productTypeEchoCode, String productTypeEchoDesc) {
		// The code string is stored whole and is also split on commas into up to five levels.
		// "A,B,C" sets First A, Second B and Third C and leaves Fourth and Fifth untouched. Six or
		// more parts set no level at all. String.split drops trailing empty parts, so "A,B,"
		// counts as two levels.
		if(StringUtils.isNotBlank(productTypeEchoCode)) {
			item.setSecondCompanyType(productTypeEchoCode);
			//如果代码不为空则按逗号拆分
			String[] echoCodes = productTypeEchoCode.split(",");
			List<String> codeList = Arrays.asList(echoCodes);
			//如果等于1，则回显到第一级，以此类推
			if(codeList.size() == 1) {
				item.setProductTypeFirst(codeList.get(0));
			} else if(codeList.size() == 2){
				item.setProductTypeFirst(codeList.get(0));
				item.setProductTypeSecond(codeList.get(1));
			} else if(codeList.size() == 3){
				item.setProductTypeFirst(codeList.get(0));
				item.setProductTypeSecond(codeList.get(1));
				item.setProductTypeThird(codeList.get(2));
			} else if(codeList.size() == 4){
				item.setProductTypeFirst(codeList.get(0));
				item.setProductTypeSecond(codeList.get(1));
				item.setProductTypeThird(codeList.get(2));
				item.setProductTypeFourth(codeList.get(3));
			} else if(codeList.size() == 5){
				item.setProductTypeFirst(codeList.get(0));
				item.setProductTypeSecond(codeList.get(1));
				item.setProductTypeThird(codeList.get(2));
				item.setProductTypeFourth(codeList.get(3));
				item.setProductTypeFifth(codeList.get(4));
			}
			
		}
		// Descriptions are split the same way but on their own, so a code list and a description
		// list of different lengths fill different numbers of levels.
		if(StringUtils.isNotBlank(productTypeEchoDesc)) {
			item.setSecondCompanyTypeDesc(productTypeEchoDesc);
			//如果描述不为空则按逗号拆分
			String[] descs = productTypeEchoDesc.split(",");
			List<String> descList = Arrays.asList(descs);
			//如果等于1，则回显到第一级，以此类推
			if(descList.size() == 1) {
				item.setProductTypeFirstDesc(descList.get(0));
			} else if(descList.size() == 2){
				item.setProductTypeFirstDesc(descList.get(0));
				item.setProductTypeSecondDesc(descList.get(1));
			} else if(descList.size() == 3){
				item.setProductTypeFirstDesc(descList.get(0));
				item.setProductTypeSecondDesc(descList.get(1));
				item.setProductTypeThirdDesc(descList.get(2));
			} else if(descList.size() == 4){
				item.setProductTypeFirstDesc(descList.get(0));
				item.setProductTypeSecondDesc(descList.get(1));
				item.setProductTypeThirdDesc(descList.get(2));
				item.setProductTypeFourthDesc(descList.get(3));
			} else if(descList.size() == 5){
				item.setProductTypeFirstDesc(descList.get(0));
				item.setProductTypeSecondDesc(descList.get(1));
				item.setProductTypeThirdDesc(descList.get(2));
				item.setProductTypeFourthDesc(descList.get(3));
				item.setProductTypeFifthDesc(descList.get(4));
			}
			
		}
	}

	/**
	 *更新供应商申请表中的扩展SAP编码
	 * @param data
	 */
	private void updateApplyData(CompanySupplierApplyExt data) {
		// Matches every enabled application row, meaning isEnable equals Constant.YES_INT, for
		// this SRM code, so several rows can be updated in one call.
		CompanySupplierApplyExample applyExample = new CompanySupplierApplyExample();
		applyExample.createCriteria()
					.andSupCompanySrmCodeEqualTo(data.getSupCompanySrmCode())
					.andIsEnableEqualTo(Constant.YES_INT);
		// The update record carries only the new extension SAP code and the current time.
		CompanySupplierApply c = new CompanySupplierApply();
		c.setExtSupCompanySapCode(data.getExtSupCompanySapCode());
		c.setUpdateTime(new Date());
		companySupplierApplyService.updateBySupCompanySrmCode(applyExample, c);
	}

	/**
	 * 校验SAP编码是否合法
	 * @param data
	 * @return 0表示不存在，1表示存在
	 */
	private int isLegalSapCode(CompanySupplierApply data) {
		//判断是否存储相同的SAP编码，如果存在说明是修改，否则就是新增
		CompanySapRelationExample example = new CompanySapRelationExample();
		// The query uses the extension code that has already been normalised. If no mapping row
		// has it, the call is an insert. If some rows have it, at least one must carry a company
		// code equal to the supplier's SRM code; otherwise the code belongs to another supplier
		// and a CommonException stops the whole call. Example: rows with company codes S1 and S2
		// and input S2 return 1, while input S3 throws.
		CompanySapRelationExample.Criteria criteria = example.createCriteria();
		criteria.andSapSupplierCodeEqualTo(data.getExtSupCompanySapCode());
		List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			// Not null here, because checkSupplierData has already rejected an empty SRM code.
			String supCompanySrmCode = data.getSupCompanySrmCode();
			//如果存在同名的SAP编码，需要检查一下公司编码，看是否为同一个供应商
			boolean exceptionFlag = true;
			for (CompanySapRelation item : list) {
				if(supCompanySrmCode.equals(item.getCompanyCode())) {
					exceptionFlag = false;
				}
			}
			if(exceptionFlag) {
				throw new CommonException("该扩展的SAP编码已被其他供应商使用,请换为其他扩展SAP编码!");
			}
			return EXIST_FLAG;
		}
		return NOT_EXIST_FLAG;
	}

	/**
	 * 扩展供应商数据发送给SAP
	 * @param data
	 * @return
	 */
	private Object sendDataToSap(CompanySupplierApply data) {
		// These three descriptions are checked here rather than in checkSupplierData, but still
		// before any request is built.
		if (StringUtils.isEmpty(data.getTradeStyleDesc())){
			throw new CommonException("交易方式描述为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSecondClassificationDesc())) {
			throw new CommonException("采购管理分类描述为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSapIndustryDesc())) {
			throw new CommonException("工业类型描述为空,无法扩充SAP编码!");
		}

		log.debug("【扩展供应商数据反写SAP】sap的url为{}", serviceUrl);
		// The request is a SOAP call, and the namespace is set only when it is configured as
		// non-blank.
		HttpRequest request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		if(StringUtils.isNotBlank(serviceNameSpace)){
			request.setNamespace(serviceNameSpace);
		}
		// Basic authentication is added only when a username is configured. Username and password
		// are trimmed, joined with a colon and Base64 encoded, so user "u" and password "p" give
		// the header "Basic dTpw". getBytes uses the platform default charset.
		if (!StringUtils.isEmpty(username)) {
			String src = username.trim() + ":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);
		
		//拼接参数
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("<InExtwg>");
		//如果第一级的认定标记不为0，就拼字符串
		if(data.getProductTypeFirstCognizance() != 0) {
			// InExtwg holds one item for each product type level whose cognizance flag is
			// non-zero; flags 1,0,1,0,0 give two items, for the first and third levels. Each
			// item's Lifnr is supCompanySapCode, not the extension code sent in InLifnr.
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFirst())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFirstDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeSecondCognizance() != 0) {
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeSecond())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeSecondDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeThirdCognizance() != 0) {
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeThird())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeThirdDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeFourthCognizance() != 0) {
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFourth())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFourthDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		if(data.getProductTypeFifthCognizance() != 0) {
			sbBuffer.append("<item>");
			sbBuffer.append("<Lifnr>"+escapeXml(data.getSupCompanySapCode())+"</Lifnr>");
			sbBuffer.append("<Extwg>"+escapeXml(data.getProductTypeFifth())+"</Extwg>");
			sbBuffer.append("<Extwgdesc>"+escapeXml(data.getProductTypeFifthDesc())+"</Extwgdesc>");
			sbBuffer.append("</item>");
		}
		sbBuffer.append("</InExtwg>");

		// InLifnr carries the supplier header. Every value passes through escapeXml, which turns a
		// null into an empty element such as <Fax></Fax>.
		sbBuffer.append("<InLifnr>");
		
		//SAP 供应商编码         字段映射关系  拓展SAP编码
		sbBuffer.append("<Lifnr>"+escapeXml(data.getExtSupCompanySapCode())+"</Lifnr>");
		//公司代码
		sbBuffer.append("<Bukrs>"+escapeXml(data.getCompanyCode())+"</Bukrs>");
		//采购组织
		sbBuffer.append("<Ekorg>"+escapeXml(data.getPurchaseOrganization())+"</Ekorg>");
		//供应商账户组
		sbBuffer.append("<Ktokk>"+escapeXml(data.getSupplierAccountGroup())+"</Ktokk>");
		//供应商中文名称
		sbBuffer.append("<Name1>"+escapeXml(data.getSupCompanyName())+"</Name1>");
		//供应商英文名称
		sbBuffer.append("<Name2>"+escapeXml(data.getSupCompanyEnglishName())+"</Name2>");
		//供应商简称
		sbBuffer.append("<Sort1>"+escapeXml(data.getSupCompanyShortName())+"</Sort1>");
		// 供应商地址
		sbBuffer.append("<Street>"+escapeXml(data.getSupCompanyAddress())+"</Street>");
		//国家代码
		sbBuffer.append("<Country>"+escapeXml(data.getCountryCode())+"</Country>");
		//国家地区
		sbBuffer.append("<Region>"+escapeXml(data.getArea())+"</Region>");
		//电话
		sbBuffer.append("<TelNumber>"+escapeXml(data.getTelephone())+"</TelNumber>");
		//传真
		sbBuffer.append("<FaxNumber>"+escapeXml(data.getFax())+"</FaxNumber>");
		//电子邮件
		sbBuffer.append("<SmtpAddr>"+escapeXml(data.getEmail())+"</SmtpAddr>");
		//开发部分负责人
		sbBuffer.append("<Konzs>"+escapeXml(data.getSupplierDevelopLeader())+"</Konzs>");
		//企业类型描述
		sbBuffer.append("<J1kfrepre>"+escapeXml(data.getCompanyTypeDesc())+"</J1kfrepre>");
		//采购管理分类描述
		sbBuffer.append("<J1kftbus>"+escapeXml(data.getSecondClassificationDesc())+"</J1kftbus>");
		//SAP工业类型描述
		sbBuffer.append("<J1kftind>"+escapeXml(data.getSapIndustryDesc())+"</J1kftind>");
		//SAP行业代码
		sbBuffer.append("<Brsch>"+escapeXml(data.getIndustryCode())+"</Brsch>");
		//交易方式描述
		sbBuffer.append("<Emnfr>"+escapeXml(data.getTradeStyleDesc())+"</Emnfr>");
		//付款条件
		sbBuffer.append("<Zterm>"+escapeXml(data.getBalanceStyle())+"</Zterm>");
		sbBuffer.append("<Waers>"+escapeXml(data.getOrderCurren())+"</Waers>");

		// These seven elements are always sent empty, whatever the input holds.
		sbBuffer.append("<Inco1></Inco1>");
		sbBuffer.append("<Inco2></Inco2>");
		
		sbBuffer.append("<Verkf></Verkf>");
		sbBuffer.append("<Telf1></Telf1>");
		sbBuffer.append("<Ekgrp></Ekgrp>");
		sbBuffer.append("<Plifz></Plifz>");
		sbBuffer.append("<Status></Status>");
		sbBuffer.append("</InLifnr>");
		
		request.setXmlParams(sbBuffer.toString());

		log.debug("【扩展供应商数据反写SAP】开始将数据反写SAP");
		long startTime = System.currentTimeMillis();

		// execute maps the reply body onto ZsrmLifnrResponse; the elapsed time of the call is
		// logged at debug level.
		HttpCallbackResultVO<ZsrmLifnrResponse> vo = request.execute(ZsrmLifnrResponse.class);

		long endTime = System.currentTimeMillis();
		log.debug("【扩展供应商数据反写SAP】结束调用sap接口,用时为[{}]", endTime - startTime);
		// Any status outside 200 to 299 is logged and raised as SapException. A 2xx reply still
		// fails when the body is null or its PReturn text is empty. A non-empty PReturn is
		// returned unchanged for the caller to compare with SUCCESS.
		if (vo.getStatus() < 200 || vo.getStatus() > 299) {
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			throw new SapException("扩展供应商数据反写SAP接口异常!");
		} else {
			log.debug("【扩展供应商数据反写SAP】返回结果为{}", vo.getResult());
			ZsrmLifnrResponse respone = vo.getResult();
			if (null == respone) throw new SapException("扩展供应商数据反写SAP,返回数据为空");
			
			String result = respone.getPReturn();
			if (StringUtils.isEmpty(result)) throw new CommonException("扩展供应商数据反写SAP接口异常,返回数据为空!");
			log.debug("【扩展供应商数据反写SAP】最终返回结果为{}", result);
			return result;
		}
	}
	
	/**
	 * Escapes the five XML special characters, so free text such as "A&B <Ltd>" is sent as
	 * "A&amp;B &lt;Ltd&gt;" and cannot break the hand-built payload. Non-string values are
	 * converted with String.valueOf first.
	 */
	private static String escapeXml(Object value) {
		// A null becomes "", so a missing field still produces a well-formed empty element instead
		// of the text "null".
		String text = value == null ? "" : String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Throws a CommonException naming the first missing field, checked in the order below.
	 * StringUtils.isEmpty catches only null and "", so a value made only of spaces passes. The
	 * only change made to the input is to the extension SAP code, and the caller depends on that
	 * change.
	 */
	private void checkSupplierData(CompanySupplierApply data) {
		//判断扩展SAP编码是不是为空
		if (StringUtils.isEmpty(data.getExtSupCompanySapCode())) {
			throw new CommonException("扩展的供应商SAP编码为空,无法扩充SAP编码!");
		} else {
			// Trims the code and then deletes every remaining ASCII space, so " 10 001 " becomes
			// "10001"; other whitespace inside the value is kept.
			data.setExtSupCompanySapCode(data.getExtSupCompanySapCode().trim().replaceAll(" ", ""));
		}
		
		if (StringUtils.isEmpty(data.getSupCompanySrmCode())) {
			throw new CommonException("供应商SRM编码为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getCompanyCode())) {
			throw new CommonException("公司代码为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getPurchaseOrganization())) {
			throw new CommonException("采购组织为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSupplierAccountGroup())) {
			throw new CommonException("供应商账户组为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSupCompanyName())) {
			throw new CommonException("供应商中文名称为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSupCompanyShortName())) {
			throw new CommonException("供应商简称为空,无法保存数据!");
		}
		if (StringUtils.isEmpty(data.getSupCompanyAddress())) {
			throw new CommonException("供应商地址为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getCountryCode())) {
			throw new CommonException("国家代码为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getArea())) {
			throw new CommonException("地区为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getTelephone())) {
			throw new CommonException("电话为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getFax())) {
			throw new CommonException("传真为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getEmail())) {
			throw new CommonException("邮件为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSupplierDevelopLeader())) {
			throw new CommonException("开发部担当不能为空!");
		} else if(data.getSupplierDevelopLeader().length() > 10) {
			// length counts UTF-16 characters, so ten Chinese characters are accepted and eleven
			// are rejected.
			throw new CommonException("SAP要求输入的开发部担当字数不能超过10!");
		}
		if (StringUtils.isEmpty(data.getCompanyType())) {
			throw new CommonException("企业类型不能为空!");
		}
		if (StringUtils.isEmpty(data.getCompanyTypeDesc())) {
			throw new CommonException("企业类型描述不能为空!");
		}
		if (StringUtils.isEmpty(data.getSecondClassification())) {
			throw new CommonException("采购管理分类为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getSapIndustryCode())) {
			throw new CommonException("工业类型代码为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getIndustryCode())) {
			throw new CommonException("行业代码为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getTradeStyle())) {
			throw new CommonException("交易方式为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getBalanceStyle())) {
			throw new CommonException("结算方式为空,无法扩充SAP编码!");
		}
		if (StringUtils.isEmpty(data.getOrderCurren())) {
			throw new CommonException("货币为空,无法扩充SAP编码!");
		}
	}
}
