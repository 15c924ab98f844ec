/*
 * Revokes a delivery order that a supplier asked to cancel by voiding it in WMS and then in SAP,
 * and only after both succeed, giving it a new delivery number. revoke reloads the order, calls
 * revokeSenderWMS and revokeSenderSAP in that order, then rewrites the order header and its items
 * and deletes loading plans and loading order items tied to the old number. The two sender methods
 * post JSON built by covertWMSReData and covertSAPReData through the injected RestTemplate.
 * Endpoints and SAP login data come from two resource bundles loaded once per class.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.utils.MaterailUtils;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.LIKPItem;
import com.selbelor.base.purchase.entity.LIKPItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.delivery.service.DeliveryOrderRestService;
import com.selbelor.huayang.loading.dao.LoadingOrderItemMapper;
import com.selbelor.huayang.loading.dao.LoadingPlanMapper;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service
public class DeliveryOrderRestServiceImpl implements DeliveryOrderRestService {
	
	/**
	 * Shared static logger; every step of a revoke is logged with the delivery number so a failed
	 * run can be traced.
	 */
	public static Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderRestServiceImpl.class);
	
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	@Resource
	protected DeliveryOrderMapper deliveryOrderMapper;
	@Resource
	protected UserService userService;
	@Resource
	protected DeliveryOrderService deliveryOrderService;
	@Resource
	private LoadingPlanMapper loadingPlanMapper;
	@Resource
	private LoadingOrderItemMapper loadingOrderItemMapper;
	@Resource
	private RestTemplate restTemplate;
	@Resource
    GenerateCodeService generateCodeService;


	
	/**
	 * Loaded once when the class initialises; a missing bundle makes ResourceBundle.getBundle
	 * throw, so the class cannot load at all.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	private static ResourceBundle wmsbundle = ResourceBundle.getBundle("service_wms");
	private static ResourceBundle sapbundle = ResourceBundle.getBundle("service_sap");
	
	//同意撤销 生成新的送货单号
	@Override
	@Transactional
	public void revoke(DeliveryOrder deliveryOrder, String operation) throws Exception {
		// Reloads the order by id so the status and numbers checked below come from storage rather
		// than from the caller's copy.
		deliveryOrder=(DeliveryOrder)this.deliveryOrderService.queryObjById(deliveryOrder.getId());

		// Status 3 blocks the revoke before any remote system is called, so nothing is voided for
		// such an order.
		if (deliveryOrder.getDeliveryStatus() == 3) {
			throw new CommonException("已收货,不可同意撤销");
		}

		LOGGER.info("同意撤销操作开始:" + deliveryOrder.getDeliveryOrderNo() + " 操作ID:" + SpringSecurityUtils.getLoginUserId());
		
		// 先处理 wms 操作
		LOGGER.info("同意撤销操作开始-执行WMS:" + deliveryOrder.getDeliveryOrderNo());
		// WMS runs before SAP, and either call throwing stops the method here, so no new number is
		// generated for an order that a remote system failed to void.
		revokeSenderWMS(deliveryOrder, operation);

		// 再处理 SAP 操作
		LOGGER.info("同意撤销操作开始-执行SAP:" + deliveryOrder.getDeliveryOrderNo());
		revokeSenderSAP(deliveryOrder, operation);
			
			// Holds only the id and the fields to change; the loaded deliveryOrder keeps the old
			// number, which the steps below still need for matching.
			DeliveryOrder order = new DeliveryOrder();
			order.setId(deliveryOrder.getId());
			order.setDeliveryOrderNoOld(deliveryOrder.getDeliveryOrderNo());
			String deliveryOrderNo = null;
			// Type "I" orders take their number from a separate generator; every other type uses
			// the delivery generator.
			if("I".equals(deliveryOrder.getType())){
				deliveryOrderNo =generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
			}else{
				deliveryOrderNo =generateCodeService.getNextCode("DELIVERY_NO_GENERATOR");
			}
			// A blank code aborts the revoke after WMS and SAP have already been voided, so those
			// remote steps are not part of what the transaction covers.
			if(StringUtils.isBlank(deliveryOrderNo)){
				throw new CommonException("撤销操作失败,无法生成新的送货单号");
			}
			order.setDeliveryOrderNo(deliveryOrderNo);
			order.setSapDeliveryOrderNo("");//同意撤销清空 SAP IF_DELIVERY
			
			//hk status
			order.setIsHk(HKStatusEnum.UN_HK.getValue());
			
			this.deliveryOrderService.modifyObj(order);
			
			// delete loading order
			String orderNoOld = order.getDeliveryOrderNoOld();
			// orderNoOld was copied from the reloaded order, so this check guards the deletes
			// below against matching on null.
			if(orderNoOld == null){
				throw new CommonException("旧单号不能为空");
			}
			
			// Loading plans are matched on their delivery number and loading order items on their
			// invoice number, both equal to the old delivery number.
			LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
			loadingPlanExample.createCriteria().andDeliveryOrderNoEqualTo(orderNoOld);
			this.loadingPlanMapper.deleteByExample(loadingPlanExample);
			LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
			loadingOrderItemExample.createCriteria().andInvoiceNoEqualTo(orderNoOld);
			this.loadingOrderItemMapper.deleteByExample(loadingOrderItemExample);
			
			// Only the new number is set on the record, so each item that still carries the old
			// number is moved to the new one.
			DeliveryOrderItem record = new DeliveryOrderItem();
			record.setDeliveryOrderNo(deliveryOrderNo);
			DeliveryOrderItemExample example = new DeliveryOrderItemExample();
			DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
			criteria.andDeliveryOrderNoEqualTo(deliveryOrder.getDeliveryOrderNo());
			// 同时处理详情表
			this.deliveryOrderItemService.updateDeliveryOrderItem(record, example);
			
			LOGGER.info("同意撤销操作结束:旧送货单号[" + deliveryOrder.getDeliveryOrderNo() 
			+ "],旧内向交货单标识[" + deliveryOrder.getSapDeliveryOrderNo() +"],新送货单号[" + deliveryOrderNo + "]");
	}

	
	//同意作废撤销接口
	@Override
	public void revokeSenderSAP(DeliveryOrder deliveryOrder, String operation)  throws Exception {
		// An order without an SAP inbound delivery number is treated as never sent to SAP, so
		// there is nothing to void and the call returns quietly.
		if(StringUtils.isBlank(deliveryOrder.getSapDeliveryOrderNo())){
			//未传SAP
			return;
		}
		// ResourceBundle.getString throws MissingResourceException for an absent key, so a missing
		// entry fails before any request is sent.
		String loginUrl = sapbundle.getString("soap.face.order.loginUrl");
		String user = sapbundle.getString("soap.face.order.loginUser");
		String pwd = sapbundle.getString("soap.face.order.loginpwd");
		String url = null;
		// The operation chooses the SAP endpoint; any other value leaves url null and the check
		// below throws.
		if( "发送发货单".equals(operation)){
			url = sapbundle.getString("soap.face.order.url");
		} else if("作废发货单".equals(operation)) {
			url = sapbundle.getString("soap.face.order.reUrl");
		}

		if (StringUtils.isEmpty(url)||StringUtils.isEmpty(loginUrl)) {
			throw new CommonException("未获取到SAP URL错误");
		}
		
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
		
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("userName", user);
		paramMap.put("password", pwd);
		
		HttpEntity<Map<String,Object>> httpEntity = new HttpEntity<Map<String,Object>>(paramMap,requestHeaders);
		// The first post logs in with the bundle user and password and must return an
		// identitytoken that authorises the second post.
		ResponseEntity<String> exchange = this.restTemplate.postForEntity(loginUrl,httpEntity,String.class);
		String token = null;
		if(exchange.getStatusCode().value() == 200){
			String result = exchange.getBody();
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.readTree(result);
			token = node.get("identitytoken").asText("");
		}
		
		if(StringUtils.isBlank(token)){
			throw new CommonException("未找到BI token,请联系管理员");
		}
		
		// The same header object is reused, so the SAP request carries both the JSON content type
		// and the token.
		requestHeaders.set("identitytoken",token);
		
		String json = null;
		
		// Only the void operation builds a payload; for any other operation json stays null and
		// the empty check throws.
		if("作废发货单".equals(operation)){
			json = covertSAPReData(deliveryOrder);
		}

		if (StringUtils.isEmpty(json)) {
			throw new CommonException("单据传SAP参数为空");
		}
		
		
		LOGGER.info("同意撤销-" + operation +  deliveryOrder.getDeliveryOrderNo() + "请求传输SAP参数:" + json);
		
		HttpEntity<String> sapHttpEntity = new HttpEntity<String>(json, requestHeaders);
		exchange = this.restTemplate.postForEntity(url, sapHttpEntity, String.class);

		if(exchange.getStatusCode().value() == 200){
			String result = exchange.getBody();
			
			LOGGER.info("同意撤销-" + operation +  deliveryOrder.getDeliveryOrderNo() + "请求传输SAP返回结果:" + result);
			
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.readTree(result);

			if("作废发货单".equals(operation)){
				// O_RETURN is walked entry by entry and the first one whose TYPE is not "S" throws
				// its MESSAGE; for example, entries S then E with MESSAGE "x" throw "x", while an
				// empty array passes.
				JsonNode messageNode = node.get("O_RETURN");
				
				Iterator<JsonNode> iterator = messageNode.elements();

				while (iterator.hasNext()) {
					JsonNode jsonNode = iterator.next();
					
					String type = jsonNode.get("TYPE").asText("");
					String msg = jsonNode.get("MESSAGE").asText("");
			
					if(!type.equals("S")){
						throw new CommonException(StringUtils.isEmpty(msg) ?  "传递SAP网络出错,未获取到错误信息" : msg);
					}
				}
			}
			
		} else{
			// Any status other than 200 is logged with its body and raised as an error naming the
			// order and the status code.
			String msg = String.format("同意撤销失败-单据传递SAP出错，送货单:[%s],请求返回状态码:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo(),
																												  exchange.getStatusCodeValue());
			LOGGER.info(msg + ",返回结果：" + exchange.getBody());
			throw new CommonException(msg);
		}
	}

	@Override
	public void revokeSenderWMS(DeliveryOrder deliveryOrder, String operation) throws Exception {
		// Every failure inside, including the CommonExceptions thrown here, is rethrown as a new
		// CommonException carrying only the message, so the original type and cause are dropped.
		try {
		String url = wmsbundle.getString("adayo.order.asn.reurl");
		if (StringUtils.isEmpty(url)) {
			throw new CommonException("未获取到WMS下发送货单URL错误");
		}
		
		String json = covertWMSReData(deliveryOrder);

		if (StringUtils.isEmpty(json)) {
			throw new CommonException("单据传WMS参数为空");
		}
		
		LOGGER.info(deliveryOrder.getDeliveryOrderNo() +  "请求传输WMS作废请求参数:" + json);
		
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);

		HttpEntity<String> httpEntity = new HttpEntity<String>(json, requestHeaders);
		ResponseEntity<String> exchange = this.restTemplate.postForEntity(url, httpEntity, String.class);

		if(exchange.getStatusCodeValue() == 200){
			String result = exchange.getBody();
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.readTree(result);
		
			LOGGER.info(operation +  deliveryOrder.getDeliveryOrderNo() + "请求传输WMS返回结果:" + result);
			
			// The reply body is checked only for the void operation; for other operations a 200
			// reply counts as success.
			if("作废发货单".equals(operation)){
				String code = "";
				if(node.get("code") != null){
					code = node.get("code").asText("");
				}
					
				// Code "1" is success; otherwise a message containing "已取消" means WMS had already
				// cancelled the receipt and is also accepted, e.g. code "0" with that text logs
				// success and returns.
				if(StringUtils.isEmpty(code) || !"1".equals(code)){
					//"该状态下的收货单已取消" 已经取消过的,也可以发送成功
					String msg = "";
					if(node.get("message") != null){
						msg = node.get("message").asText("");
					}
					
					if(!msg.contains("已取消")){
						String errMsg = String.format("单据传递WMS出错，送货单:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo());
						
						LOGGER.info(errMsg + ",返回结果：" + msg);
						// The error text includes WMS's message only when one was returned.
						if(StringUtils.isEmpty(msg)){
							throw new CommonException(errMsg);
						} else{
							throw new CommonException(errMsg + ",返回结果：" + msg);
						}
					} else{
						LOGGER.info(operation +  deliveryOrder.getDeliveryOrderNo() + "送货单传送WMS完毕，作废成功2:" + result);
					}
				} else{
					LOGGER.info(operation +  deliveryOrder.getDeliveryOrderNo() + "送货单传送WMS完毕，作废成功:" + result);
				}
			}
		} else{
			String msg = String.format("单据传递WMS出错，送货单:[%s],请求返回状态码:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo(),
														  exchange.getStatusCodeValue());
			LOGGER.info(msg + ",返回结果：" + exchange.getBody());
			throw new CommonException(msg);
		}
	} catch (Exception e) {
		throw new CommonException(e.getMessage());
	}
	}

	//sap
	private String covertSAPReData(DeliveryOrder order) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// When the SAP number is missing it is looked up by matching VERUR to the delivery number,
		// and the first row's VBELN is used.
		if(StringUtils.isEmpty(order.getSapDeliveryOrderNo())){
			LIKPItemExample example = new LIKPItemExample();
			LIKPItemExample.Criteria criteria = example.createCriteria();
			criteria.andVERUREqualTo(order.getDeliveryOrderNo());
			List<LIKPItem> likpItems = deliveryOrderMapper.selectVBELNByOrder(example);
			if(CollectionUtils.isEmpty(likpItems)){
				throw new CommonException("未从SAP表中获取到返回的关联单号");
			}
			LOGGER.info(order.getSapDeliveryOrderNo() + "内向单号丢失,从SAP表中查");
			DeliveryOrder newOrder = new DeliveryOrder();
			newOrder.setId(order.getId());
			newOrder.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
			LOGGER.info("内向单号丢失," + order.getDeliveryOrderNo() + "重新从SAP表中查,查询到单号：" + likpItems.get(0).getVbeln());
			// The found number is set on the passed order for the payload and written back by id
			// with a selective update so later calls find it.
			order.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
			this.deliveryOrderMapper.updateByPrimaryKeySelective(newOrder);
		}

		// SAP receives a single field, IF_DELIVERY, holding the inbound delivery number.
		data.put("IF_DELIVERY", order.getSapDeliveryOrderNo());

		ObjectMapper mapper = new ObjectMapper();

		String json = mapper.writeValueAsString(data);
		return json;
	}

	public DeliveryOrder queryDeliveryOrderId(String deliveryOrderId, HashSet set) {
		// Fetches the order through the DeliveryOrderService bean from SpringContextHolder rather
		// than the injected field; the set argument is not read.
		DeliveryOrder deliveryOrder = SpringContextHolder.getOneBean(DeliveryOrderService.class).queryObjById(deliveryOrderId);
		return deliveryOrder;
	}

	private void setSupplierMaterialCode(DeliveryOrderItem deliveryOrderItem) {
		// Looks up the supplier material by company id, company code and material number, passing
		// null as the fourth argument.
		SupplierMaterial supplierMaterial = MaterailUtils.querySupplierMaterial(deliveryOrderItem.getCompanyId(), deliveryOrderItem.getCompanyCode(),
																				deliveryOrderItem.getMaterialNo(), null);

		// With no match the item is left unchanged; otherwise its supplier material name and
		// number are overwritten.
		if (supplierMaterial == null) {
			return;
		}
		deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
		deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
	}

	//要求需要传入 送货单号 供应商代码
	public String covertWMSReData(DeliveryOrder order) throws JsonProcessingException {
		// WMS identifies the receipt to cancel by the delivery number as externreceiptkey together
		// with the supplier's company code.
		Map<String, String> data = new HashMap<String, String>();
		data.put("externreceiptkey", order.getDeliveryOrderNo());
		data.put("suppliercode", order.getCompanyCode());
		
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(data);
		return json;
	}
}
