/*
 * Fetches purchase orders from SAP through one SOAP call, turns them into platform purchase orders
 * with their items, and passes them to an import command. initPurOrderDataBySoapFace drives the
 * flow: requestSendToSap sends the keys and logs successful exchanges, validResponseResult rejects
 * empty results, createPurchaseOrder and createOrderItem map the SAP header and item records,
 * querySupCompanyBySapCode resolves each supplier, and judgeOrderItem compares a changed SAP item
 * with the stored row. Endpoint settings are read once into static fields when the class loads and
 * are shared by all instances. Every header and item gets the purchasing company found by one
 * fixed company code.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ImportOrderCommand;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderIsEnableEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderItemChangeStatusEnum;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.common.vo.sap.poout.TableOfZsrmEkkoS;
import com.selbelor.huayang.common.vo.sap.poout.TableOfZsrmEkpoS;
import com.selbelor.huayang.common.vo.sap.poout.ZsrmEkkoS;
import com.selbelor.huayang.common.vo.sap.poout.ZsrmEkpoS;
import com.selbelor.huayang.common.vo.sap.poout.ZsrmPoOutResponse;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.service.SapLogService;
import com.selbelor.huayang.purchase.service.PurOrderImportService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("purOrderSoapService")
public class PurOrderImportServiceImpl implements PurOrderImportService {

	private static Logger log = LoggerFactory.getLogger(PurOrderImportServiceImpl.class);
	@Resource
	private OrderComandInvoker orderComandInvoker;
	@Resource
	private PurchaseOrderService orderHeaderService;
	@Resource
	private CompanyService companyService;
	@Resource
	protected CompanySapRelationService companySapRelationService;
	@Resource
	private PurchaseOrderItemService purchaseOrderItemService;
	@Autowired
	private SupplierMaterialService supplierMaterialService;
	@Autowired private SapLogService sapLogService;

	/**
	 * Filled once by the static initializer below; all calls to requestSendToSap read these shared
	 * values.
	 */
	private static String serviceUrl;
	private static String serviceNameSpace;
	private static String serviceMethod;

	private static String username;
	private static String password;
	static {
		// ResourceBundle.getString throws MissingResourceException when a key is absent, so a
		// missing bundle or any of these five keys makes class initialization fail before any
		// import can run.
		ResourceBundle rb = ResourceBundle.getBundle("service_sap");
		serviceUrl = rb.getString("soap.face.poout.url");
		serviceNameSpace = rb.getString("soap.face.poout.ns");
		serviceMethod = rb.getString("soap.face.poout.method");
		username = rb.getString("soap.face.poout.username");
		password = rb.getString("soap.face.poout.password");
	}
	/**
	 * Sends one SOAP request for the given key and order number. It returns the parsed response
	 * only for an HTTP status from 200 to 299 inclusive, and writes only those exchanges to the
	 * SAP log. Any other status is logged as an error and gives null.
	 */
	private ZsrmPoOutResponse requestSendToSap(String keyId,String inPo){
		log.info("po import url: {}", serviceUrl);
		log.info("serviceNameSpace: {}", serviceNameSpace);
		log.info("serviceMethod: {}", serviceMethod);
		log.info("username = {}", username);
		HttpRequest request = HttpClientFactory.createSoapRequest();
		request.setUrl(serviceUrl);
		if (StringUtils.isNotBlank(serviceNameSpace)) {
			request.setNamespace(serviceNameSpace);
		}
		// Basic authentication is added only when a username is configured; the header is "Basic "
		// plus the Base64 of the trimmed "user:password", so user "a" and password "b" give "Basic
		// YTpi".
		if (StringUtils.isNotBlank(username)) {
			String src = username.trim() + ":" + password.trim();
			String encoding = new String(Base64.encodeBase64(src.getBytes()));
			Map<String, String> headers = new HashMap<>();
			headers.put("Authorization", "Basic " + encoding);
			request.addHeaders(headers);
		}
		request.setMethodName(serviceMethod);
		// A LinkedHashMap keeps the parameters in insertion order, so the request and the logged
		// request data both list InPo, Keyid, Zekko, Zekpo in that order; the two tables are sent
		// empty and come back filled in the response.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("InPo", inPo);
		params.put("Keyid", keyId);
		params.put("Zekko", "");
		params.put("Zekpo", "");
		request.setPairParams(params);
		// The start time is taken before execute, so the logged request and finish times span the
		// whole round trip.
		Date startTime = new Date();
		HttpCallbackResultVO<ZsrmPoOutResponse> vo = request.execute(ZsrmPoOutResponse.class);
		if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
			SapLog sapLog = new SapLog();
			sapLog.setInterfaceName("采购订单导入接口");
			sapLog.setRequestData(params.toString());
			sapLog.setRequestTime(startTime);
			sapLog.setResponseStatus(String.valueOf(vo.getStatus()));
			sapLog.setResponseData(vo.getResponse());
			sapLog.setFinishTime(new Date());
			sapLogService.addObj(sapLog);
			return vo.getResult();
		} else {
			log.error("--> http status {}", vo.getStatus());
			log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
			log.error("--> error {}", vo.getError());
		}
		// Reached only on a non-2xx status; validResponseResult turns this null into a
		// SapException.
		return null;
	}

	/**
	 * 获取默认采购商
	 */
	private Company getDefaultCompany(){
		// The purchaser is always looked up by this fixed company code; if several companies match
		// it, the first one returned is used.
		String purCompanyOcde = "50000000" ;
		//根据采购方编码返回采购方对象信息
		CompanyExample companyExample = new CompanyExample();
		CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
		companyCriteria.andCompanyCodeEqualTo(purCompanyOcde);
		List<Company> companyList = companyService.queryAllObjByExample(
				companyExample);
		// No match aborts the whole import with CommonException before any order is built.
		if(CollectionUtils.isEmpty(companyList)){
			throw new CommonException("找不到默认的采购商");
		}
		return companyList.get(0);
	}

	/**
	 * 验证返回的结果是否正常
	 *
	 * @param zsrmPoOutResponse
	 */
	private void validResponseResult(ZsrmPoOutResponse zsrmPoOutResponse) {
		// A null response or a missing or empty header table throws SapException; an absent or
		// empty item table is allowed here and handled in the header loop.
		if (zsrmPoOutResponse == null) {
			throw new SapException("SAP结果为空");
		}
		if (zsrmPoOutResponse.getZekko() == null || CollectionUtils.isEmpty(zsrmPoOutResponse.getZekko().getItem())) {
			throw new SapException("采购订单抬头为空");
		}
	}

	/**
	 * 初始化采购订单数据
	 *
	 * @return 返回需要初始化的订单数
	 */
	@Override
	public int initPurOrderDataBySoapFace(String keyId,String inPo) {
		// The order of the first steps matters: SAP is called and its result validated before the
		// default company is looked up, so an empty SAP result fails first.
		ZsrmPoOutResponse zsrmPoOutResponse = requestSendToSap(keyId,inPo);
		validResponseResult(zsrmPoOutResponse);

		// 所有采购凭证的抬头
		TableOfZsrmEkkoS tableOfZsrmEkkoS = zsrmPoOutResponse.getZekko();
		//所有采购凭证的物料
		TableOfZsrmEkpoS tableOfZsrmEkpoS = zsrmPoOutResponse.getZekpo();

		// 获取默认采购商
		Company company = getDefaultCompany();

		//返回的实例
		List<PurchaseOrder> orders = new ArrayList<>(tableOfZsrmEkkoS.getItem().size());
		//1、遍历所有的采购凭证，给采购凭证的头赋值数据
		for (ZsrmEkkoS ko : tableOfZsrmEkkoS.getItem()) {
			//1.1、给采购凭证的抬头赋值
			PurchaseOrder orderHeader = createPurchaseOrder(ko);

			// The one default company is looked up once per import and stamped on every header and
			// on every item below.
			orderHeader.setProjectId(company.getProjectId());
			orderHeader.setCompanyId(company.getId());
			orderHeader.setCompanyName(company.getCompanyFullName());
			orderHeader.setCompanyCode(company.getCompanyCode());
			orderHeader.setCreateTime(new Date());
			// The supplier is resolved separately for each header from its SAP vendor number; a
			// failed lookup throws and aborts the batch, because nothing reaches the import
			// command until all headers are built.
			Company supCompany = querySupCompanyBySapCode(ko.getLifnr());
			orderHeader.setSupCompanyId(supCompany.getId());
			orderHeader.setSupCompanySapCode(supCompany.getCompanySapCode());
			orderHeader.setCreateUser("sap数据导入");
			orderHeader.setCause("初始化");
			//2、遍历所有的采购 凭证的物料
			if (tableOfZsrmEkpoS == null || CollectionUtils.isEmpty(tableOfZsrmEkpoS.getItem())) {
				continue;
			}
			// Only the items of this header's order number are taken from the response table.
			List<PurchaseOrderItem> orderItems = new ArrayList<>(tableOfZsrmEkpoS.getItem().size());
			// Each header scans the whole item table, so the work grows as headers times items.
			for (ZsrmEkpoS po : tableOfZsrmEkpoS.getItem()) {
				if (!StringUtils.equals(po.getEbeln(), ko.getEbeln())) {
					continue;
				}
				//2.1、创建采购凭证的订单项
				PurchaseOrderItem orderItem = createOrderItem(po);
				log.info("导入采购订单:订单号行[{}]-[{}],purRemark[{}],Loekz[{}],dj[{}]",orderHeader.getOrderNo(),
						orderItem.getOrderItemNo(),po.getChangeinf(),po.getLoekz(),po.getDj());
				orderItem.setPurRemark(po.getChangeinf());
				orderItem.setProjectId(company.getProjectId());
				orderItem.setPurCompanyId(company.getId());
				orderItem.setPurCompanyName(company.getCompanyFullName());
				orderItem.setPurCompanyOcde(company.getCompanyCode());
				orderItem.setSupCompanyId(supCompany.getId());
				orderItem.setSapSupCompanyCode(supCompany.getCompanySapCode());
				// The item's supplier name prefers the SAP header name and falls back to the
				// resolved company's full name when that name is blank.
				orderItem.setSupCompanyName(StringUtils.defaultIfBlank(ko.getSname(),supCompany.getCompanyFullName()));
				orderItem.setOrderDate(orderHeader.getOrderDate());
				orderItem.setSapPurCompanyCode(ko.getRcomp());
				// Items default the international type to "1" when Emnfr is blank; the header
				// applies its own enum default in createPurchaseOrder.
				orderItem.setInterType(StringUtils.defaultIfBlank(ko.getEmnfr(),"1"));
				orderItem.setInterTradeCode(ko.getInco1());
				orderItem.setInterTradeDesc(ko.getInco2());
				log.info("导入采购订单:订单号行[{}]-[{}],物料[{}],供应商物料号[{}],订单数量[{}],单价[{}],收货标识[{}],是否改动[{}],版本号[{}],是否删除[{}]"
						, orderHeader.getOrderNo(), orderItem.getOrderItemNo(),orderItem.getMaterialCode()
						, orderItem.getSupMaterialCode(),orderItem.getQuantity(),orderItem.getPrice()
						, orderItem.getFinishFlag(),orderItem.getHaveChange(),orderItem.getVersion(),orderItem.getIsEnable());
				// The order number and line number come from the SAP item and form the key used to
				// look up the stored item.
				String orderNo = orderItem.getOrderNo();
				String orderItemNo = orderItem.getOrderItemNo();
				// The result is "0" when SAP sends no change marker. When it sends one, the result
				// stays "1" unless a stored row exists, the material code is non-empty and starts
				// with neither "1" nor "Z", and judgeOrderItem returns true. In that case it
				// becomes "0" and HasSapChangeFlag is set to "1". For example, marker "X" with
				// material "ABC" and a matching row gives "0"/"1"; material "1001" keeps "1".
				orderItem.setHasSapChange("1");
				if (StringUtils.isEmpty(po.getChg())) {
					//sap的数据不修改打0
					orderItem.setHasSapChange("0");
				}else{
					PurchaseOrderItemExample example = new PurchaseOrderItemExample();
					example.createCriteria().andOrderNoEqualTo(orderNo).andOrderItemNoEqualTo(orderItemNo);
					// Only the first stored row with this order and line number is compared.
					List<PurchaseOrderItem> orderItemList = purchaseOrderItemService.queryAllObjByExample(example);
					if(!CollectionUtils.isEmpty(orderItemList)){
						PurchaseOrderItem purchaseOrderItem = orderItemList.get(0);
						String sapMaterialCode = orderItem.getMaterialCode();
						if (!StringUtils.isEmpty(sapMaterialCode) && !sapMaterialCode.startsWith("1")
								&& !sapMaterialCode.startsWith("Z")) {
							// judgeOrderItem may also rewrite orderItem's purRemark when the
							// delivery date is the difference it finds.
							Boolean isSame = judgeOrderItem(orderItem,purchaseOrderItem);
							if (isSame) {
								orderItem.setHasSapChange("0");
								orderItem.setHasSapChangeFlag("1");
							}
						}
					}
				}
				log.info("导入采购订单:订单号行[{}]-[{}],物料[{}],供应商物料号[{}],订单数量[{}],单价[{}],收货标识[{}],是否改动[{}],版本号[{}],是否删除[{}],是否排除变更标识[{}]"
						, orderHeader.getOrderNo(), orderItem.getOrderItemNo(),orderItem.getMaterialCode()
						, orderItem.getSupMaterialCode(),orderItem.getQuantity(),orderItem.getPrice()
						, orderItem.getFinishFlag(),orderItem.getHaveChange(),orderItem.getVersion()
						,orderItem.getIsEnable(),orderItem.getHasSapChange());
				orderItems.add(orderItem);
			}

			//2.2、给采购凭证的头添加订单项
			orderHeader.setItems(orderItems);
			log.info("导入采购订单：订单头[{}],共有订单行[{}]条。供应商编码[{}],国际类型[{}]", orderHeader.getOrderNo(),
					orderItems.size(), orderHeader.getSupCompanySapCode(), orderHeader.getInterType());
			orders.add(orderHeader);
		}

		//3、导入采购凭证
		orderComandInvoker.invoke(new ImportOrderCommand(orders));
		return orders.size();
	}

	/**
	 * Compares line number, enable state, product number, quantity and price in that order,
	 * returning FALSE at the first difference. If all of these pass and the delivery date differs,
	 * it returns TRUE at once without checking the finish flag. Otherwise the finish flag decides
	 * the result.
	 */
	private Boolean judgeOrderItem(PurchaseOrderItem sapOrderItem, PurchaseOrderItem dbOrderItem) {

		//行号
		String sapOrderItemNo = sapOrderItem.getOrderItemNo();
		String dbOrderItemNo = dbOrderItem.getOrderItemNo();
		if (!areStringsEqual(sapOrderItemNo,dbOrderItemNo)){
			return Boolean.FALSE;
		}
		//是否生效
		Integer sapIsEnable = sapOrderItem.getIsEnable();
		Integer dbIsEnable = dbOrderItem.getIsEnable();
		// Returns FALSE only when the two Integer values fail the != check and the SAP value
		// equals 0; any other enable state passes on to the next check.
		if (sapIsEnable !=  dbIsEnable && integerCompare(sapIsEnable,0)){
			return Boolean.FALSE;
		}
		//物料编号
		String sapProductNo = sapOrderItem.getProductNo();
		String dbProductNo = dbOrderItem.getProductNo();
		if (!areStringsEqual(sapProductNo,dbProductNo)){
			return Boolean.FALSE;
		}
		//物料数量
		BigDecimal sapQuantity = sapOrderItem.getQuantity();
		BigDecimal dbQuantity = dbOrderItem.getQuantity();
		// compareTo ignores scale, so 5 and 5.00 count as equal; null matches only null.
		if (!bigDecimalEqual(sapQuantity,dbQuantity)){
			return Boolean.FALSE;
		}
		//采购单价 price
		BigDecimal sapPrice = sapOrderItem.getPrice();
		BigDecimal dbPrice = dbOrderItem.getPrice();
		if (!bigDecimalEqual(sapPrice,dbPrice)){
			return Boolean.FALSE;
		}
		//项目交货日期
		Date sapDeliveredDate = sapOrderItem.getDeliveredDate();
		Date dbDeliveredDate = dbOrderItem.getDeliveredDate();
		if (!dataCompare(sapDeliveredDate,dbDeliveredDate)){
			// When SAP's remark mentions the item change date, it is replaced with "项目交货日期 from
			// <stored> to <SAP>" in yyyy.MM.dd form, with an empty side where a date is null.
			if (sapOrderItem.getPurRemark() != null && sapOrderItem.getPurRemark().contains("采购凭证项目更改日期")) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				sapOrderItem.setPurRemark("项目交货日期 from "+(dbDeliveredDate == null ? "" : sdf.format(dbDeliveredDate))
						+" to "+(sapDeliveredDate == null ? "" : sdf.format(sapDeliveredDate)));
			}
			return Boolean.TRUE;
		}
		//收货商标识
		String sapFinishFlag = sapOrderItem.getFinishFlag();
		String dbFinishFlag = dbOrderItem.getFinishFlag();
		if (!areStringsEqual(sapFinishFlag,dbFinishFlag)){
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
	/**
	 * Null-safe and scale-insensitive: 1.0 and 1.00 are equal, null equals only null.
	 */
	private static boolean bigDecimalEqual(BigDecimal a, BigDecimal b) {
		if (a == null){
			return b==null;
		}
		return b != null && a.compareTo(b) == 0;
	}
	/**
	 * Dates count as equal only at the same millisecond; null equals only null.
	 */
	private static Boolean dataCompare(Date a,Date b){
		if (a == null){
			return b==null;
		}
		return b != null && a.compareTo(b) == 0;
	}
	private static Boolean integerCompare(Integer a,Integer b){
		if (a == null){
			return b==null;
		}
		return b != null && a.compareTo(b) == 0;
	}
	/**
	 * Treats null and "" as equal to each other; a blank string such as " " is not empty here, so
	 * " " and "" are unequal.
	 */
	public static boolean areStringsEqual(String A, String B) {
		// 判断条件 1: 均为空
		if (isEmptyOrNull(A) && isEmptyOrNull(B)) {
			return true;
		}
		// 判断条件 2: 均非空则比较内容
		if (!isEmptyOrNull(A) && !isEmptyOrNull(B)) {
			return A.equals(B);
		}
		// 如果到达此处,则至少有一个值为空
		return false;
	}
	// 辅助方法，用于检测字符串是否为空（null 或 empty）
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.isEmpty();
	}
	/**
	 * Builds an item from one SAP item record. The caller adds company, supplier and header fields
	 * afterwards. This method also rewrites the record's change info for frozen lines, which the
	 * caller then reads.
	 */
	private PurchaseOrderItem createOrderItem(ZsrmEkpoS po) {
		PurchaseOrderItem orderItem = new PurchaseOrderItem();
		// 2.1、给采购凭证的订单项添加数据
		orderItem.setOrderNo(po.getEbeln());
		orderItem.setOrderItemNo(po.getEbelp());
		orderItem.setMaterialName(po.getMaktx());
		orderItem.setPurchaseGroup(po.getEkgrp());
		orderItem.setSaleOrderModel(po.getXsdjx());
		orderItem.setWarehouseLocation(po.getLgort());
		orderItem.setQuantity(po.getMenge());
		orderItem.setOrderUnit(po.getMeins());
		orderItem.setPrice(po.getDj());
		orderItem.setPurReqNo(po.getBanfn());
		// The material category also takes the purchasing group, the same value set on
		// purchaseGroup above.
		orderItem.setMaterialCategoryId(po.getEkgrp());
		orderItem.setShortTxt(po.getTxz01());
		orderItem.setSaleTaxCode(po.getMwskz());
		orderItem.setAddedTax(po.getStext());
		orderItem.setTaxRate(getTaxRateFormTaxCode(po.getMwskz()));
		// Concatenating with "" turns a null Brtwr into the string "null" rather than null.
		orderItem.setOrderValue(po.getBrtwr()+"");
		orderItem.setIndustryStandard(po.getNormt());
		orderItem.setFactory(po.getWerks());
		orderItem.setNoTaxPrice(po.getNetpr());
		orderItem.setVersion(po.getRevlv());
		orderItem.setPriceTaxTotal(po.getJshj() == null ? null : po.getJshj().toString());


		//计算不含税总金额
		if (po.getNetpr() != null && po.getMenge() != null) {
			// The net amount is net price times quantity, for example 2.50 × 4 = 10.00; it is left
			// unset when either value is null.
			orderItem.setNonTaxAmount(po.getNetpr().multiply(po.getMenge()));
		}

		// 物料编码,去除字符串开头的所有 0
		if (po.getMatnr() != null) {
			// Leading zeros are stripped, so "000123" becomes "123", and a code made only of zeros
			// becomes "".
			orderItem.setMaterialCode(po.getMatnr().replaceAll("^0+", ""));
		}
		if (po.getPeinh() != null) {
			orderItem.setPriceUnit(po.getPeinh().toString());
		}

		try {
			// If parsing fails the error is logged and the delivery date stays null, which
			// judgeOrderItem treats as equal only to a null stored date.
			Date deliveredDate = DateUtils.parseDate(po.getEindt(), new String[]{"yyyy-MM-dd"});
			orderItem.setDeliveredDate(deliveredDate);
		} catch (ParseException e) {
			log.error("交货日期[交货日期]转换失败, {}", e);
		}
		// 2.1.1、订单项的删除标识
		if (StringUtils.isBlank(po.getLoekz())) {
			//默认生效
			orderItem.setIsEnable(PurchaseOrderIsEnableEnum.ENABLE.getValue());
		} else if ("L".equals(po.getLoekz()) || "l".equals(po.getLoekz())) {
			//已经删除
			orderItem.setIsEnable(PurchaseOrderIsEnableEnum.DELETED.getValue());
		} else {
			//如果不是L和l则认为是冻结
			orderItem.setIsEnable(PurchaseOrderIsEnableEnum.FREEZE.getValue());
			// For a frozen line with change info, the text is overwritten on the SAP record
			// itself; the caller reads po.getChangeinf() after this method returns, so the fixed
			// text becomes the item's purRemark.
			if (StringUtils.isNotBlank(po.getChangeinf())) {
				po.setChangeinf("需与示例公司采购确认");
			}
		}

		// 2.1.2、订单项的收货标识
		if (StringUtils.isNotBlank(po.getElikz())) {
			// A non-blank delivery-complete marker closes the line: the received quantity is set
			// to the ordered quantity and the delivery amount to zero.
			orderItem.setFinishFlag("Y");
			orderItem.setReceivedQuantity(orderItem.getQuantity());
			orderItem.setDeliveryAmount(BigDecimal.ZERO);
		} else {
			orderItem.setFinishFlag("N");
		}
		//订单项的更改标识
		if(StringUtils.isNotBlank(po.getChg())){
			// HaveChange is set only when Chg is non-blank; otherwise it keeps the entity's
			// default.
			orderItem.setHaveChange(PurchaseOrderItemChangeStatusEnum.CHANGED_ITEM.getValue());
		}

		orderItem.setWempf(po.getWempf());
		orderItem.setJx(po.getJx());
		orderItem.setAufnr(po.getAufnr());
		return orderItem;
	}

	/**
	 * Maps one SAP header record onto a new order; company, supplier, creator and create time are
	 * filled in by the caller.
	 */
	private PurchaseOrder createPurchaseOrder(ZsrmEkkoS ko) {
		PurchaseOrder orderHeader = new PurchaseOrder();
		// 1.1.1、采购凭证抬头上的供应商名称(客户名称)
		orderHeader.setSupCompanyName(ko.getSname());
		// 1.1.2.1、给采购订单的抬头设置订单号
		orderHeader.setOrderNo(ko.getEbeln());
		orderHeader.setOrderType(ko.getBstyp());
		// 1.1.2.2、给采购订单的抬头设置国际类型
		orderHeader.setInterType(StringUtils.defaultIfBlank(ko.getEmnfr(), PurchaseOrderInterTypeEnum.FOR_MAINLAN.getValue()));
		// 1.1.2.3、订单日期
		try {
			// A parse failure is logged and leaves the order date null, and the caller copies that
			// same date onto every item.
			orderHeader.setOrderDate(DateUtils.parseDate(ko.getBedat(), new String[]{"yyyy-MM-dd"}));
		} catch (ParseException e) {
			log.error("采购凭证日期[订单日期]转换失败", e);
		}
		// 1.1.2.4、税
		orderHeader.setTaxAmount(ko.getShue());
		// 1.1.2.5、汇率
		if (ko.getWkurs() != null) {
			// The exchange rate and the price-tax total are stored as strings and only when
			// present, so a null leaves the field unset.
			orderHeader.setExchangeRate(ko.getWkurs().toString());
		}
		// 1.1.2.6、价税总计
		if (ko.getJshj() != null) {
			orderHeader.setPriceTaxTotal(ko.getJshj().toString());
		}
		// 1.1.2.7、付款条款
		orderHeader.setPayTerms(ko.getZterm());
		// 1.1.2.8、付款条款描述
		orderHeader.setPayTermsDesc(ko.getText2());
		// 1.1.3.1、货币
		orderHeader.setCurrency(ko.getWaers());
		//1.1.3.2、总金额
		orderHeader.setTotalAmount(ko.getAcount());
		//1.1.3.3、总数量
		orderHeader.setTotalQuantity(ko.getTotal());

		// 1.1.4.1、供应商电话
		orderHeader.setSupplierTel(ko.getTelf1());
		// 1.1.4.2、供应商传真
		orderHeader.setSupplierTax(ko.getTelfx());
		// 1.1.4.3、销售人员
		orderHeader.setSupplierPersion(ko.getVerkf());
		// 1.1.5.1、采购组
		orderHeader.setPurchaseGroup(ko.getEkgrp());
		// 1.1.5.2、开票人
		orderHeader.setBillName(ko.getPoname());
		// 1.1.5.5、供应商地址所有编号
		orderHeader.setAddressNo(ko.getAdrnr());
		//1.1.5.6、凭证类型
		orderHeader.setVoucherType(ko.getBsart());
		//1.1.5.7、采购凭证抬头的销售人员
		orderHeader.setSalePerson(ko.getVerkf());
		//1.1.5.8、税码
		orderHeader.setSaleTaxCode(ko.getMwskz1());
		//1.1.5.9、根据税码计算的税率
		orderHeader.setTaxRate(getTaxRateFormTaxCode(ko.getMwskz1()));
		//1.1.5.10、税码描述
		orderHeader.setAddedTax(ko.getStext());

		// The rcomp value set here is also copied onto each item as its SAP purchaser code by the
		// caller.
		orderHeader.setHeadTxt(ko.getText1());
		orderHeader.setSupShortName(ko.getSnames());
		orderHeader.setPurSapCompanyCode(ko.getRcomp());
		return orderHeader;
	}
	/**
	 * 根据供应商的SAP编码获取供应商
	 * @return
	 */
	private Company querySupCompanyBySapCode(String companyCodeFromSap){
		// A blank vendor number returns null without any lookup.
		if(StringUtils.isBlank(companyCodeFromSap)){
			return null;
		}
		//去除供应商编号前面的0
		String supCompanySapCode = companyCodeFromSap.replaceAll("^0+","");

		//根据供应商SAP编号返回供应商对象信息
		CompanyExample example = new CompanyExample();
		example.createCriteria().andCompanySapCodeEqualTo(supCompanySapCode);
		List<Company> companyList = companyService.queryAllObjByExample(
				example);
		// The first company whose SAP code matches is returned; only when none matches is the SAP
		// relation table consulted.
		if(CollectionUtils.isNotEmpty(companyList)){
			return companyList.get(0);
		}
		//如果根据平台的供应商编号找不到，根据sap编号找
		CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
		sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(supCompanySapCode);
		List<CompanySapRelation> sapList = companySapRelationService.queryAllObjByExample(sapRelationExample);
		// Assert fails with this message when no relation maps the code, and likewise below when
		// the mapped company code has no company.
		Assert.isNotEmpty(sapList,String.format("sap编码[%s]在srm系统没有记录",supCompanySapCode));
		CompanySapRelation sapCode = sapList.get(0);

		// The same example is cleared and reused for the second query, this time by platform
		// company code.
		example.clear();
		example.createCriteria().andCompanyCodeEqualTo(sapCode.getCompanyCode());
		companyList = companyService.queryAllObjByExample(example);
		Assert.isNotEmpty(companyList,String.format("供应商[%s]在srm系统没有记录",supCompanySapCode));
		Company company = companyList.get(0);
		// The company found through the relation gets the stripped SAP code and the relation's
		// names in memory; this method does not save it.
		company.setCompanySapCode(supCompanySapCode);
		company.setCompanyFullName(sapCode.getCompanyFullName());
		company.setCompanyName(sapCode.getCompanyName());
		return company;
	}

	/**
	 * 根据税码获取税率
	 */
	private BigDecimal getTaxRateFormTaxCode(String taxCode) {
		// A blank or unknown code gives null; codes J0 to J6 map to fixed rates, for example "J2"
		// gives 0.13. The same mapping serves header and item tax rates.
		if (StringUtils.isBlank(taxCode)) {
			return null;
		}

		switch (taxCode) {
			case "J0":
				return BigDecimal.ZERO;
			case "J1":
				return new BigDecimal("0.17");
			case "J2":
				return new BigDecimal("0.13");
			case "J3":
				return new BigDecimal("0.06");
			case "J4":
				return new BigDecimal("0.04");
			case "J5":
				return new BigDecimal("0.03");
			case "J6":
				return new BigDecimal("0.11");
			default:
				return null;
		}
	}
}
