/*
 * Pulls purchase-order change requests from a SAP SOAP service and stores them as
 * PurchaseOrderChange records. The endpoint, namespace, method and credentials are read once from
 * the service_sap bundle. initPurOrderChangeBySoapFace sends the request and writes a SapLog row
 * before and after the call. It then turns each returned item into a change record, enriching it
 * from local company, order-item and supplier-material data through the private lookup helpers.
 * The whole batch is handed to importFromSap in one call.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderChangeService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.service.SapLogService;
import com.selbelor.huayang.purchase.service.PurOrderChangeImportService;
import com.selbelor.huayang.purchase.vo.sap.pochange.TableOfZsrmPochgApp;
import com.selbelor.huayang.purchase.vo.sap.pochange.ZsrmPochgApp2;
import com.selbelor.huayang.purchase.vo.sap.pochange.ZsrmPochgAppResponse;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("purOrderChangeImportService")
public class PurOrderChangeImportServiceImpl implements PurOrderChangeImportService{

	private static Logger log = LoggerFactory.getLogger(PurOrderChangeImportServiceImpl.class);
	
	@Autowired
	private CompanyService companyService;
	
	@Autowired
	private PurchaseOrderChangeService purchaseOrderChangeService;
	
	@Resource
	protected CompanySapRelationService companySapRelationService;
	
	@Autowired
	private SapLogService sapLogService;
	
	@Resource
	protected PurchaseOrderItemService purchaseOrderItemService;
	
	@Resource
	protected SupplierMaterialService supplierMaterialService;
	
	/**
	 * These connection settings are static, so they are loaded once per class load and shared by
	 * every instance.
	 */
	private static String serviceUrl;

	private static String serviceNameSpace;

	private static String serviceMethod;
	
	private static String username;
	
	private static String password;
	
	static{
		// getString throws MissingResourceException for an absent key, so a missing setting makes
		// class initialization fail.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.pochange.url");
		serviceNameSpace = rb.getString("soap.face.pochange.ns");
		serviceMethod = rb.getString("soap.face.pochange.method");
		username = rb.getString("soap.face.pochange.username");
		password = rb.getString("soap.face.pochange.password");
	}
	
	@Override
	public int initPurOrderChangeBySoapFace(String inDate) {
		log.info("po import url: {}", serviceUrl);
		log.info("serviceNameSpace: {}", serviceNameSpace);
		log.info("serviceMethod: {}", serviceMethod);
		log.info("username = {}", username);
		
		HttpRequest request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		if(StringUtils.isNotBlank(serviceNameSpace)){
			request.setNamespace(serviceNameSpace);
		}
		
		// Basic authentication is added only when a username is configured. The header value is
		// Base64 of "user:password", both trimmed.
		if(!StringUtils.isEmpty(username)){
			String src = username.trim() + ":" + password.trim();
			String encoding  =  new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		
		request.setMethodName(serviceMethod);
		
		// A LinkedHashMap keeps InData ahead of OutData in insertion order. The same map's
		// toString is stored as the log's request data.
		Map<String,String> params = new LinkedHashMap<String,String>();
		params.put("InData", inDate);
		params.put("OutData", "");
		request.setPairParams(params);
		
		// 生成log
		String id = UUIDGenerator.generateUUID();
		SapLog sapLog = new SapLog(id, "采购订单导入接口", new Date(), params.toString(), null, null, null);
		sapLogService.addObj(sapLog);
		
		HttpCallbackResultVO<ZsrmPochgAppResponse> vo = request.execute(ZsrmPochgAppResponse.class);
		
		int total = 0;
		// The update object carries only the id, HTTP status, an empty field and the finish time.
		SapLog finishLog = new SapLog(id, null, null, null, "" + vo.getStatus(), "", new Date());
		// Only statuses 200 through 299 count as success; anything else goes to the error branch.
		if(vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			sapLogService.modifyObj(finishLog); // 更新log
			log.info("call sap back order interface success.");
			
			ZsrmPochgAppResponse sapOutResponse = vo.getResult();
			if (sapOutResponse != null) {
				TableOfZsrmPochgApp sapPurOrderTable = sapOutResponse.getOutData();
				if (sapPurOrderTable != null) {
					List<ZsrmPochgApp2> items = sapPurOrderTable.getItem();
					// A null response, table or item list, or an empty list, skips the import and
					// leaves total at 0.
					if(items != null && !items.isEmpty()) {
						log.info("call sap back order items size {}.", items.size());

						// Defaults apply unless a company with code 50000000 exists. In that case
						// the first match's project id replaces "6" for every record in this
						// batch.
						String projectId = "6";
						String purCompanyOcde = "50000000";
						
						CompanyExample companyExample = new CompanyExample();
						CompanyExample.Criteria companyCriteria = companyExample.createCriteria();//创建条件类
						companyCriteria.andCompanyCodeEqualTo(purCompanyOcde);//COMPANY_CODE = 50000000
						List<Company> companyList = companyService.queryAllObjByExample(companyExample);//根据条件查询
						if(companyList != null && companyList.size() > 0){
							Company c = companyList.get(0);
							projectId = c.getProjectId();
						}
						log.info("call sap back order purCompanyOcde {}.", purCompanyOcde);
						
						List<PurchaseOrderChange>orderChanges = new ArrayList<>();
						// Any exception thrown inside this loop ends the method before
						// importFromSap. None of the batch is then saved, although the log was
						// already updated with the success status.
						for(ZsrmPochgApp2 ko : items) {
														
								PurchaseOrderChange poc = new PurchaseOrderChange();
								
								poc.setProjectId(projectId);
								// A missing gross value or price becomes "0", which the integer
								// check below turns into "0.00".
								String amount = ko.getBrtwr() == null ? "0" : ko.getBrtwr().toString();
								String price = ko.getDj() == null ? "0" : ko.getDj().toString();
								String orderNo = ko.getEbeln();//采购申请凭证
								String orderItemNo = ko.getEbelp();//采购申请项目
								String supplierSapCode = "";
								if (StringUtils.isNotBlank(ko.getLifnr())) {
									// Leading zeros are stripped, e.g. "0000012345" becomes
									// "12345".
									supplierSapCode = ko.getLifnr().replaceAll("^0+","");//供应商
								}
								String materialCode = "";
								if (StringUtils.isNotBlank(ko.getMatnr())) {
									materialCode = ko.getMatnr().replaceAll("^0+","");//物料号
								}
								
								String unit = ko.getMeins(); // 单位
								BigDecimal quantity = ko.getMenge(); // 数量
								BigDecimal noTaxPrice = ko.getNetpr(); // 净价
								
								log.info("采购变更申请凭证中的净价 noTaxPrice, Netpr = {}", noTaxPrice);
								
								BigDecimal priceUnit = ko.getPeinh(); // 每
								BigDecimal cancellApplyNum = ko.getQxsl(); // 取消订单数量
								String status = ko.getStatus();
								String materialDesc = ko.getTxz01();//短文本
								String currency = ko.getWaers();//货币码
								Date voucherDate = null;//采购凭证日期(订单日期)
								Date deliveryDate = null;//交货日期
								Date applyDate = null;//采购申请日期
								// The dates are parsed in this order. If one fails, it and the
								// ones after it stay null, and the record is still added with
								// those dates empty.
								try {
									
									applyDate = DateUtils.parseDate(ko.getZdate(), new String[] { "yyyy-MM-dd" });//申请日期转换为日期类型
									
									voucherDate = DateUtils.parseDate(ko.getBedat(), new String[] { "yyyy-MM-dd" });//订单日期转换为日期类型
									
									deliveryDate = DateUtils.parseDate(ko.getEindt(), new String[] { "yyyy-MM-dd" });//交货日期转换为日期类型
									
								} catch (ParseException e) {
									e.printStackTrace();
									log.error("采购凭证日期[订单日期]转换失败, {}", e);
								}
								
								BigDecimal purOrderHeaderAccount = ko.getAcount();  // 采购订单抬头总金额
								poc.setOrderHeadAmount(purOrderHeaderAccount == null ? "" : purOrderHeaderAccount.toString());
								
								log.info("根据sap编码 {} 查找SRM编码.", supplierSapCode);
								// The supplier is resolved through the SAP-to-SRM mapping first.
								// An unresolved supplier throws and aborts the whole batch.
								Company company = findSrmSupplierBySapCode(supplierSapCode);
								if (company == null) {
									log.info("没找到相应的SRM编码.");
									throw new RuntimeException("在SRM系统找不到对应的供应商，该供应商编码为[" 
											+ supplierSapCode 
											+ "]"
											);
								}
								
									log.info("根据采购订单行号查询company");
									
									// The helper returns the purchasing company at index 0 and the
									// supplier company at index 1. The fields below are filled by
									// that order.
									List<Company> companys = queryCompanyByOrderNoAndOrderItemNo(orderNo, orderItemNo);
									
									poc.setSupplierCode(companys.get(0).getCompanyCode());
									poc.setSupplierAbbre(companys.get(0).getCompanyName());
									poc.setCompanySapCode(companys.get(1).getCompanySapCode());
									poc.setCompanySapAbbre(companys.get(1).getCompanyName());
									
									log.info("根据采购订单行号查询订单行");
									// Throws CommonException when the order line is not found
									// locally, which also aborts the batch.
									PurchaseOrderItem purchaseOrderItem = queryOrderItemByOrderNoAndOrderItemNo(orderNo, orderItemNo);
									poc.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity());
									poc.setReceiveQuantity(purchaseOrderItem.getReceivedQuantity());
									
									// Matches on the order line's local material code, not the
									// stripped SAP material number. Only the first match is used.
									// When nothing matches, the supplier material fields stay
									// unset.
									SupplierMaterialExample example = new SupplierMaterialExample();
									example.createCriteria()
									.andCompanySapCodeEqualTo(companys.get(1).getCompanySapCode())
									.andMaterialCodeEqualTo(purchaseOrderItem.getMaterialCode());
									List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(example);
									if (CollectionUtils.isNotEmpty(supplierMaterialList)) {
										poc.setSupplierMaterialCode(supplierMaterialList.get(0).getSupplierMaterial());
										poc.setSupplierMaterialDesc(supplierMaterialList.get(0).getSupplierMaterialDesc());
									}
									
									// The company id comes from the SAP supplier lookup, not from
									// the order line's companies.
									poc.setCompanyId(company.getId());
									poc.setOrderNo(orderNo);
									poc.setOrderItemNo(orderItemNo);
									poc.setMaterialCode(materialCode);
									poc.setMaterialDesc(materialDesc);
									poc.setQuantity(quantity);
									poc.setCancellApplyNum(cancellApplyNum);
									poc.setUnit(unit);
									poc.setNoTaxPrice(noTaxPrice);
									poc.setPriceUnit(priceUnit);
									
									BigDecimal headPriceTaxTotal = ko.getJshj2();
									BigDecimal itemPriceTaxTotal = ko.getJshj1();
									
									log.info("headPriceTaxTotal = {}", headPriceTaxTotal);
									log.info("itemPriceTaxTotal = {}", itemPriceTaxTotal);
									
									poc.setHeadPriceTaxTotal(headPriceTaxTotal);
									poc.setItemPriceTaxTotal(itemPriceTaxTotal);
									
									// Matches an optional sign followed by digits only. For
									// example, "120" becomes "120.00" while "12.5" is kept as is.
									String regEx="^[-\\+]?[\\d]*$";
									Pattern pattern = Pattern.compile(regEx);
									if(pattern.matcher(price).matches()) {
										poc.setPrice(price+".00");					
									}else {
										poc.setPrice(price);
									}
									if(pattern.matcher(amount).matches()) {
										poc.setAmount(amount+".00");
									}else {
										poc.setAmount(amount);
									}
									poc.setCurrency(currency);
									poc.setVoucherDate(voucherDate);
									poc.setDeliveryDate(deliveryDate);
									poc.setApplyDate(applyDate);
									poc.setStatus(status);
									// Every imported change starts with confirm status "0".
									poc.setConfirmStatus("0");
									
									log.info("add a back order to list.");
									orderChanges.add(poc);
									total++;
							}
						log.info("begin import purchase order");
						// 调用接口保存订单, 批量操作
						purchaseOrderChangeService.importFromSap(orderChanges);
					}
				}
			}
		} else {
			// On failure the raw response body is also stored in the log row.
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
			finishLog.setResponseData(vo.getResponse());
			sapLogService.modifyObj(finishLog);
		}
		
		return total;
	}
	
	/**
	 * Returns the first local order line for the order and line number, or throws CommonException
	 * when there is none.
	 */
	private PurchaseOrderItem queryOrderItemByOrderNoAndOrderItemNo(String orderNo, String orderItemNo) {
		PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
		purchaseOrderItemExample.createCriteria().andOrderNoEqualTo(orderNo)
		.andOrderItemNoEqualTo(orderItemNo);
		List<PurchaseOrderItem> list = purchaseOrderItemService.queryAllObjByExample(purchaseOrderItemExample);
  		if (CollectionUtils.isEmpty(list)) {
  			throw new CommonException("没有对应的采购订单行数据");
		}
  		return list.get(0);
	}
	
	/**
	 * Looks up the order line, then loads its purchasing company and its supplier company by id.
	 * It returns them in that order, always as a two-element list. It throws CommonException when
	 * the line is missing.
	 */
	private List<Company> queryCompanyByOrderNoAndOrderItemNo(String orderNo, String orderItemNo) {
		PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
		purchaseOrderItemExample.createCriteria().andOrderNoEqualTo(orderNo)
		.andOrderItemNoEqualTo(orderItemNo);
		List<PurchaseOrderItem> purchaseOrderItemList = purchaseOrderItemService.queryAllObjByExample(purchaseOrderItemExample);
  		if (CollectionUtils.isEmpty(purchaseOrderItemList)) {
  			throw new CommonException("没有对应的采购订单行数据");
		}
  		List<Company> companyList = new ArrayList<>();
  		PurchaseOrderItem purchaseOrderItem = purchaseOrderItemList.get(0);
  		
  		// 查询采购方company
  		Company purCompany = companyService.queryObjById(purchaseOrderItem.getPurCompanyId());
  		companyList.add(purCompany);
  		
  		// 查询供应商company
  		Company supCompany = companyService.queryObjById(purchaseOrderItem.getSupCompanyId());
  		companyList.add(supCompany);
  		
  		return companyList;
	}
	
	/**
	 * Uses the SRM company code mapped to the SAP supplier code when one exists. Otherwise it
	 * matches companies by their SAP code directly. It returns the first match, or null when
	 * neither lookup finds one.
	 */
	private Company findSrmSupplierBySapCode(String sapSupplierCode) {
		// 先将sap供应商编码转换成srm系统的供应商编码
		String sapSupplierCodeRelSrmCode = companySapRelationService.findCompanyCodeBySapSupplierCode(sapSupplierCode);
		Company company = null;
		if (!StringUtils.isEmpty(sapSupplierCodeRelSrmCode)) {
			// 若是关联了srm系统供应商编码, 则去srm系统中找到对应的供应商信息, 否则按sap编码查找供应商
			CompanyExample sapCompanyExample = new CompanyExample();
			CompanyExample.Criteria sapCompanyCriteria = sapCompanyExample.createCriteria();//创建条件类
			sapCompanyCriteria.andCompanyCodeEqualTo(sapSupplierCodeRelSrmCode);
			
			List<Company> sapCompanyList = companyService.queryAllObjByExample(sapCompanyExample);//根据条件查询
			if(sapCompanyList != null && sapCompanyList.size() > 0){
				company = sapCompanyList.get(0);//获取第一个供应商对象
			}
		} else {
			CompanyExample sapCompanyExample = new CompanyExample();
			CompanyExample.Criteria sapCompanyCriteria = sapCompanyExample.createCriteria();//创建条件类
			
			sapCompanyCriteria.andCompanySapCodeEqualTo(sapSupplierCode);
			List<Company> sapCompanyList = companyService.queryAllObjByExample(sapCompanyExample);//根据条件查询
			if(sapCompanyList != null && sapCompanyList.size() > 0){
				company = sapCompanyList.get(0);//获取第一个供应商对象
			}
		}
		return company;
	}

}
