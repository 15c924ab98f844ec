/*
 * Records the arrival and store number of invoice-type delivery orders, builds the data behind
 * delivery-note and packing-list PDFs, and produces loading lists that are stored in
 * TAdayoInvoiceList and exported to Excel. Packing rows found by collectionId become LabelPackage
 * rows in one of the generate methods. Each generator hands them to an assignment variant that
 * splits packages across delivery order items and rejects any quantity left over. Allocation
 * consumes item deliveryQuantity and package totalQuantity in place, so each items list serves one
 * pass only. Loading-list callers reuse stored rows and generate only when none exist.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.MatchService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.utils.DeliverOrderComparator;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.code.Enum.CodeTypeEnum;
import com.selbelor.huayang.code.dao.TAdayoCodeMapper;
import com.selbelor.huayang.code.entity.TAdayoCode;
import com.selbelor.huayang.delivery.dao.TAdayoInvoiceListMapper;
import com.selbelor.huayang.delivery.entity.DeliveryOrderPrint;
import com.selbelor.huayang.delivery.entity.DeliveryPackagePrint;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceList;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceListExample;
import com.selbelor.huayang.delivery.service.InvoiceService;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.selbelor.huayang.delivery.vo.ReceiveGoodDataVo;
import com.selbelor.huayang.labelPackage.dao.LabelPackageMapper;
import com.selbelor.huayang.loading.dao.LoadingOrderMapper;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.qrcode.comparator.BoxComparator;
import com.selbelor.huayang.qrcode.comparator.StringComparator;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryPackingDao;
import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class InvoiceServiceImpl implements InvoiceService {

	private static Logger logger = LoggerFactory.getLogger(InvoiceServiceImpl.class);

	/**
	 * Divisor that turns grams into kilograms: the export labels per-piece weight in g and net
	 * weight in KG, and net weight is quantity times per-piece weight divided by this. For
	 * example, 150 pieces of 2.5 g give 0.375.
	 */
	private static BigDecimal divide1000 = new BigDecimal(1000);
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat sdf_s = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Used only by verifyGrossWeight, to fetch the packing RIDs that the DAO query flags for one
	 * delivery number.
	 */
	@Resource
	private TAdayoDeliveryPackingDao packingDao;

	@Resource
	protected DeliveryOrderService deliveryOrderService;

	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;

	@Resource
	protected DeliveryPackageService deliveryPackageService;

	@Resource
	protected LoadingPlanService loadingPlanService;
	
	/**
	 * Its materialMatch runs once per delivery order number in receiveGoods, before any write.
	 */
	@Resource
	private MatchService matchService;

	@Resource
	protected UserService userService;

	@Resource
	protected CompanySapRelationService companySapRelationService;

	/**
	 * Source of packing rows: the print and list methods load top-level rows by collectionId, and
	 * the generators load the rows inside a carton by pid.
	 */
	@Resource
	DeliveryPackingService deliveryPackingService;

	@Resource
	MaterialService materialService;

	/**
	 * The QR print records link each packing to its material, supplier material, product date and
	 * the supplier attributes copied into base rows.
	 */
	@Resource
	QrcodePrintService qrcodePrintService;

	@Resource
	PurchaseOrderItemService purchaseOrderItemService;
	/**
	 * Read by primary key in loadingOrder; rebuildInvoiceList also uses it to find loading orders
	 * and reset their k3Status.
	 */
	@Resource
	protected LoadingOrderMapper loadingOrderMapper;

	@Resource
	protected LoadingOrderItemService loadingOrderItemService;

	@Resource
	SupplierMaterialService supplierMaterialService;
	
	@Resource
	protected CompanyService companyService;
	/**
	 * Holds the generated loading-list rows keyed by delivery number. createAndSaveInvoiceList
	 * replaces them, and the loading-list exports read them back before generating anything.
	 */
	@Resource
	private TAdayoInvoiceListMapper invoiceListMapper;
	
	/**
	 * Receives one row per receiveGoods call, recording the store number under the HK_ARRIVAL code
	 * type.
	 */
	@Resource
	private TAdayoCodeMapper codeMapper;

	/**
	 * Used by insertPackages both to test whether a delivery number already has rows and to insert
	 * new ones.
	 */
	@Resource
	LabelPackageMapper labelPackageMapper;

	/**
	 * Marks invoice orders as arrived, or flags them as urgent, and then queues loading plans. The
	 * cache eviction clears every deliveryOrder entry because store numbers and statuses change.
	 * rollbackFor covers checked exceptions too, so the store numbers written in the first loop
	 * are undone when a later status check throws.
	 */
	@CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	@Transactional(rollbackFor = Exception.class)
	@Override
	public void updateForHk(List<DeliveryOrder> datas, boolean isUrgently, String reason) {
		if (CollectionUtils.isEmpty(datas)) {
			throw new CommonException("请选择到货送货单");
		}
		// First pass: reload each order by id so the checks below see the stored state, copy only
		// the caller's storeNo onto it, and persist that storeNo. The reloaded objects, not the
		// caller's, are the ones that reach the loading-plan step.
		List<DeliveryOrder> deliveryOrderList = new ArrayList<>();;
		for (DeliveryOrder item : datas) {
			DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(item.getId());
			deliveryOrder.setStoreNo(item.getStoreNo());
			deliveryOrderList.add(deliveryOrder);

			// A fresh object carrying only id and storeNo is written, so no other field from the
			// caller's order is sent to modifyObj.
			DeliveryOrder temp = new DeliveryOrder();
			String storeNo = item.getStoreNo();
			if (storeNo != null) {
				storeNo = storeNo.trim();
			}
			// The blank test uses the trimmed value, but the untrimmed item.getStoreNo() is what
			// gets stored, so " A1 " passes and is saved with its spaces. A null or all-space
			// store number aborts the whole batch.
			if (StringUtils.isEmpty(storeNo)) {
				logger.error("入仓号不能为空");
				throw new CommonException("入仓号不能为空");
			}
			temp.setId(item.getId());
			temp.setStoreNo(item.getStoreNo());
			deliveryOrderService.modifyObj(temp);
		}

		// Second pass, reached only after every store number is valid. An order is refused when
		// isHk holds anything other than UN_HK, when it is still UN_SENT, or when its type is not
		// INVOICE. One refusal throws and rolls back the whole batch.
		deliveryOrderList.forEach(deliveryOrder -> {
			if (deliveryOrder.getIsHk() != null && !HKStatusEnum.UN_HK.getValue().equals(deliveryOrder.getIsHk())) {
				throw new CommonException(String.format("该INVOICE单[%s]已经到货", deliveryOrder.getDeliveryOrderNo()));
			}
			if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
				throw new CommonException(String.format("该INVOICE单[%s]未发货，无法确认到货", deliveryOrder.getDeliveryOrderNo()));
			}
			if (!DeliveryTypeEnum.INVOICE.getValue().equals(deliveryOrder.getType())) {
				throw new CommonException(String.format("该INVOICE单[%s]不是INVOICE单，无法确认到货", deliveryOrder.getDeliveryOrderNo()));
			}

			// An urgent call leaves isHk untouched and only sets urgently to 1 with the reason. A
			// normal call sets isHk to HK both on the update object and on the reloaded order, so
			// the loading-plan step sees the new status.
			if (isUrgently) {
				deliveryOrder.setUrgently(1L);
				deliveryOrder.setUrgentlyReason(reason);
			}
			DeliveryOrder tmp = new DeliveryOrder();
			tmp.setId(deliveryOrder.getId());
			if (!isUrgently) {
				tmp.setIsHk(HKStatusEnum.HK.getValue());
				deliveryOrder.setIsHk(HKStatusEnum.HK.getValue());
			}
			tmp.setLastUpdateTime(new Date());
			if (isUrgently) {
				tmp.setUrgently(1L);
				tmp.setUrgentlyReason(reason);
			}
			// The history note passed to modifyAndAddHis differs between urgent feeding and normal
			// arrival.
			if (isUrgently) {
				deliveryOrderService.modifyAndAddHis(tmp, "紧急上料");
			} else {
				deliveryOrderService.modifyAndAddHis(tmp, "香港到货");
			}
		});

		// Called once for the whole batch after all updates, with the reloaded orders that carry
		// the new storeNo.
		loadingPlanService.addLoadingPlanListByReceiveOrderIds(deliveryOrderList);

	}

	/**
	 * Receives goods under one store number. It checks the inputs, runs material matching per
	 * order, stamps the store number on all orders, logs an HK_ARRIVAL code row, and then sets
	 * isHk and adds loading plans per order. The duration of each of the three phases is logged.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public String receiveGoods(ReceiveGoodDataVo receiveGoodDataVo) {
		// Every exception, including the CommonExceptions thrown inside, is logged and rethrown as
		// a CommonException with a prefixed message. Callers therefore always see one exception
		// type, and the transaction still rolls back.
		try {
			long start = System.currentTimeMillis();
			List<String> deliveryIds = receiveGoodDataVo.getDeliveryIds();
			if (CollectionUtils.isEmpty(deliveryIds)) {
				logger.error("送货单ID不能为空");
				throw new CommonException("送货单ID不能为空");
			}
			String storeNo = receiveGoodDataVo.getStoreNo();
			if (StringUtils.isEmpty(storeNo)) {
				logger.error("入仓号不能为空");
				throw new CommonException("入仓号不能为空");
			}

			DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
			// The same example is reused by modifyByExample below, so the store number is written
			// to exactly the orders matched here.
			deliveryOrderExample.createCriteria().andIdIn(deliveryIds);
			List<DeliveryOrder> deliveryOrders = deliveryOrderService.queryAllObjByExample(deliveryOrderExample);
			// Only a fully empty result is rejected. If three ids are sent and two still exist,
			// the call continues with those two.
			if (CollectionUtils.isEmpty(deliveryOrders)) {
				String msg = String.format("送货单ID->%s已删除", deliveryIds);
				logger.error(msg);
				throw new CommonException(msg);
			}

			List<String> dnos = deliveryOrders.stream().map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());
			// materialMatch runs for every order before any write, so a failure there leaves all
			// orders untouched.
			for (String dno : dnos) {
				matchService.materialMatch(dno);
			}
			
			long end = System.currentTimeMillis();
			logger.info("[香港收货]1、入仓号->{},用时-> {} ms,校验送货单和入仓号同时匹配是否完成包装明细",storeNo,end-start);
			start = System.currentTimeMillis();
			DeliveryOrder temp = new DeliveryOrder();
			temp.setStoreNo(storeNo);
			deliveryOrderService.modifyByExample(temp, deliveryOrderExample);

			// One code row per call, whatever the number of orders.
			TAdayoCode tAdayoCode = new TAdayoCode();
			tAdayoCode.setCreateDate(new Date());
			tAdayoCode.setCodeNumber(storeNo);
			tAdayoCode.setCodeType(CodeTypeEnum.HK_ARRIVAL.getValue());
			codeMapper.insertSelective(tAdayoCode);
			end = System.currentTimeMillis();
			logger.info("[香港收货]2、入仓号->{},用时-> {} ms,记录入仓号同时更新送货单入仓号",storeNo,end-start);
			start = System.currentTimeMillis();
			for (DeliveryOrder deliveryOrder : deliveryOrders) {

				// urgently is unboxed for the comparison, so it must be non-null. A null ends in a
				// NullPointerException, which the catch reports as a failed operation.
				Long isUrgently = deliveryOrder.getUrgently();
				deliveryOrder.setStoreNo(storeNo);
				// Urgent orders also need an existing loading plan. The first plan found for the
				// delivery order number gets the store number and isHk set to HK, and a missing
				// plan aborts the whole call.
				if (isUrgently == 1) {
					deliveryOrder.setIsHk(HKStatusEnum.HK.getValue());
					deliveryOrderService.modifyAndAddHis(deliveryOrder, "香港收货（紧急上料)");

					LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
					loadingPlanExample.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrder.getDeliveryOrderNo());
					List<LoadingPlan> loadingPlans = loadingPlanService.queryAllObjByExample(loadingPlanExample);
					if (CollectionUtils.isEmpty(loadingPlans)) {
						String msg = String.format("送货单->%s未找到上料编排", deliveryOrder.getDeliveryOrderNo());
						logger.error(msg);
						throw new CommonException(msg);
					}
					LoadingPlan loadingPlan = loadingPlans.get(0);
					loadingPlan.setStoreNo(deliveryOrder.getStoreNo());
					loadingPlan.setIsHk(HKStatusEnum.HK.getValue());
					loadingPlanService.modifyObj(loadingPlan);
				} else {
					deliveryOrder.setIsHk(HKStatusEnum.HK.getValue());
					deliveryOrderService.modifyAndAddHis(deliveryOrder, "香港到货");
				}

				// Both branches then add loading plans, passing one order per call.
				loadingPlanService.addLoadingPlanListByReceiveOrderIds(Arrays.asList(deliveryOrder));
			}

			end = System.currentTimeMillis();
			logger.info("[香港收货]3、入仓号->{},用时-> {} ms,更新送货单状态，插入上料计划编排，更新上料清单的香港到货时间和入仓号",storeNo,end-start);
			return "操作成功";
		} catch (Exception e) {
			logger.error("操作失败", e);
			throw new CommonException(String.format("操作失败=>%s", e.getMessage()));
		}

	}

	/**
	 * Builds one PACKINGLIST PDF per request. Each request is filled from its stored order, the
	 * current company's purchaser, the order's top-level packing rows and items, and trade codes.
	 * Its merged label rows come from generateFinalDeliveryOrderPacking2. One failing request
	 * aborts the whole call.
	 */
	@Transactional
	@Override
	public List<FileData> packageListPrint2(List<DeliveryPackagePrint> deliveryOrderPrints) {
		Company company = CompanyUtils.currentCompany();
		List<FileData> fileDataList = new ArrayList<>();
		for (DeliveryPackagePrint deliveryPackagePrint : deliveryOrderPrints) {
			DeliveryOrder order = deliveryOrderService.queryDeliveryOrderId(deliveryPackagePrint.getId());
			// copyProperties replaces every same-named request property with the order's value.
			// The fields set after this point are the ones this method controls.
			BeanUtils.copyProperties(order, deliveryPackagePrint);
			String purchasingStaff = company.getPurchasingStaff();
			// Purchaser details come from the user whose login name equals purchasingStaff: the
			// nickname, or the login name when the nickname is blank, plus the mobile phone, which
			// is empty when null. With no such user only the login name is set. A blank
			// purchasingStaff leaves both fields as copied.
			if (StringUtils.isNotBlank(purchasingStaff)) {
				UserExample userExample = new UserExample();
				//根据用户登录账号查询用户信息
				userExample.createCriteria().andLoginNameEqualTo(purchasingStaff);
				List<User> userInfo = userService.queryAllObjByExample(userExample);
				if (CollectionUtils.isNotEmpty(userInfo)) {
					if (StringUtils.isBlank(userInfo.get(0).getNickName())) {
						// 原登录账号purchasingStaff
						deliveryPackagePrint.setPurchasePerson(purchasingStaff);
					} else {
						// 现登录账号昵称NickName
						deliveryPackagePrint.setPurchasePerson(userInfo.get(0).getNickName());
					}
					deliveryPackagePrint.setPurchaseTel(userInfo.get(0).getMobilePhone() == null ? ""
							: userInfo.get(0).getMobilePhone());
				} else {
					deliveryPackagePrint.setPurchasePerson(purchasingStaff);
				}
			}
			deliveryPackagePrint.setCompanyName(order.getCompanyName());
			setPrintCompanyName(deliveryPackagePrint);
			DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
			DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();
			// Only rows of type 1 and 2 are loaded here. The generate methods fetch the rows
			// inside each type-1 row themselves by pid.
			criteriaOne.andTypeIn(Arrays.asList(2L, 1L));
			criteriaOne.andCollectionIdEqualTo(deliveryPackagePrint.getCollectionId());
			List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);
			if (CollectionUtils.isEmpty(deliveryPackings)) {
				logger.info("生成PackingList错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
				throw new CommonException("生成PackingList错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
			}

			List<DeliveryOrderItem> items = deliveryOrderItemService
					.queryByDeliveryOrderId(deliveryPackagePrint.getId());
			if (CollectionUtils.isEmpty(items)) {
				logger.info("生成PackingList错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
				throw new CommonException("生成PackingList错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
			}
			deliveryPackagePrint.setDeliveryOrderItems(items);
			// 获取与采购订单相关的一些统计项，例如国际贸易代码等。
			List<String> orderNoList = new ArrayList<>();
			// Order numbers and item numbers go into two separate lists, so the query below
			// matches any combination of them, not only the pairs from one delivery item.
			List<String> orderItemNoList = new ArrayList<>();
			for (DeliveryOrderItem item : items) {
				orderNoList.add(item.getPurOrderNo());
				orderItemNoList.add(item.getPurOrderItemNo());
			}

			// The first purchase order item that has a trade code supplies all three trade fields.
			// An empty result leaves them unset.
			PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
			purchaseOrderItemExample.createCriteria().andOrderNoIn(orderNoList).andOrderItemNoIn(orderItemNoList)
					.andInterTradeCodeIsNotNull();
			List<PurchaseOrderItem> purchaseOrderItemlist = purchaseOrderItemService
					.queryAllObjByExample(purchaseOrderItemExample);
			if (!CollectionUtils.isEmpty(purchaseOrderItemlist)) {
				deliveryPackagePrint.setInterTradeCode(purchaseOrderItemlist.get(0).getInterTradeCode());
				deliveryPackagePrint.setInterTradeDesc(purchaseOrderItemlist.get(0).getInterTradeDesc());
				deliveryPackagePrint.setInterType(purchaseOrderItemlist.get(0).getInterType());
			}
			// 合并封装
			List<LabelPackage> packages = generateFinalDeliveryOrderPacking2(deliveryPackings, items);
			// generateFinalDeliveryOrderPacking2 throws when packages and items cannot be fully
			// matched, which stops every request in this call.
			deliveryPackagePrint.setLabelPackages(packages);
			// 生成PACKINGLIST的PDF文件，按送货单的渠道标签区分显示，
			// 并加入返回的文件列表。
			FileData returnFileData = null;

			try {
				// channelTag chooses the layout. Any error during generation, including a null
				// channelTag, is logged and reported as base_fail, and a null result is treated
				// the same way.
				returnFileData = DeliveryOrderPrintUtils.generateDeliveryOrderPdf(deliveryPackagePrint,
						"PACKINGLIST", order.getChannelTag().toString());
			} catch (Exception e) {
				logger.error("pdf文件生成失败", e);
				throw new CommonException("pdf文件生成失败", "base_fail");
			}

			if (returnFileData == null) {
				throw new CommonException("pdf文件生成失败", "base_fail");
			}

			fileDataList.add(returnFileData);
		}
		return fileDataList;
	}

	/**
	 * Builds one delivery-note PDF per request in the print size the request names. It differs
	 * from packageListPrint2 by refusing unsent orders and orders without collectionId, by adding
	 * supplier contact fields and a package count, and by skipping label rows for channel tag 2.
	 */
	@Transactional
	@Override
	public List<FileData> deliveryOrderPrint2(List<DeliveryPackagePrint> deliveryOrderPrints) {
		Company loginCompany = CompanyUtils.currentCompany();
		List<FileData> fileDataList = new ArrayList<>();
		for (DeliveryPackagePrint deliveryPackagePrint : deliveryOrderPrints) {
			// company is reset to the login company for each request, so the swap below applies
			// only to the current order.
			Company company = loginCompany;
			DeliveryOrder order = deliveryOrderService.queryDeliveryOrderId(deliveryPackagePrint.getId());
			if (DeliveryStatusEnum.UN_SENT.getValue().equals(order.getDeliveryStatus())) {
				throw new CommonException("送货单未发货，无法打印，请发货后操作");
			}
			BeanUtils.copyProperties(order, deliveryPackagePrint);
			if (StringUtils.isEmpty(deliveryPackagePrint.getCollectionId())) {
				throw new CommonException(
						"生成国内送货单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未完成包装明细");
			}

			// When the login company's code equals this fixed value, the order's own company is
			// loaded instead, and its purchaser and contact details are the ones printed.
			if ("50000000".equals(company.getCompanyCode())) {
				company = companyService.queryObjById(order.getCompanyId());
			}
			// 记录打印操作，便于追踪和审计。

			if (order != null) {
				logger.info("[新送货单打印]打印单号->{}", order.getDeliveryOrderNo());
			}

			// 为包装明细设置采购员姓名、电话以及供应商联系人、电话和名称等信息。

			String purchasingStaff = company.getPurchasingStaff();
			if (StringUtils.isNotBlank(purchasingStaff)) {
				UserExample userExample = new UserExample();
				// 根据用户登录账号查询用户信息
				userExample.createCriteria().andLoginNameEqualTo(purchasingStaff);
				List<User> userInfo = userService.queryAllObjByExample(userExample);
				if (CollectionUtils.isNotEmpty(userInfo)) {
					if (StringUtils.isBlank(userInfo.get(0).getNickName())) {
						// 原登录账号purchasingStaff
						deliveryPackagePrint.setPurchasePerson(purchasingStaff);
					} else {
						// 现登录账号昵称NickName
						deliveryPackagePrint.setPurchasePerson(userInfo.get(0).getNickName());
					}
					deliveryPackagePrint.setPurchaseTel(userInfo.get(0).getMobilePhone() == null ? ""
							: userInfo.get(0).getMobilePhone());
				} else {
					deliveryPackagePrint.setPurchasePerson(purchasingStaff);
				}
			}
			// Supplier phone prefers the company telephone and falls back to its mobile phone when
			// the telephone is blank.
			deliveryPackagePrint
					.setSupplierTel(StringUtils.defaultIfBlank(company.getTelephone(), company.getMobilephone()));
			deliveryPackagePrint.setSupplierPerson(company.getContacts());
			deliveryPackagePrint.setCompanyName(order.getCompanyName());
			setPrintCompanyName(deliveryPackagePrint);

			// 这行获取到的包装明细集合将用于后续的打印操作中，
			// 例如生成送货单，可以按照包装明细进行逐行打印，确保送货信息的准确性和完整性。
			DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
			DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();
			criteriaOne.andTypeIn(Arrays.asList(2L, 1L));
			criteriaOne.andCollectionIdEqualTo(deliveryPackagePrint.getCollectionId());
			List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);
			if (CollectionUtils.isEmpty(deliveryPackings)) {
				logger.info("生成国内送货单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
				throw new CommonException("生成国内送货单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
			}
			// Counts top-level rows only. A carton counts once however many rows it holds, so
			// three cartons and two loose packages give 5.
			deliveryPackagePrint.setTotalPackageQuantity(deliveryPackings.size());

			// 获取采购订单的行项的代码块
			List<DeliveryOrderItem> items = deliveryOrderItemService
					.queryByDeliveryOrderId(deliveryPackagePrint.getId());
			if (CollectionUtils.isEmpty(items)) {
				logger.info("生成国内送货单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
				throw new CommonException("生成国内送货单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
			}
			deliveryPackagePrint.setDeliveryOrderItems(items);
			// 获取与采购订单相关的一些统计项，例如国际贸易代码等。
			List<String> orderNoList = new ArrayList<>();
			List<String> orderItemNoList = new ArrayList<>();
			for (DeliveryOrderItem item : items) {
				orderNoList.add(item.getPurOrderNo());
				orderItemNoList.add(item.getPurOrderItemNo());
			}

			PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
			purchaseOrderItemExample.createCriteria().andOrderNoIn(orderNoList).andOrderItemNoIn(orderItemNoList)
					.andInterTradeCodeIsNotNull();
			List<PurchaseOrderItem> purchaseOrderItemlist = purchaseOrderItemService
					.queryAllObjByExample(purchaseOrderItemExample);
			if (!CollectionUtils.isEmpty(purchaseOrderItemlist)) {
				deliveryPackagePrint.setInterTradeCode(purchaseOrderItemlist.get(0).getInterTradeCode());
				deliveryPackagePrint.setInterTradeDesc(purchaseOrderItemlist.get(0).getInterTradeDesc());
				deliveryPackagePrint.setInterType(purchaseOrderItemlist.get(0).getInterType());
			}
			// 合并封装
			if (order.getChannelTag() != 2L) {
				List<LabelPackage> packages = generateDeliveryOrderHomePacking2(deliveryPackings, items);
				deliveryPackagePrint.setLabelPackages(packages);
			}
			// 生成送货单PDF文件，按送货单的渠道标签区分显示，
			// 并加入返回的文件列表。
			FileData returnFileData = null;

			try {
				returnFileData = DeliveryOrderPrintUtils.generateDeliveryOrderPdf(deliveryPackagePrint,
						deliveryPackagePrint.getPrintSizeType(), order.getChannelTag().toString());
			} catch (Exception e) {
				logger.error("pdf文件生成失败", e);
				throw new CommonException("pdf文件生成失败", "base_fail");
			}

			if (returnFileData == null) {
				throw new CommonException("pdf文件生成失败", "base_fail");
			}

			fileDataList.add(returnFileData);
		}
		return fileDataList;
	}

	/**
	 * Returns one row per physical package across all requested orders, with no PDF. Each request
	 * is first filled from its stored order. Supplier names are resolved before
	 * generateBasePackages because the rows copy the supplier's full name.
	 */
	@Override
	public List<LabelPackage> printBasePackages(List<DeliveryPackagePrint> deliveryOrderPrints) {
		List<LabelPackage> result = new ArrayList<>();
		for (DeliveryPackagePrint deliveryPackagePrint : deliveryOrderPrints) {
			DeliveryOrder order = deliveryOrderService.queryDeliveryOrderId(deliveryPackagePrint.getId());
			BeanUtils.copyProperties(order, deliveryPackagePrint);

			if (StringUtils.isEmpty(deliveryPackagePrint.getCollectionId())) {
				throw new CommonException(
						"生成底层信息错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未完成包装明细");
			}
			DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
			DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();
			criteriaOne.andTypeIn(Arrays.asList(2L, 1L));
			criteriaOne.andCollectionIdEqualTo(deliveryPackagePrint.getCollectionId());
			List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);
			if (CollectionUtils.isEmpty(deliveryPackings)) {
				logger.info("生成底层信息错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
				throw new CommonException("生成底层信息错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
			}
			// Counts top-level rows of type 1 and 2, the same way the delivery note does.
			deliveryPackagePrint.setTotalPackageQuantity(deliveryPackings.size());

			List<DeliveryOrderItem> items = deliveryOrderItemService
					.queryByDeliveryOrderId(deliveryPackagePrint.getId());
			if (CollectionUtils.isEmpty(items)) {
				logger.info("生成底层信息错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
				throw new CommonException("生成底层信息错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
			}
			deliveryPackagePrint.setDeliveryOrderItems(items);
			setPrintCompanyName(deliveryPackagePrint);
			List<LabelPackage> packages = generateBasePackages(deliveryPackings, items, deliveryPackagePrint);
			result.addAll(packages);
		}

		return result;
	}


	/**
	 * Exports the loading lists of the given loading orders as one sheet written directly to the
	 * HTTP response. The TOTAL value is the sum of the rows' totalPackages, which
	 * generateLoadingOrder sets so that each box number of a delivery is counted once.
	 */
	@Override
	public List<FileData> loadingOrderPrint2(List<String> loadingOrderIds)
			throws WriterException, IOException, InterruptedException, ParseException, WriteException {
		List<FileData> fileDataList = new ArrayList<>();

		List<LabelPackage> resultLabelPackage = loadingOrder(loadingOrderIds);
		BigDecimal size = BigDecimal.ZERO;
		for (LabelPackage labelPackage : resultLabelPackage) {
			size = size.add(labelPackage.getTotalPackages());
		}
		LabelPackage sumLabelPackage = new LabelPackage();
		sumLabelPackage.setSize(size);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		FileData fileData = exportExcel(resultLabelPackage, sdf.format(new Date()),sumLabelPackage);
		fileDataList.add(fileData);

		return fileDataList;
	}

	/**
	 * Collects loading-list rows for every delivery number referenced by the given loading orders.
	 * Stored rows are reused as they are; only a delivery with no stored rows is generated and
	 * saved. One loading order that fails to load or has no items stops the whole call.
	 */
	@Override
	public List<LabelPackage> loadingOrder(List<String> loadingOrderIds) {
		List<LabelPackage> list = new ArrayList<>();
		// 获取的装卸订单中的送货单号
		for (int k = 0; k < loadingOrderIds.size(); k++) {
			LoadingOrder loadingOrder = loadingOrderMapper.selectByPrimaryKey(loadingOrderIds.get(k));

			List<LoadingOrderItem> loadingOrderItems = loadingOrderItemService
					.queryObjByLoadingOrderId(loadingOrder.getId());
			if (CollectionUtils.isEmpty(loadingOrderItems)) {
				throw new CommonException("未找到上料行项");
			}
			// De-duplication is per loading order and uses a HashSet, so delivery order is
			// unspecified. A delivery referenced by two of the loading orders contributes its rows
			// twice.
			HashSet<String> dnoList = new HashSet<>();
			for (LoadingOrderItem item : loadingOrderItems) {
				dnoList.add(item.getInvoiceNo());
			}

			for (String dno : dnoList) {
				TAdayoInvoiceListExample example = new TAdayoInvoiceListExample();
				example.createCriteria().andDeliveryNoEqualTo(dno);
				List<TAdayoInvoiceList> invoiceList = invoiceListMapper.selectByExample(example);
				List<LabelPackage> packages = new ArrayList<>();
				if (CollectionUtils.isEmpty(invoiceList)) {
					packages = createAndSaveInvoiceList(dno);
				} else {
					for (TAdayoInvoiceList item : invoiceList) {
						LabelPackage labelPackage = new LabelPackage();
						// Stored rows are turned back into LabelPackage by copying same-named
						// properties.
						BeanUtils.copyProperties(item, labelPackage);
						packages.add(labelPackage);
					}
				}
				list.addAll(packages);
			}
		}
		return list;
	}


	
    /**
     * Same export as loadingOrderPrint2, but driven by delivery order ids given directly.
     */
    @Override
	public List<FileData> loadingOrderPrint2BySup(List<String> deliveryOrderIds) throws WriterException, IOException, InterruptedException, ParseException, WriteException {
		List<FileData> fileDataList = new ArrayList<>();
		List<DeliveryPackagePrint> deliveryOrderPrints = new ArrayList<>();
		for(int i =0 ; i< deliveryOrderIds.size();i++) {
			DeliveryPackagePrint deliveryPackagePrint = new DeliveryPackagePrint();
			deliveryPackagePrint.setId(deliveryOrderIds.get(i));
			deliveryOrderPrints.add(deliveryPackagePrint);
		}
		// 在循环外定义，累加每个LabelPackage
		List<LabelPackage> resultLabelPackage = new ArrayList<>();
		BigDecimal size = BigDecimal.ZERO;

		for (DeliveryPackagePrint deliveryPackagePrint : deliveryOrderPrints) {
			DeliveryOrder order = deliveryOrderService.queryDeliveryOrderId(deliveryPackagePrint.getId());
			// An order passes when either importInvoiceNo or collectionId is present. With only
			// importInvoiceNo it can still be exported from stored rows, but generating new rows
			// throws in createAndSaveInvoiceList, which requires collectionId.
			if (StringUtils.isEmpty(order.getImportInvoiceNo()) && StringUtils.isEmpty(order.getCollectionId())) {
				logger.error("collectionId为空，未收集包装明细");
				throw new CommonException("collectionId为空，未收集包装明细");
			}
			String dno = order.getDeliveryOrderNo();
			TAdayoInvoiceListExample example = new TAdayoInvoiceListExample();
			example.createCriteria().andDeliveryNoEqualTo(dno);
			List<TAdayoInvoiceList> invoiceList = invoiceListMapper.selectByExample(example);
			List<LabelPackage> packages = new ArrayList<>();
			if (CollectionUtils.isEmpty(invoiceList)) {
				packages = createAndSaveInvoiceList(dno);
			} else {
				// 已经存在清单
				for (TAdayoInvoiceList item : invoiceList) {
					LabelPackage labelPackage = new LabelPackage();
					BeanUtils.copyProperties(item, labelPackage);
					packages.add(labelPackage);
				}
			}
			// 合并封装
			for(LabelPackage labelPackage:packages) {
				// The rows' totalPackages add up across all orders into the TOTAL cell.
				size = size.add(labelPackage.getTotalPackages());
			}
			resultLabelPackage.addAll(packages);
		}
		// 生成在所有循环结束后
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		LabelPackage sumLabelPackage = new LabelPackage();
		sumLabelPackage.setSize(size);
		FileData fileData = exportExcel(resultLabelPackage, sdf.format(new Date()),sumLabelPackage);
		fileDataList.add(fileData);
		return fileDataList;
	}

	/**
	 * Variant driven by loading plans. Rows come from each plan's delivery order number, either
	 * stored or generated, and the sheet goes to the current HTTP response. Nothing is returned,
	 * and export errors become a CommonException.
	 */
	@Override
	public void loadingOrderPrint2ByLoadingPlan(List<LoadingPlan> loadingPlanList) {

		// 在循环外定义，累加每个LabelPackage
		List<LabelPackage> resultLabelPackage = new ArrayList<>();
		BigDecimal size = BigDecimal.ZERO;
		for (LoadingPlan loadingPlan : loadingPlanList) {

			String dno = loadingPlan.getDeliveryOrderNo();
			TAdayoInvoiceListExample example = new TAdayoInvoiceListExample();
			example.createCriteria().andDeliveryNoEqualTo(dno);
			List<TAdayoInvoiceList> invoiceList = invoiceListMapper.selectByExample(example);
			List<LabelPackage> packages = new ArrayList<>();
			if (CollectionUtils.isEmpty(invoiceList)) {
				packages = createAndSaveInvoiceList(dno);
			} else {
				// 已经存在清单
				for (TAdayoInvoiceList item : invoiceList) {
					LabelPackage labelPackage = new LabelPackage();
					BeanUtils.copyProperties(item, labelPackage);
					packages.add(labelPackage);
				}
			}
			// 合并封装
			for(LabelPackage labelPackage:packages) {
				size = size.add(labelPackage.getTotalPackages());
			}
			resultLabelPackage.addAll(packages);
		}
		// 生成在所有循环结束后
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		LabelPackage sumLabelPackage = new LabelPackage();
		sumLabelPackage.setSize(size);
		try {
			exportExcel(resultLabelPackage, sdf.format(new Date()),sumLabelPackage);
		}catch (Exception e){
			String msg = String.format("导出失败->%s", e.getMessage());
			logger.error(msg,e);
			throw new CommonException(msg);
		}
	}
    /**
     * Regenerates the stored loading lists of the given orders. The returned map's type is select
     * (with msg) when confirmation is needed, success when rebuilt without confirm, and confirm
     * (with msg) when rebuilt after confirmation.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Map<String, String> rebuildInvoiceList(List<DeliveryOrder> deliveryOrderList, boolean confirm) {
        if(CollectionUtils.isEmpty(deliveryOrderList)){
            throw new CommonException("重建数据不能为空");
        }
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("当前登录用户为空");
        }

		//先判断异常清况,检查送货单是否已发货完成以及收集包装明细
		deliveryOrderList.forEach( item -> {
			// These checks use the caller's objects as passed, without reloading. Any order
			// without collectionId or still UN_SENT stops the call before anything changes.
			if( item.getCollectionId() == null){
				String msg = String.format("送货单号->%s,未收集二维码数据，无法重建上料清单", item.getDeliveryOrderNo());
				throw new CommonException(msg);
			}
			if(DeliveryStatusEnum.UN_SENT.getValue().equals(item.getDeliveryStatus())){
				String msg = String.format("送货单号->%s,未发货无需重建", item.getDeliveryOrderNo());
				throw new CommonException(msg);
			}
		});

        Map<String, String> result = new HashMap<>();

		//找到已经传K3的上料单据，让其选择是否重建
        List<String> dnoList = deliveryOrderList.stream().map(item -> item.getDeliveryOrderNo()).collect(Collectors.toList());
        LoadingOrderItemExample  loadingOrderItemExample = new LoadingOrderItemExample();
        loadingOrderItemExample.createCriteria().andInvoiceNoIn(dnoList);
        List<LoadingOrderItem> loadingOrderItems = loadingOrderItemService.queryAllObjByExample(loadingOrderItemExample);
		// Loading orders that include any of these deliveries are found through their items'
		// invoiceNo. Those with k3Status 1 are the ones that need confirmation.
		if(!CollectionUtils.isEmpty(loadingOrderItems)){
			List<String> loadingOrderIdList = loadingOrderItems.stream().map(item -> item.getLoadingId()).distinct().collect(Collectors.toList());
			LoadingOrderExample  loadingOrderExample = new LoadingOrderExample();
			loadingOrderExample.createCriteria().andIdIn(loadingOrderIdList);
			List<LoadingOrder> loadingOrderList = loadingOrderMapper.selectByExample(loadingOrderExample);
			if( !CollectionUtils.isEmpty(loadingOrderList)){
				List<String> loadingOrderK3 = loadingOrderList.stream().filter( item -> item.getK3Status() == 1).map( item -> item.getLoadingNo()).collect(Collectors.toList());
				//统一确认，把K3状态改为0
				if( !confirm){
					if( !CollectionUtils.isEmpty(loadingOrderK3)){
						result.put("type","select");
						String msg = String.format("重建单据包含在%s上料单中,单据已经传到K3，重建完要重新上传K3，确认要重建吗？",JSONObject.toJSONString(loadingOrderK3));
						result.put("msg",msg);
						return  result;
					}

				}
				else{
					// With confirm, k3Status is reset to 0 on every loading order found, not only
					// on those that had 1.
					List<String> idsList = loadingOrderList.stream().map(item -> item.getId()).collect(Collectors.toList());
					loadingOrderExample.clear();
					loadingOrderExample.createCriteria().andIdIn(idsList);
					LoadingOrder loadingOrder = new LoadingOrder();
					loadingOrder.setK3Status(0);
					loadingOrderMapper.updateByExampleSelective(loadingOrder, loadingOrderExample);
				}
			}
		}

		logger.info("【重建上料单】用户->【{},{}】,执行重建上料清单->【{}】", user.getLoginName(), user.getNickName(), JSONObject.toJSONString(dnoList));
        //开始为每一份送货创建上料清单
        for( DeliveryOrder deliveryOrder : deliveryOrderList ){
            createAndSaveInvoiceList(deliveryOrder.getDeliveryOrderNo());
        }
        // With confirm the answer is always confirm with its message, even when no loading order
        // had k3Status 1.
        if(!confirm){
            result.put("type", "success");
        }
        else{
            result.put("type", "confirm");
            result.put("msg", "重建上料清单成功，请联系K3负责人删除对应单据，再重新上传");
        }
        return result;
    }

	/**
	 * Regenerates the loading list of one delivery number, stores one row per merged LabelPackage,
	 * and returns the same rows.
	 */
	@Transactional
	@Override
	public List<LabelPackage> createAndSaveInvoiceList(String dno) {

		//先删除同dno的数据
		TAdayoInvoiceListExample example =  new TAdayoInvoiceListExample();
		// Existing rows are deleted first. The delete sits in the transaction, so an exception
		// thrown further down brings the old rows back with the rollback.
		example.createCriteria().andDeliveryNoEqualTo(dno);
		invoiceListMapper.deleteByExample(example);

		// 根据送货单号查询送货单
		DeliveryOrder order = deliveryOrderService.selectByDno(dno);
		DeliveryPackagePrint deliveryPackagePrint = new DeliveryPackagePrint();
		deliveryPackagePrint.setId(order.getId());

		// collectionId links the order to its packing rows; without it nothing can be generated.
		if (StringUtils.isEmpty(order.getCollectionId())) {
			logger.error("collectionId为空，未收集包装明细");
			throw new CommonException("collectionId为空，未收集包装明细");
		}
		BeanUtils.copyProperties(order, deliveryPackagePrint);

		DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();
		DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();
		criteriaOne.andTypeIn(Arrays.asList(2L, 1L));
		criteriaOne.andCollectionIdEqualTo(deliveryPackagePrint.getCollectionId());
		List<DeliveryPacking> deliveryPackings = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);
		if (CollectionUtils.isEmpty(deliveryPackings)) {
			logger.info("生成上料清单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
			throw new CommonException("生成上料清单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到包装明细");
		}

		List<DeliveryOrderItem> items = deliveryOrderItemService
				.queryByDeliveryOrderId(deliveryPackagePrint.getId());
		if (CollectionUtils.isEmpty(items)) {
			logger.info("生成上料清单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
			throw new CommonException("生成上料清单错误," + deliveryPackagePrint.getDeliveryOrderNo() + "未找到采购订单行项");
		}
		deliveryPackagePrint.setDeliveryOrderItems(items);
		// Supplier names must be resolved before generateLoadingOrder, which copies the Chinese
		// name, or the English name when that is empty, onto every row.
		setPrintCompanyName(deliveryPackagePrint);
		deliveryPackagePrint.setStoreNo(order.getStoreNo());
		// The distinct-box count that generateLoadingOrder writes into this object stays local.
		// Callers recompute totals from each row's totalPackages.
		LabelPackage sumLabelPackage = new LabelPackage();
		List<LabelPackage> packages = generateLoadingOrder(deliveryPackings, items, deliveryPackagePrint, sumLabelPackage);
		for (LabelPackage labelPackage : packages) {

			TAdayoInvoiceList invoiceList = new TAdayoInvoiceList();
			BeanUtils.copyProperties(labelPackage, invoiceList);
			// The id set by generateLoadingOrder is a 1-based row position, so it is cleared
			// before insert. invoiceNo is set to the delivery number on both the stored row and
			// the returned package.
			invoiceList.setId(null);
			invoiceList.setInvoiceNo(labelPackage.getDeliveryNo());
			labelPackage.setInvoiceNo(labelPackage.getDeliveryNo());
			invoiceListMapper.insertSelective(invoiceList);

		}
		return packages;
	}


	/**
	 * Throws with the RIDs that the DAO query returns for this delivery number. A null or empty
	 * list passes, since Spring's CollectionUtils.isEmpty treats both as empty.
	 */
	@Override
	public void verifyGrossWeight(String dno) {

		List<String> ridList = packingDao.getGrossWeightLessThenNetWeightByDno(dno);
		if (!org.springframework.util.CollectionUtils.isEmpty(ridList)) {
			String msg = String.format("净重不能大于等于毛重,RID->[%s]",ridList.toString());
			throw new CommonException(msg);
		}
	}

	/**
	 * Id-only overload. It runs the same three status checks as the other updateForHk, but always
	 * sets isHk to HK, writes no store number and has no urgent mode. Its transaction rolls back
	 * on unchecked exceptions, which covers the CommonExceptions thrown here.
	 */
	@CacheEvict(value = { "deliveryOrder" }, allEntries = true)
	@Transactional
	@Override
	public void updateForHk(List<String> deliveryOrderIdList) {
		if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
			throw new CommonException("没有查询到数据", "not_query_to_data");
		}
		// Orders are loaded one by one, and these same loaded objects go to the loading-plan step.
		List<DeliveryOrder> deliveryOrderList = deliveryOrderIdList.stream()
				.map(deliveryOrderService::queryObjById)
				.collect(Collectors.toList());
		deliveryOrderList.forEach(deliveryOrder -> {
			if (deliveryOrder.getIsHk() != null && !HKStatusEnum.UN_HK.getValue().equals(deliveryOrder.getIsHk())) {
				throw new CommonException(String.format("该INVOICE单[%s]已经到货", deliveryOrder.getDeliveryOrderNo()));
			}
			if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
				throw new CommonException(String.format("该INVOICE单[%s]未发货，无法确认到货", deliveryOrder.getDeliveryOrderNo()));
			}
			if (!DeliveryTypeEnum.INVOICE.getValue().equals(deliveryOrder.getType())) {
				throw new CommonException(String.format("该INVOICE单[%s]不是INVOICE单，无法确认到货", deliveryOrder.getDeliveryOrderNo()));
			}

			DeliveryOrder tmp = new DeliveryOrder();
			tmp.setId(deliveryOrder.getId());
			tmp.setIsHk(HKStatusEnum.HK.getValue());
			tmp.setLastUpdateTime(new Date());
			deliveryOrderService.modifyAndAddHis(tmp, "香港到货");
		});

		loadingPlanService.addLoadingPlanListByReceiveOrderIds(deliveryOrderList);
	}

	/**
	 * Older packing-list path. It attaches to each supplied item its DeliveryPackage rows, matched
	 * by project id, delivery order number and delivery order item number, then sorts the items
	 * and renders the PACKINGLIST PDF. The items are changed in place inside the caller's print
	 * object.
	 */
	@Override
	public FileData packageListPrint(DeliveryOrderPrint deliveryOrderPrint) throws WriterException, IOException, InterruptedException {

		List<DeliveryOrderItem> items = deliveryOrderPrint.getItems();
		logger.info("订单行数据为：" + items);
		if (CollectionUtils.isEmpty(items)) {
			throw new CommonException("没有查询到数据", "not_query_to_data");
		}

		for (DeliveryOrderItem deliveryOrderItem : items) {
			DeliveryPackageExample example = new DeliveryPackageExample();
			example.createCriteria().andProjectIdEqualTo(deliveryOrderItem.getProjectId())
					.andDeliveryOrderNoEqualTo(deliveryOrderPrint.getDeliveryOrderNo())
					.andDeliveryOrderItemNoEqualTo(deliveryOrderItem.getDeliveryOrderItemNo());

			List<DeliveryPackage> packageList = deliveryPackageService.queryAllObjByExample(example);
			// Items without packages are skipped and keep whatever package list they already had.
			if (CollectionUtils.isEmpty(packageList)) {
				continue;
			}

			deliveryOrderItem.setDeliveryPackageLists(packageList);
		}

		// Sorting happens after the packages are attached, so the PDF lists items in
		// DeliverOrderComparator order.
		Collections.sort(items, new DeliverOrderComparator());

		FileData returnFileData = DeliveryOrderPrintUtils.generateDeliveryOrderPdf(deliveryOrderPrint, "PACKINGLIST");

		if (returnFileData == null) {
			throw new CommonException("pdf文件生成失败", "base_fail");
		}

		return returnFileData;
	}

	/**
	 * Same package lookup and sort as packageListPrint, but it returns the items instead of a PDF.
	 */
	@Override
	public List<DeliveryOrderItem> findPackageListPrint(DeliveryOrderPrint deliveryOrderPrint) throws WriterException, IOException, InterruptedException {

		List<DeliveryOrderItem> items = deliveryOrderPrint.getItems();
		logger.info("订单行数据为：" + items);
		if (CollectionUtils.isEmpty(items)) {
			throw new CommonException("没有查询到数据", "not_query_to_data");
		}

		for (DeliveryOrderItem deliveryOrderItem : items) {
			DeliveryPackageExample example = new DeliveryPackageExample();
			example.createCriteria().andProjectIdEqualTo(deliveryOrderItem.getProjectId())
					.andDeliveryOrderNoEqualTo(deliveryOrderPrint.getDeliveryOrderNo())
					.andDeliveryOrderItemNoEqualTo(deliveryOrderItem.getDeliveryOrderItemNo());

			List<DeliveryPackage> packageList = deliveryPackageService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(packageList)) {
				continue;
			}

			deliveryOrderItem.setDeliveryPackageLists(packageList);
		}

		Collections.sort(items, new DeliverOrderComparator());


		return items;
	}


	/**
	 * Turns allocated rows into loading-list lines. Rows from generateDeliveryOrderPacking2 that
	 * share purchase order, line, material, origin, brand and price text are merged. Each merged
	 * line then gets a 1-based id, the store number, a package count, a piece display and a
	 * compressed box-number range. sumLabelPackage receives the number of distinct box numbers.
	 */
	public List<LabelPackage> generateLoadingOrder(List<DeliveryPacking> deliveryPackings, List<DeliveryOrderItem> items, DeliveryPackagePrint deliveryPackagePrint, LabelPackage sumLabelPackage) {
		List<LabelPackage> labelPackages = generateDeliveryOrderPacking2(deliveryPackings, items);
		List<LabelPackage> newLabelPackages = new ArrayList<>();
		// groupingBy builds HashMaps, so the order of merged lines is unspecified. It also throws
		// on a null key, so every row needs all six values. purOrderPrice is BigDecimal text, so
		// 10.0 and 10.00 form different groups.
		Map<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderMap = labelPackages.stream().collect(Collectors.groupingBy(LabelPackage::getPurOrderNo,
				Collectors.groupingBy(LabelPackage::getPurOrderItemNo,
						Collectors.groupingBy(DeliveryPacking::getMaterialNo,
								Collectors.groupingBy(DeliveryPacking::getOrigin,
										Collectors.groupingBy(DeliveryPacking::getBrand,
												Collectors.groupingBy(LabelPackage::getPurOrderPrice, Collectors.toList())))))));

		// 按订单号、行号、物料号、原产地、品牌、单价逐层分组后合并
		/*  java8 使用 Collectors.groupingBy 对 list 分组 和 Map的操作
		 * */
		Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>>> purOrderSet = purOrderMap.entrySet();
		Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>>> iterator = purOrderSet.iterator();

		while (iterator.hasNext()) {// 按采购订单号分组
			java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderEntry = iterator.next();
			String purOrderNo = purOrderEntry.getKey();
			Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> purOrderItemNoMap = purOrderEntry.getValue();
			Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderItemNoSet = purOrderItemNoMap.entrySet();
			Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> pOrderItemNoIterator = purOrderItemNoSet.iterator();
			while (pOrderItemNoIterator.hasNext()) {
				// 按订单行号分组
				java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> pOrderItemNoEntry = pOrderItemNoIterator.next();
				String pOrderItemNo = pOrderItemNoEntry.getKey();
				Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>> materialNoMap = pOrderItemNoEntry.getValue();
				Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> materialSet = materialNoMap.entrySet();
				Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> materialIterator = materialSet.iterator();

				while (materialIterator.hasNext()) {
					// 按物料号分组
					java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>> materialMap = materialIterator.next();
					String materialNo = materialMap.getKey();
					Map<String, Map<String, Map<String, List<LabelPackage>>>> origin = materialMap.getValue();
					Set<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> originSet = origin.entrySet();
					Iterator<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> originIterator = originSet.iterator();
					while (originIterator.hasNext()) {
						// 按原产地分组
						java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>> originEntry = originIterator.next();
						String key = originEntry.getKey();
						Map<String, Map<String, List<LabelPackage>>> brandMap = originEntry.getValue();
						Set<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> brandSet = brandMap.entrySet();
						Iterator<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> brandIterator = brandSet.iterator();
						while (brandIterator.hasNext()) {
							// 按品牌分组
							java.util.Map.Entry<String, Map<String, List<LabelPackage>>> brandEntry = brandIterator.next();
							String brand = brandEntry.getKey();
							Map<String, List<LabelPackage>> qtyMap = brandEntry.getValue();
							Set<java.util.Map.Entry<String, List<LabelPackage>>> qtySet = qtyMap.entrySet();
							Iterator<java.util.Map.Entry<String, List<LabelPackage>>> qtyIterator = qtySet.iterator();
							while (qtyIterator.hasNext()) {
								// 按单价分组，合并数量、箱号和毛重
								java.util.Map.Entry<String, List<LabelPackage>> qtyEntry = qtyIterator.next();
								String qty = qtyEntry.getKey();
								List<LabelPackage> cPackages = qtyEntry.getValue();

								// 根据合并的数据返回新的数组列表
								LabelPackage newLabelPackage = new LabelPackage();

								// 使用BeanUtils.copyProperties() 方法获取用于合并的包装明细的基数据
								BeanUtils.copyProperties(cPackages.get(0), newLabelPackage);
								// Merging keeps the first row's other fields, adds up quantity and
								// gross weight, and joins box numbers with commas. Rows of 100
								// pieces in box 3 and 50 in box 4 become 150 pieces in boxes
								// "3,4".
								for (int i = 1; i < cPackages.size(); i++) {
									LabelPackage labelPackage = cPackages.get(i);
									newLabelPackage.setTotalQuantity(newLabelPackage.getTotalQuantity().add(labelPackage.getTotalQuantity()));
									newLabelPackage.setOutpackingNumber(newLabelPackage.getOutpackingNumber() + "," + labelPackage.getOutpackingNumber());
									newLabelPackage.setGrossWeight(newLabelPackage.getGrossWeight().add(labelPackage.getGrossWeight()));
								}

								// Supplier shows the resolved Chinese full name, or the English
								// name when that is empty.
								if (!StringUtils.isEmpty (deliveryPackagePrint.getSupplierCompanyChinessName())) {
									newLabelPackage.setSupplier(deliveryPackagePrint.getSupplierCompanyChinessName());
								}else {
									newLabelPackage.setSupplier(deliveryPackagePrint.getSupplierCompanyEnglishName());
								}

								newLabelPackage.setHkArrival("香港到货");
								// Net weight is recomputed from the merged quantity rather than
								// summed: quantity times per-piece weight text over 1000. For
								// example, 150 × 2.5 / 1000 gives 0.375.
								BigDecimal totalWeight = newLabelPackage.getTotalQuantity().multiply(new BigDecimal(newLabelPackage.getWeight()));
								BigDecimal netWeightKG = totalWeight.divide(divide1000);
								netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);
								newLabelPackage.setNetWeight(netWeightKG);
								newLabelPackages.add(newLabelPackage);

							}
						}
					}
				}
			}
		}
		// First pass counts how many merged lines each box number occurs in. Each box number met
		// for the first time adds 1 to sumLabelPackage's size. Lines with boxes "1,2" and "2,3"
		// give counts 1→1, 2→2, 3→1 and a size of 3.
		Map<String, Integer> mapNum = new HashMap<>();
		sumLabelPackage.setSize(new BigDecimal(0));
		for (int i = 0; i < newLabelPackages.size(); i++) {
			LabelPackage labelPackage = newLabelPackages.get(i);
			labelPackage.setStoreNo(deliveryPackagePrint.getStoreNo());
			String numStr = labelPackage.getOutpackingNumber();
			String[] nums = numStr.split(",");
			List<String> arr = Arrays.asList(nums);

			arr.forEach(str -> {
				try{
					if (mapNum.containsKey(str)) {
						Integer count = mapNum.get(str);
						mapNum.put(str, count + 1);
					} else {//没有键值对 添加一条
						mapNum.put(str, 1);
						sumLabelPackage.setSize(sumLabelPackage.getSize().add(new BigDecimal(1)));
					}
				}catch (Exception e){
					throw  new CommonException("包装明细中出现非数字箱号，生成失败");

				}
			});

		}
		// useNum spans all lines, so a line's totalPackages counts only the box numbers no earlier
		// line has claimed. With the lines above, the first gets 2 and the second 1, adding up to
		// the distinct count of 3. Which line gets a shared box depends on the unspecified line
		// order.
		HashSet<Integer> useNum = new HashSet<>();
		for (int i = 0; i < newLabelPackages.size(); i++) {
			LabelPackage labelPackage = newLabelPackages.get(i);
			labelPackage.setId(String.valueOf(i+1));
			String numStr = labelPackage.getOutpackingNumber();
			String[] nums = numStr.split(",");
			List<String> arr = Arrays.asList(nums);

			List<Integer> numlist = new ArrayList<>();
			// preffix counts the boxes found in this line only, and suffix adds a 1/n part for
			// each box shared by n lines. A box number that is not an integer throws. For boxes
			// "2,3" with box 2 shared by two lines, showSum becomes "1+1/2".
			AtomicInteger preffix = new AtomicInteger(0);
				StringJoiner suffix = new StringJoiner("+");
				arr.forEach(str -> {
					try {
						numlist.add(Integer.valueOf(str));
						if (mapNum.containsKey(str)) {
							Integer count = mapNum.get(str);
							if (count > 1) {
								suffix.add("1/" + count);
							} else {
								preffix.getAndIncrement();
							}
						}
					}catch (Exception e){
						throw  new CommonException("包装明细中出现非数字箱号，生成失败");
					}
				});


			Collections.sort(numlist);
			int totalPackage =0;
			for (Integer num:numlist){
				if(!useNum.contains(num)){
					totalPackage++;
					useNum.add(num);
				}
			}
			labelPackage.setTotalPackages(new BigDecimal(totalPackage));
			int showSum = preffix.get();
			if(showSum >0){
				if(!StringUtils.isBlank(suffix.toString())){
					labelPackage.setShowSum(showSum+"+"+suffix.toString());
				}
				else{
					labelPackage.setShowSum(String.valueOf(showSum));
				}
			}
			else
				labelPackage.setShowSum(suffix.toString());

			// 连续箱号合并为"起~止"，不连续的用"/"分隔
			StringBuffer sb = new StringBuffer();

			// Sorted numbers are written as consecutive runs start~end separated by slashes, so
			// 1,2,3,5,7,8 gives "1~3/5/7~8". preIndex 0 marks that nothing has been written yet. A
			// run still open at the last number is closed inside the consecutive branch.
			boolean isMerge = false;
			int preIndex = 0;
			int mergeIndex = 0;
			for (int j = 0; j < numlist.size(); j++) {
				int curIndex = numlist.get(j);
				if(preIndex == 0){
					sb.append(curIndex);
					preIndex = curIndex;
				} else if (curIndex == preIndex + 1) {
					if( !isMerge) {
						mergeIndex = preIndex;
					}
					preIndex = curIndex;
					isMerge = true;
					if (j == numlist.size() - 1) {
						sb.append("~" + curIndex);
						isMerge = false;
					}
				} else if (curIndex != preIndex + 1) {
					if (isMerge) {
						if (preIndex != mergeIndex) {
							sb.append("~" + preIndex);
						}
						isMerge = false;
					}
					sb.append("/" + curIndex);
					preIndex = curIndex;
				}

			}

			// The comma list is replaced by the compressed text, which is what gets stored and
			// exported.
			labelPackage.setOutpackingNumber(sb.toString());
		}
		return newLabelPackages;
	}

	/**
	 * Packing-list version of the merge in generateLoadingOrder. It groups on the same six keys
	 * but also joins pallet numbers, fills in dimensions and totals the volume. Every line gets
	 * the list-wide count of distinct box numbers as totalPackages. Lines are sorted by box text,
	 * with heavier lines first on ties.
	 */
	public List<LabelPackage> generateFinalDeliveryOrderPacking2(List<DeliveryPacking> deliveryPackings, List<DeliveryOrderItem> items) {
		List<LabelPackage> labelPackages = generateDeliveryOrderPacking2(deliveryPackings, items);
		List<LabelPackage> newLabelPackages = new ArrayList<>();
		// Pallet numbers already appended anywhere in this call, shared across all groups.
		Set<String> hashSet=new HashSet<>();
		Map<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderMap = labelPackages.stream().collect(Collectors.groupingBy(LabelPackage::getPurOrderNo,
				Collectors.groupingBy(LabelPackage::getPurOrderItemNo,
						Collectors.groupingBy(DeliveryPacking::getMaterialNo,
								Collectors.groupingBy(DeliveryPacking::getOrigin,
										Collectors.groupingBy(DeliveryPacking::getBrand,
												Collectors.groupingBy(LabelPackage::getPurOrderPrice, Collectors.toList())))))));

		// 按订单号、行号、物料号、原产地、品牌、单价逐层分组后合并
		/*  java8 使用 Collectors.groupingBy 对 list 分组 和 Map的操作
		 * */
		Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>>> purOrderSet = purOrderMap.entrySet();
		Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>>> iterator = purOrderSet.iterator();
		while (iterator.hasNext()) {// 按采购订单号分组
			java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderEntry = iterator.next();
			String purOrderNo = purOrderEntry.getKey();
			Map<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> purOrderItemNoMap = purOrderEntry.getValue();
			Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> purOrderItemNoSet = purOrderItemNoMap.entrySet();
			Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>>> pOrderItemNoIterator = purOrderItemNoSet.iterator();
			while (pOrderItemNoIterator.hasNext()) {
				// 按订单行号分组
				java.util.Map.Entry<String, Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> pOrderItemNoEntry = pOrderItemNoIterator.next();
				String pOrderItemNo = pOrderItemNoEntry.getKey();
				Map<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>> materialNoMap = pOrderItemNoEntry.getValue();
				Set<java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> materialSet = materialNoMap.entrySet();
				Iterator<java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>>> materialIterator = materialSet.iterator();
				while (materialIterator.hasNext()) {
					// 按物料号分组
					java.util.Map.Entry<String, Map<String, Map<String, Map<String, List<LabelPackage>>>>> materialMap = materialIterator.next();
					String materialNo = materialMap.getKey();
					Map<String, Map<String, Map<String, List<LabelPackage>>>> origin = materialMap.getValue();
					Set<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> originSet = origin.entrySet();
					Iterator<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> originIterator = originSet.iterator();
					while (originIterator.hasNext()) {
						// 按原产地分组
						java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>> originEntry = originIterator.next();
						String key = originEntry.getKey();
						Map<String, Map<String, List<LabelPackage>>> brandMap = originEntry.getValue();
						Set<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> brandSet = brandMap.entrySet();
						Iterator<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> brandIterator = brandSet.iterator();
						while (brandIterator.hasNext()) {
							// 按品牌分组
							java.util.Map.Entry<String, Map<String, List<LabelPackage>>> brandEntry = brandIterator.next();
							String brand = brandEntry.getKey();
							Map<String, List<LabelPackage>> qtyMap = brandEntry.getValue();
							Set<java.util.Map.Entry<String, List<LabelPackage>>> qtySet = qtyMap.entrySet();
							Iterator<java.util.Map.Entry<String, List<LabelPackage>>> qtyIterator = qtySet.iterator();
							while (qtyIterator.hasNext()) {
								// 按单价分组，合并数量、箱号、毛重、托盘号和体积
								java.util.Map.Entry<String, List<LabelPackage>> qtyEntry = qtyIterator.next();
								String qty = qtyEntry.getKey();
								List<LabelPackage> cPackages = qtyEntry.getValue();

								// 根据合并的数据返回新的数组列表
								LabelPackage newLabelPackage = new LabelPackage();

								// 使用BeanUtils.copyProperties() 方法获取用于合并的包装明细的基数据
								BeanUtils.copyProperties(cPackages.get(0), newLabelPackage);

								// Volume starts from the first row's length × width × height and
								// adds each further row's product. Rows that lost their carton
								// dimensions during allocation carry zeros, so a carton split over
								// several rows is counted once.
								BigDecimal allLength = newLabelPackage.getLength();
								BigDecimal allWidth = newLabelPackage.getWidth();
								BigDecimal allHeight = newLabelPackage.getHeight();
								BigDecimal vol = allLength.multiply(allWidth).multiply(allHeight);
								for (int i = 1; i < cPackages.size(); i++) {
									LabelPackage labelPackage = cPackages.get(i);
									newLabelPackage.setTotalQuantity(newLabelPackage.getTotalQuantity().add(labelPackage.getTotalQuantity()));
									newLabelPackage.setOutpackingNumber(newLabelPackage.getOutpackingNumber() + "," + labelPackage.getOutpackingNumber());
									newLabelPackage.setGrossWeight(newLabelPackage.getGrossWeight().add(labelPackage.getGrossWeight()));
									// A later row's pallet number is appended only when it is
									// non-blank and has not been appended earlier in this call.
									if(!StringUtils.isBlank(labelPackage.getPalletNumber())){
										if(!hashSet.contains(labelPackage.getPalletNumber())){
											newLabelPackage.setPalletNumber(newLabelPackage.getPalletNumber()+ "," +
													labelPackage.getPalletNumber());
											hashSet.add(labelPackage.getPalletNumber());
										}
									}
									//只要有一个值设了，后面都不设了
									if (newLabelPackage.getLength().compareTo(BigDecimal.ZERO) == 0) {

										// When the merged line's length is zero, which happens
										// when its first row lost its carton dimensions, the next
										// row's three dimensions replace them. Once a non-zero
										// length is in place, no later row overrides it.
										newLabelPackage.setLength(labelPackage.getLength());
										newLabelPackage.setWidth(labelPackage.getWidth());
										newLabelPackage.setHeight(labelPackage.getHeight());
									}

									allLength = labelPackage.getLength();
									allWidth = labelPackage.getWidth();
									allHeight = labelPackage.getHeight();
									vol = vol.add(allLength.multiply(allWidth).multiply(allHeight));
								}

								// Net weight is computed the same way as in generateLoadingOrder,
								// from the merged quantity.
								BigDecimal totalWeight = newLabelPackage.getTotalQuantity().multiply(new BigDecimal(newLabelPackage.getWeight()));
								BigDecimal netWeightKG = totalWeight.divide(divide1000);
								netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);
								newLabelPackage.setNetWeight(netWeightKG);
								// The summed L×W×H is divided by 1,000,000, so 50 × 40 × 30 =
								// 60000 gives 0.06.
								vol = vol.divide(new BigDecimal("1000000"));
								newLabelPackage.setVolume(vol);
								newLabelPackage.setVolumeStr(vol.toString());
								newLabelPackages.add(newLabelPackage);

							}
						}
					}
				}
			}
		}
		// Counts how many merged lines each box number occurs in. The counts drive the 1/n parts
		// of showSum, and the map's size becomes every line's totalPackages.
		Map<String, Integer> mapNum = new HashMap<>();
		for (int i = 0; i < newLabelPackages.size(); i++) {
			LabelPackage labelPackage = newLabelPackages.get(i);
			String numStr = labelPackage.getOutpackingNumber();
			String[] nums = numStr.split(",");
			List<String> arr = Arrays.asList(nums);
			arr.forEach(str -> {
				try{
					if (mapNum.containsKey(str)) {
						Integer count = mapNum.get(str);
						mapNum.put(str, count + 1);
					} else {//没有键值对 添加一条
						mapNum.put(str, 1);
					}
				}catch (Exception e){
					throw  new CommonException("包装明细中出现非数字箱号，生成失败");
				}
			});
		}
		for (int i = 0; i < newLabelPackages.size(); i++) {
			LabelPackage labelPackage = newLabelPackages.get(i);
			// Lines are numbered 1, 2, 3 in merge order before the final sort, so ids do not
			// follow the printed order.
			labelPackage.setId(String.valueOf(i+1));
			String numStr = labelPackage.getOutpackingNumber();
			String[] nums = numStr.split(",");
			List<String> arr = Arrays.asList(nums);

			List<Integer> numlist = new ArrayList<>();
			AtomicInteger preffix = new AtomicInteger(0);
			StringJoiner suffix = new StringJoiner("+");
			arr.forEach(str -> {
				try{
					numlist.add(Integer.valueOf(str));
					if (mapNum.containsKey(str)) {
						Integer count = mapNum.get(str);
						if (count > 1) {
							suffix.add("1/" + count);
						} else {
							preffix.getAndIncrement();
						}
					}
				}catch (Exception e){
					throw  new CommonException("包装明细中出现非数字箱号，生成失败");
				}
			});


			Collections.sort(numlist);
			// Every line carries the same total: boxes "1,2" and "2,3" on two lines give 3 on
			// both.
			labelPackage.setTotalPackages(new BigDecimal(mapNum.size()));
			int showSum = preffix.get();
			if(showSum >0){
				if(!StringUtils.isBlank(suffix.toString())){
					labelPackage.setShowSum(showSum+"+"+suffix.toString());
				}
				else{
					labelPackage.setShowSum(String.valueOf(showSum));
				}
			}
			else
				labelPackage.setShowSum(suffix.toString());

			// 连续箱号合并为"起~止"，不连续的用"/"分隔
			StringBuffer sb = new StringBuffer();

			boolean isMerge = false;
			int preIndex = 0;
			int mergeIndex = 0;
			for (int j = 0; j < numlist.size(); j++) {
				int curIndex = numlist.get(j);
				if(preIndex == 0){
					sb.append(curIndex);
					preIndex = curIndex;
				} else if (curIndex == preIndex + 1) {
					if( !isMerge) {
						mergeIndex = preIndex;
					}
					preIndex = curIndex;
					isMerge = true;
					if (j == numlist.size() - 1) {
						sb.append("~" + curIndex);
						isMerge = false;
					}
				} else if (curIndex != preIndex + 1) {
					if (isMerge) {
						if (preIndex != mergeIndex) {
							sb.append("~" + preIndex);
						}
						isMerge = false;
					}
					sb.append("/" + curIndex);
					preIndex = curIndex;
				}

			}

			labelPackage.setOutpackingNumber(sb.toString());
		}
		// BoxComparator orders the compressed box texts; among lines with equal text, the larger
		// gross weight comes first.
		newLabelPackages = newLabelPackages.stream().
				sorted(Comparator.comparing(DeliveryPacking::getOutpackingNumber,new BoxComparator()).
						thenComparing(DeliveryPacking::getGrossWeight, Comparator.reverseOrder()))
				.collect(Collectors.toList());
		return newLabelPackages;
	}

	/**
	 * Turns top-level packing rows into per-package LabelPackage rows and allocates them to the
	 * delivery order items with assignment. Type-2 rows stand alone. For a type-1 row, the rows
	 * whose pid is its id are loaded and summed per material, origin and brand under its box
	 * number. Throws when any item or package quantity is left over, and returns the rows sorted
	 * by box number.
	 */
	public List<LabelPackage> generateDeliveryOrderPacking2(List<DeliveryPacking> deliveryPackings, List<DeliveryOrderItem> items) {

		List<LabelPackage> resultLabelPackage = new ArrayList<>();

		List<LabelPackage> packagesTypeeq2 = new ArrayList<>();

		List<LabelPackage> packagesTypeeq1 = new ArrayList<>();

		// Maps each type-1 row's id to that row. assignment looks up carton weight and dimensions
		// through the pid of the rows inside.
		Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById = new HashMap<>();

		Map<Long, List<DeliveryPacking>> typeDeliveryPacking = deliveryPackings.stream().
				collect(Collectors.groupingBy(DeliveryPacking::getType));

		Set<Map.Entry<Long, List<DeliveryPacking>>> set = typeDeliveryPacking.entrySet();

		Iterator<Map.Entry<Long, List<DeliveryPacking>>> iterator = set.iterator();

		while (iterator.hasNext()) {

			Map.Entry<Long, List<DeliveryPacking>> entry = iterator.next();

			Long key = entry.getKey();

			if (key == 2) {// 无外箱

				List<DeliveryPacking> deliveryPackingType2 = entry.getValue();

				for (int i = 0; i < deliveryPackingType2.size(); i++) {

					DeliveryPacking deliveryPacking = deliveryPackingType2.get(i);

					LabelPackage labelPackage = new LabelPackage();

					BeanUtils.copyProperties(deliveryPacking, labelPackage);

					// Per-piece weight comes from the material behind the packing's QR record,
					// reached through qrid and then materialId.
					QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(deliveryPacking.getQrid());

					Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

					labelPackage.setOutpackingNumber(deliveryPacking.getOutpackingNumber());

					labelPackage.setWeight(material.getWeight());

					labelPackage.setTotalQuantity(deliveryPacking.getTotalQuantity());

					labelPackage.setNetWeight(deliveryPacking.getNetWeight());

					labelPackage.setGrossWeight(deliveryPacking.getGrossWeight());

					// A loose package always counts as one package.
					labelPackage.setTotalPackages(new BigDecimal(1));

					packagesTypeeq2.add(labelPackage);
				}
			} else if (key == 1) {// 有外箱

				List<DeliveryPacking> deliveryPackingType1 = entry.getValue();

				outDeliveryPackingGroupById = deliveryPackingType1.stream().
						collect(Collectors.groupingBy(DeliveryPacking::getId));

				List<LabelPackage> packagesAll = new ArrayList<>();

				for (int i = 0; i < deliveryPackingType1.size(); i++) {

					DeliveryPacking out = deliveryPackingType1.get(i);

					List<LabelPackage> packagesTypeeq0 = new ArrayList<>();

					DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();

					DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();

					criteriaOne.andPidEqualTo(out.getId());

					List<DeliveryPacking> deliveryPackingList = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);

					// Rows inside one carton are grouped by material, origin and brand. Each group
					// becomes one line that takes the carton's box number and sums its rows' net
					// weight, gross weight and quantity onto the first row's values.
					Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> packingsMap = deliveryPackingList.stream().collect(Collectors.groupingBy(DeliveryPacking::getMaterialNo,
							Collectors.groupingBy(DeliveryPacking::getOrigin,
									Collectors.groupingBy(DeliveryPacking::getBrand, LinkedHashMap::new, Collectors.toList()))));

					Set<java.util.Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> materialSet = packingsMap.entrySet();

					Iterator<java.util.Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> mIterator = materialSet.iterator();

					while (mIterator.hasNext()) {

						java.util.Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> mEntry = mIterator.next();

						String materialNo = mEntry.getKey();

						Map<String, LinkedHashMap<String, List<DeliveryPacking>>> oMap = mEntry.getValue();

						Set<java.util.Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oSet = oMap.entrySet();

						Iterator<java.util.Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oIterator = oSet.iterator();

						while (oIterator.hasNext()) {

							java.util.Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>> oEntry = oIterator.next();

							String origin = oEntry.getKey();

							LinkedHashMap<String, List<DeliveryPacking>> bMap = oEntry.getValue();

							Set<java.util.Map.Entry<String, List<DeliveryPacking>>> bSet = bMap.entrySet();

							Iterator<java.util.Map.Entry<String, List<DeliveryPacking>>> bIterator = bSet.iterator();

							while (bIterator.hasNext()) {

								java.util.Map.Entry<String, List<DeliveryPacking>> bEntry = bIterator.next();

								String brand = bEntry.getKey();

								List<DeliveryPacking> packingList = bEntry.getValue();

								DeliveryPacking deliveryPacking = packingList.get(0);

								LabelPackage labelPackage = new LabelPackage();

								BeanUtils.copyProperties(deliveryPacking, labelPackage);

								QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(deliveryPacking.getQrid());

								Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

								labelPackage.setOutpackingNumber(out.getOutpackingNumber());

								labelPackage.setWeight(material.getWeight());

								labelPackage.setNetWeight(deliveryPacking.getNetWeight());

								labelPackage.setGrossWeight(deliveryPacking.getGrossWeight());

								labelPackage.setTotalPackages(new BigDecimal(1));

								for (int k = 1; k < packingList.size(); k++) {

									deliveryPacking = null;

									deliveryPacking = packingList.get(k);

									labelPackage.setNetWeight(labelPackage.getNetWeight().add(deliveryPacking.getNetWeight()));

									labelPackage.setGrossWeight(labelPackage.getGrossWeight().add(deliveryPacking.getGrossWeight()));

									labelPackage.setTotalQuantity(labelPackage.getTotalQuantity().add(deliveryPacking.getTotalQuantity()));

								}

								packagesTypeeq0.add(labelPackage);
							}
						}
					}

					// A carton with one line gives that line the carton's gross weight, dimensions
					// and rid in place of the summed values.
					if (packagesTypeeq0.size() == 1) {

						packagesTypeeq0.get(0).setGrossWeight(out.getGrossWeight());

						packagesTypeeq0.get(0).setWidth(out.getWidth());

						packagesTypeeq0.get(0).setHeight(out.getHeight());

						packagesTypeeq0.get(0).setLength(out.getLength());

						packagesTypeeq0.get(0).setRid(out.getRid());

					} else if (packagesTypeeq0.size() > 1) {

						Collections.sort(packagesTypeeq0, Comparator.comparing(DeliveryPacking::getTotalQuantity).reversed());

						LabelPackage firstRow = packagesTypeeq0.get(0);

						firstRow.setTotalPackages(new BigDecimal(1));

						for (int j = 1; j < packagesTypeeq0.size(); j++) {
							LabelPackage labelPackage = packagesTypeeq0.get(j);
							labelPackage.setGrossWeight(BigDecimal.ZERO);
							labelPackage.setWidth(BigDecimal.ZERO);
							labelPackage.setHeight(BigDecimal.ZERO);
							labelPackage.setLength(BigDecimal.ZERO);
							labelPackage.setTotalPackages(BigDecimal.ZERO);
							firstRow.setNetWeight(firstRow.getNetWeight().add(labelPackage.getNetWeight()));
							labelPackage.setNetWeight(BigDecimal.ZERO);
						}

						firstRow.setLength(out.getLength());

						firstRow.setWidth(out.getWidth());

						firstRow.setHeight(out.getHeight());

						firstRow.setGrossWeight(out.getGrossWeight());

						firstRow.setRid(out.getRid());

					}

					if (packagesTypeeq0.size() > 0) {

						packagesAll.addAll(packagesTypeeq0);
					}

				}

				packagesTypeeq1.addAll(packagesAll);
			}
		}

		// Loose packages are allocated before carton contents. Both passes draw on the same items,
		// so an item is filled from loose packages first.
		if (packagesTypeeq2.size() > 0) {

			assignment(items, packagesTypeeq2, resultLabelPackage, 2,outDeliveryPackingGroupById);
		}
		if (packagesTypeeq1.size() > 0) {

			assignment(items, packagesTypeeq1, resultLabelPackage, 1,outDeliveryPackingGroupById);

		}

		// Allocation reduced item and package quantities in place, so anything left means packages
		// and items do not match. An item of 500 against packages of 300 and 150 leaves 50 and
		// throws.
		List<DeliveryOrderItem> deliveryOrderItemLsit = items.stream().
				filter(deliveryOrderItem -> deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0).
				collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq2List = packagesTypeeq2.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq1List = packagesTypeeq1.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		if (packagesTypeeq1List.size() > 0 || packagesTypeeq2List.size() > 0 || deliveryOrderItemLsit.size() > 0) {

			throw new CommonException("送货单生成失败，包装明细与送货单匹配失败,无法完全分配");
		}
		// StringComparator orders the rows by their box number text.
		resultLabelPackage = resultLabelPackage.stream()
				.sorted(Comparator.comparing(DeliveryPacking::getOutpackingNumber, new StringComparator()))
				.collect(Collectors.toList());
		return resultLabelPackage;
	}

	/**
	 * Domestic delivery-note version. Carton contents are grouped by material only, and allocation
	 * matches items by material only. The allocated rows are then merged per purchase order, line
	 * and material into lines whose showSum mixes whole-package counts with HTML fractions for
	 * packages spread over several rows. The result is ordered by delivery order item number.
	 */
	public List<LabelPackage> generateDeliveryOrderHomePacking2(List<DeliveryPacking> deliveryPackings,
			List<DeliveryOrderItem> items) {


		List<LabelPackage> resultLabelPackage = new ArrayList<>();

		List<LabelPackage> packagesTypeeq2 = new ArrayList<>();

		List<LabelPackage> packagesTypeeq1 = new ArrayList<>();

		Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById = new HashMap<>();

		Map<Long, List<DeliveryPacking>> typeDeliveryPacking = deliveryPackings.stream().
				collect(Collectors.groupingBy(DeliveryPacking::getType));

		Set<Map.Entry<Long, List<DeliveryPacking>>> set = typeDeliveryPacking.entrySet();

		Iterator<Map.Entry<Long, List<DeliveryPacking>>> iterator = set.iterator();

		while (iterator.hasNext()) {

			Map.Entry<Long, List<DeliveryPacking>> entry = iterator.next();

			Long key = entry.getKey();

			if (key == 2) {// 无外箱

				List<DeliveryPacking> deliveryPackingType2 = entry.getValue();

				for (int i = 0; i < deliveryPackingType2.size(); i++) {

					DeliveryPacking deliveryPacking = deliveryPackingType2.get(i);

					LabelPackage labelPackage = new LabelPackage();

					BeanUtils.copyProperties(deliveryPacking, labelPackage);

					QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(deliveryPacking.getQrid());

					Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

					labelPackage.setOutpackingNumber(deliveryPacking.getOutpackingNumber());

					labelPackage.setWeight(material.getWeight());

					labelPackage.setTotalQuantity(deliveryPacking.getTotalQuantity());

					labelPackage.setNetWeight(deliveryPacking.getNetWeight());

					labelPackage.setGrossWeight(deliveryPacking.getGrossWeight());

					labelPackage.setTotalPackages(new BigDecimal(1));

					packagesTypeeq2.add(labelPackage);
				}
			} else if (key == 1) {// 有外箱

				List<DeliveryPacking> deliveryPackingType1 = entry.getValue();

				outDeliveryPackingGroupById = deliveryPackingType1.stream().
						collect(Collectors.groupingBy(DeliveryPacking::getId));

				List<LabelPackage> packagesAll = new ArrayList<>();

				for (int i = 0; i < deliveryPackingType1.size(); i++) {

					DeliveryPacking out = deliveryPackingType1.get(i);

					List<LabelPackage> packagesTypeeq0 = new ArrayList<>();

					DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();

					DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();

					criteriaOne.andPidEqualTo(out.getId());

					List<DeliveryPacking> deliveryPackingList = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);

					// The LinkedHashMap keeps the first-seen order of materials inside the carton.
					// Each material line takes the carton's box number, gross weight, dimensions
					// and rid, and adds its other rows' net weight and quantity to the first
					// row's.
					Map<String, List<DeliveryPacking>> packingsMap = deliveryPackingList.stream().collect(Collectors.groupingBy(DeliveryPacking::getMaterialNo, LinkedHashMap::new, Collectors.toList()));

					Set<java.util.Map.Entry<String, List<DeliveryPacking>>> materialSet = packingsMap.entrySet();

					Iterator<java.util.Map.Entry<String, List<DeliveryPacking>>> mIterator = materialSet.iterator();

					while (mIterator.hasNext()) {

						java.util.Map.Entry<String, List<DeliveryPacking>> mEntry = mIterator.next();

						String materialNo = mEntry.getKey();

						List<DeliveryPacking> dPackings = mEntry.getValue();

						LabelPackage labelPackage = new LabelPackage();

						BeanUtils.copyProperties(dPackings.get(0), labelPackage);

						QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(dPackings.get(0).getQrid());

						Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

						labelPackage.setTotalPackages(new BigDecimal(1));

						labelPackage.setOutpackingNumber(out.getOutpackingNumber());

						labelPackage.setGrossWeight(out.getGrossWeight());

						labelPackage.setWeight(material.getWeight());

						labelPackage.setWidth(out.getWidth());

						labelPackage.setHeight(out.getHeight());

						labelPackage.setLength(out.getLength());

						labelPackage.setRid(out.getRid());

						for (int j = 1; j < dPackings.size(); j++) {

							DeliveryPacking deliveryPacking = dPackings.get(j);

							labelPackage.setNetWeight(labelPackage.getNetWeight().add(deliveryPacking.getNetWeight()));

							labelPackage.setTotalQuantity(labelPackage.getTotalQuantity().add(deliveryPacking.getTotalQuantity()));
						}

						packagesTypeeq0.add(labelPackage);

					}

					// With several materials in one carton, the largest-quantity line keeps the
					// carton's gross weight and rid, and the other lines get zero weights,
					// dimensions and package count.
					if (packagesTypeeq0.size() > 1) {

						Collections.sort(packagesTypeeq0, Comparator.comparing(DeliveryPacking::getTotalQuantity).reversed());

						LabelPackage firstRow = packagesTypeeq0.get(0);

						for (int j = 1; j < packagesTypeeq0.size(); j++) {
							LabelPackage labelPackage = packagesTypeeq0.get(j);
							labelPackage.setNetWeight(BigDecimal.ZERO);
							labelPackage.setGrossWeight(BigDecimal.ZERO);
							labelPackage.setWidth(BigDecimal.ZERO);
							labelPackage.setHeight(BigDecimal.ZERO);
							labelPackage.setLength(BigDecimal.ZERO);
							labelPackage.setTotalPackages(BigDecimal.ZERO);
							firstRow.setNetWeight(firstRow.getNetWeight().add(labelPackage.getNetWeight()));
						}
						firstRow.setGrossWeight(out.getGrossWeight());

						firstRow.setRid(out.getRid());

					}
					if (packagesTypeeq0.size() > 0) {
						packagesAll.addAll(packagesTypeeq0);
					}
				}
				packagesTypeeq1.addAll(packagesAll);
			}
		}


		if (packagesTypeeq2.size() > 0) {
			// assignmentHome is used for both passes. It does not use the carton map and leaves
			// weights and dimensions as set above.
			assignmentHome(items, packagesTypeeq2, resultLabelPackage,  outDeliveryPackingGroupById);
		}
		if (packagesTypeeq1.size() > 0) {
			assignmentHome(items, packagesTypeeq1, resultLabelPackage,  outDeliveryPackingGroupById);

		}

		// Same leftover check as in generateDeliveryOrderPacking2: any unallocated item or package
		// quantity aborts the print.
		List<DeliveryOrderItem> deliveryOrderItemLsit = items.stream().filter(deliveryOrderItem -> deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq2List = packagesTypeeq2.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq1List = packagesTypeeq1.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		if (packagesTypeeq1List.size() > 0 || packagesTypeeq2List.size() > 0 || deliveryOrderItemLsit.size() > 0) {

			throw new CommonException("送货单生成失败，包装明细与送货单匹配失败,无法完全分配");
		}

		List<LabelPackage> newResultLabelPackage = new ArrayList<>();
		//按rid个数分类
		Map<String, List<LabelPackage>> ridMap = resultLabelPackage.stream().
				collect(Collectors.groupingBy(DeliveryPacking::getRid));

		// Each allocated row records how many rows share its rid, as 1 over that count, so a
		// package split over two rows gives 1/2 on each. groupingBy throws on a null rid, so every
		// row needs one.
		for (String rid: ridMap.keySet()){
			List<LabelPackage> labelPackages = ridMap.get(rid);
			for(int i =0; i<labelPackages.size();i++){
				labelPackages.get(i).setMolecule("1");
				labelPackages.get(i).setDenominator(String.valueOf(labelPackages.size()));
			}
		}
		// 按采购订单号、订单行号、物料号分组合并数量
		Map<String, Map<String, Map<String, List<LabelPackage>>>> map = resultLabelPackage.stream().collect(Collectors.groupingBy(LabelPackage::getPurOrderNo,
				Collectors.groupingBy(LabelPackage::getPurOrderItemNo,
						Collectors.groupingBy(DeliveryPacking::getMaterialNo))));
		Set<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> entrySet = map.entrySet();
		Iterator<java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>>> iterator1 = entrySet.iterator();

		while (iterator1.hasNext()) {
			java.util.Map.Entry<String, Map<String, Map<String, List<LabelPackage>>>> mapEntry = iterator1.next();
			String purOrderNo = mapEntry.getKey();

			Map<String, Map<String, List<LabelPackage>>> purOrderItemNoMap = mapEntry.getValue();

			Set<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> purOrderItemNoSet = purOrderItemNoMap.entrySet();
			Iterator<java.util.Map.Entry<String, Map<String, List<LabelPackage>>>> purOrderItemNoIterator = purOrderItemNoSet.iterator();

			while (purOrderItemNoIterator.hasNext()) {
				java.util.Map.Entry<String, Map<String, List<LabelPackage>>> purOrderItemNoEntry = purOrderItemNoIterator.next();
				String purOrderItemNo = purOrderItemNoEntry.getKey();
				Map<String, List<LabelPackage>> materialMap = purOrderItemNoEntry.getValue();
				Set<java.util.Map.Entry<String, List<LabelPackage>>> materialSet = materialMap.entrySet();
				Iterator<java.util.Map.Entry<String, List<LabelPackage>>> materialIterator = materialSet.iterator();

				while (materialIterator.hasNext()) {
					java.util.Map.Entry<String, List<LabelPackage>> entry = materialIterator.next();
					String material = entry.getKey();
					List<LabelPackage> list = entry.getValue();

					// Lines sum the quantities of their rows. Rows with a fraction of 1/1 count as
					// whole packages, and the others add a superscript/subscript fraction. Rows of
					// 1/1, 1/1 and 1/2 give "2+<sup>1</sup>&frasl;<sub>2</sub>". The copied first
					// row supplies every other field.
					LabelPackage labelPackage = new LabelPackage();
					int show1 = 0;
					StringJoiner show2 = new StringJoiner("+");
					BeanUtils.copyProperties(list.get(0), labelPackage);
					labelPackage.setTotalQuantity(BigDecimal.ZERO);

					for (int i = 0; i < list.size(); i++) {
						LabelPackage currentLabel = list.get(i);
						labelPackage.setTotalQuantity(labelPackage.getTotalQuantity().add(currentLabel.getTotalQuantity()));
						if (currentLabel.getMolecule().equals("1") && currentLabel.getDenominator().equals("1")) {
							show1++;
						} else {
							show2.add("<sup>" + currentLabel.getMolecule() + "</sup>&frasl;<sub>" + currentLabel.getDenominator() + "</sub>");
						}
					}

					// 件数显示：整箱数 + 分箱分数
					if (StringUtils.isBlank(show2.toString())) {
						labelPackage.setShowSum(show1 + "");
					} else {
						labelPackage.setShowSum(show1 > 0 ? show1 + "+" + show2.toString() : show2.toString());
					}

					newResultLabelPackage.add(labelPackage);
				}
			}
		}

		// itemIndex holds the delivery order item number set by assignmentHome.
		newResultLabelPackage = newResultLabelPackage.stream().
				sorted(Comparator.comparing(LabelPackage::getItemIndex,new StringComparator())).
				collect(Collectors.toList());

		return newResultLabelPackage;
	}

	/**
	 * Produces one row per physical package with no merging: each loose package and each row
	 * inside a carton. Rows carry the supplier model, user nicknames, the supplier material
	 * description, the invalid date and shelf life in months. Carton contents also get the
	 * carton's rid as outterRid and its box number. They are then allocated by material with
	 * assignmentBasePackages and checked for leftovers.
	 */
	public List<LabelPackage> generateBasePackages(List<DeliveryPacking> deliveryPackings, List<DeliveryOrderItem> items, DeliveryPackagePrint deliveryPackagePrint) {

		List<LabelPackage> resultLabelPackage = new ArrayList<>();

		List<LabelPackage> packagesTypeeq2 = new ArrayList<>();

		List<LabelPackage> packagesTypeeq1 = new ArrayList<>();

		Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById = new HashMap<>();

		Map<Long, List<DeliveryPacking>> typeDeliveryPacking = deliveryPackings.stream().
				collect(Collectors.groupingBy(DeliveryPacking::getType));

		Set<Map.Entry<Long, List<DeliveryPacking>>> set = typeDeliveryPacking.entrySet();

		Iterator<Map.Entry<Long, List<DeliveryPacking>>> iterator = set.iterator();

		while (iterator.hasNext()) {

			Map.Entry<Long, List<DeliveryPacking>> entry = iterator.next();

			Long key = entry.getKey();

			if (key == 2) {// 无外箱

				List<DeliveryPacking> deliveryPackingType2 = entry.getValue();

				for (int i = 0; i < deliveryPackingType2.size(); i++) {

					DeliveryPacking deliveryPacking = deliveryPackingType2.get(i);

					LabelPackage labelPackage = new LabelPackage();

					BeanUtils.copyProperties(deliveryPacking, labelPackage);

					QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(deliveryPacking.getQrid());

					Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

					//供应商型号供应商类型创建人更新人
					SupplierMaterial supplierMaterial = supplierMaterialService.queryObjById(qrcodePrint.getSupplierMaterialId());

					// createUser and updateUser hold user ids copied from the packing. When the
					// user is found, the id is replaced by the nickname; otherwise the id stays.
					User user = userService.queryObjById(labelPackage.getCreateUser());

					User user2 = userService.queryObjById(labelPackage.getUpdateUser());

					labelPackage.setOutpackingNumber(deliveryPacking.getOutpackingNumber());

					labelPackage.setWeight(material.getWeight());

					labelPackage.setSupplierMaterialDesc(qrcodePrint.getSupplierMaterialDesc());

					LocalDate InvalidDate = null;
					// invalidDate is text in yyyyMMdd form. Text that cannot be parsed aborts the
					// whole call, with the raw value in the message.
					try {
						InvalidDate = new SimpleDateFormat("yyyyMMdd").parse(deliveryPacking.getInvalidDate())
								.toInstant()
								.atZone(ZoneId.systemDefault())
								.toLocalDate();
					} catch (ParseException e) {
						String msg = String.format("失效日期字符串转失效时间失败,字符串值->%s", deliveryPacking.getInvalidDate());
						logger.error(msg);
						throw new CommonException(msg);
					}
					// The product date from the QR record is converted in the system time zone,
					// the same zone used for the parsed invalid date, so both ends of the span are
					// compared as local dates.
					LocalDate productDate = qrcodePrint.getProductDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					long saveExpired = (InvalidDate.toEpochDay() - productDate.toEpochDay());
					// One day is added to the expiry date so a span that ends the day before the
					// same calendar day counts as whole months: produced on the 1st, expiring on
					// the 31st of the same month gives one month rather than zero. toTotalMonths
					// counts whole years as months too, so a span of one year and two months
					// yields 14.
					Period period =  Period.between(productDate, InvalidDate.plusDays(1));
					labelPackage.setSaveExpired(String.valueOf(period.toTotalMonths()));
					labelPackage.setInvalidDate(deliveryPacking.getInvalidDate());
					labelPackage.setTotalQuantity(deliveryPacking.getTotalQuantity());
					labelPackage.setNetWeight(deliveryPacking.getNetWeight());
					labelPackage.setGrossWeight(deliveryPacking.getGrossWeight());
					labelPackage.setSupplier(qrcodePrint.getSupplierName());
					labelPackage.setSver(qrcodePrint.getSver());
					labelPackage.setMsdlv(qrcodePrint.getMsdlv());
					labelPackage.setEsdlv(qrcodePrint.getEsdlv());
					labelPackage.setPcblv(qrcodePrint.getPcblv());
					labelPackage.setLedlv(qrcodePrint.getLedlv());
					labelPackage.setSupplierFullName(deliveryPackagePrint.getSupplierCompanyChinessName());
					labelPackage.setDeliveryNo(deliveryPackagePrint.getDeliveryOrderNo());

					if(supplierMaterial!=null) {
						labelPackage.setSupModel(supplierMaterial.getSupModel());
					}

					if(user!=null) {
						labelPackage.setCreateUser(user.getNickName());
					}
					if(user2!=null) {
						labelPackage.setUpdateUser(user2.getNickName());
					}

					packagesTypeeq2.add(labelPackage);
				}
			} else if (key == 1) {// 有外箱

				List<DeliveryPacking> deliveryPackingType1 = entry.getValue();

				// As in the other generators, each carton's id maps to the carton row.
				// assignmentBasePackages receives this map but reads dimensions from the row
				// itself.
				outDeliveryPackingGroupById = deliveryPackingType1.stream().
						collect(Collectors.groupingBy(DeliveryPacking::getId));



				List<LabelPackage> packagesAll = new ArrayList<>();

				for (int i = 0; i < deliveryPackingType1.size(); i++) {

					DeliveryPacking out = deliveryPackingType1.get(i);

					List<LabelPackage> packagesTypeeq0 = new ArrayList<>();



					DeliveryPackingExample deliveryPackingExample = new DeliveryPackingExample();

					DeliveryPackingExample.Criteria criteriaOne = deliveryPackingExample.createCriteria();

					criteriaOne.andPidEqualTo(out.getId());

					List<DeliveryPacking> deliveryPackingList = deliveryPackingService.queryAllObjByExample(deliveryPackingExample);



					for (int j = 0; j < deliveryPackingList.size(); j++) {

						DeliveryPacking deliveryPacking = deliveryPackingList.get(j);

						LabelPackage labelPackage = new LabelPackage();

						BeanUtils.copyProperties(deliveryPacking, labelPackage);

						QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(deliveryPacking.getQrid());

						Material material = materialService.queryObjById(qrcodePrint.getMaterialId());

						//供应商型号供应商类型创建人更新人
						SupplierMaterial supplierMaterial = supplierMaterialService.queryObjById(qrcodePrint.getSupplierMaterialId());

						User user = userService.queryObjById(labelPackage.getCreateUser());

						User user2 = userService.queryObjById(labelPackage.getUpdateUser());

						labelPackage.setOutpackingNumber(deliveryPacking.getOutpackingNumber());

						labelPackage.setWeight(material.getWeight());

						labelPackage.setSupplierMaterialDesc(qrcodePrint.getSupplierMaterialDesc());

						LocalDate InvalidDate = null;

						try {
							InvalidDate = new SimpleDateFormat("yyyyMMdd").parse(deliveryPacking.getInvalidDate())
									.toInstant()
									.atZone(ZoneId.systemDefault())
									.toLocalDate();
						} catch (ParseException e) {
							String msg = String.format("失效日期字符串转失效时间失败,字符串值->%s", deliveryPacking.getInvalidDate());
							logger.error(msg);
							throw new CommonException(msg);
						}


						LocalDate productDate = qrcodePrint.getProductDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						long saveExpired = (InvalidDate.toEpochDay() - productDate.toEpochDay());
						// Shelf life in months is computed exactly as for loose packages: from the
						// QR product date to the day after the invalid date.
						Period period =  Period.between(productDate, InvalidDate.plusDays(1));
						labelPackage.setSaveExpired(String.valueOf(period.toTotalMonths()));
						labelPackage.setInvalidDate(deliveryPacking.getInvalidDate());

						labelPackage.setTotalQuantity(deliveryPacking.getTotalQuantity());

						labelPackage.setNetWeight(deliveryPacking.getNetWeight());

						labelPackage.setGrossWeight(deliveryPacking.getGrossWeight());

						labelPackage.setSupplier(qrcodePrint.getSupplierName());
						labelPackage.setSver(qrcodePrint.getSver());
						labelPackage.setMsdlv(qrcodePrint.getMsdlv());
						labelPackage.setEsdlv(qrcodePrint.getEsdlv());
						labelPackage.setPcblv(qrcodePrint.getPcblv());
						labelPackage.setLedlv(qrcodePrint.getLedlv());
						labelPackage.setDeliveryNo(deliveryPackagePrint.getDeliveryOrderNo());
						labelPackage.setSupplierFullName(deliveryPackagePrint.getSupplierCompanyChinessName());
						labelPackage.setOutterRid(out.getRid());
						// The carton's box number overrides the child's own, so carton contents
						// are listed under their carton.
						labelPackage.setOutpackingNumber(out.getOutpackingNumber());
						if(supplierMaterial!=null) {
							labelPackage.setSupModel(supplierMaterial.getSupModel());
						}

						if(user!=null) {
							labelPackage.setCreateUser(user.getNickName());
						}
						if(user2!=null) {
							labelPackage.setUpdateUser(user2.getNickName());
						}

						packagesTypeeq0.add(labelPackage);

					}

					packagesAll.addAll(packagesTypeeq0);
				}

				packagesTypeeq1.addAll(packagesAll);
			}
		}

		// Loose packages are allocated first, then carton contents. The result keeps allocation
		// order with no further sorting.
		if (packagesTypeeq2.size() > 0) {

			assignmentBasePackages(items, packagesTypeeq2, resultLabelPackage,  outDeliveryPackingGroupById);
		}
		if (packagesTypeeq1.size() > 0) {

			assignmentBasePackages(items, packagesTypeeq1, resultLabelPackage,  outDeliveryPackingGroupById);

		}

		// Any unallocated item or package quantity aborts generation with the base-information
		// message.
		List<DeliveryOrderItem> deliveryOrderItemLsit = items.stream().filter(deliveryOrderItem -> deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq2List = packagesTypeeq2.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		List<LabelPackage> packagesTypeeq1List = packagesTypeeq1.stream().
				filter(labelPackage -> labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

		if (packagesTypeeq1List.size() > 0 || packagesTypeeq2List.size() > 0 || deliveryOrderItemLsit.size() > 0) {

			throw new CommonException("底层信息生成失败，包装明细与送货单匹配失败,无法完全分配");
		}


		return resultLabelPackage;
	}

	/**
	 * Greedy allocation of packages to items, used by generateDeliveryOrderPacking2. For each item
	 * with quantity left, packages of the same material, origin and brand are taken in list order;
	 * brand is compared trimmed and upper-cased. Each take creates a row for the item and
	 * subtracts from both sides. An item of 250 against packages of 100 in box 1 and 200 in box 2
	 * yields rows of 100 and 150, leaving 50 in box 2.
	 */
	private void assignment(List<DeliveryOrderItem> items, List<LabelPackage> packagesType, List<LabelPackage> resultLabelPackage,  int type,Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById) {
		// Box numbers already given a row in this call. Only the first row per box keeps gross
		// weight, dimensions and a package count of 1; later rows get zeros, so the box is counted
		// once. The set lives for one call, so the loose and carton passes track boxes separately.
		Set<String> OutpackingNumber= new HashSet<>();
		for (int i = 0; i < items.size(); i++) {

			DeliveryOrderItem deliveryOrderItem = items.get(i);

			String itemBrand = deliveryOrderItem.getBrand().trim().toUpperCase();

			String itemOrigin = deliveryOrderItem.getSourceArea();

			String material = deliveryOrderItem.getMaterialNo();

			if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0) {

				for (int j = 0; j < packagesType.size(); j++) {

					LabelPackage labelPackage = packagesType.get(j);

					if (!(material.equals(labelPackage.getMaterialNo())) || !(itemBrand.equals(labelPackage.getBrand().trim().toUpperCase())) || !(itemOrigin.equals(labelPackage.getOrigin()))) {

						continue;

					}

					BigDecimal qty = deliveryOrderItem.getDeliveryQuantity();

					BigDecimal packageQty = labelPackage.getTotalQuantity();

					// Packages already emptied by earlier items are skipped.
					if (packageQty.compareTo(BigDecimal.ZERO) == 0) {

						continue;
					}
					// Case one: the package covers the rest of the item. The row takes the item's
					// remaining quantity, the package keeps the difference, and the item drops to
					// zero.
					if (qty.compareTo(packageQty) <= 0) {

						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						labelPackage.setTotalQuantity(packageQty.subtract(qty));

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(qty);

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						// Net weight for the row is per-piece weight times row quantity over 1000.
						BigDecimal netWeightKG = weight.multiply(qty).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);

						// For carton contents, the row's pid names its carton, whose gross weight
						// and dimensions replace the per-line values; the package count is 1.
						if(type == 1){
							List<DeliveryPacking> outlist =outDeliveryPackingGroupById.get(newlabelPackage.getPid());
							newlabelPackage.setGrossWeight(outlist.get(0).getGrossWeight());
							newlabelPackage.setWidth(outlist.get(0).getWidth());
							newlabelPackage.setHeight(outlist.get(0).getHeight());
							newlabelPackage.setLength(outlist.get(0).getLength());
							newlabelPackage.setTotalPackages(new BigDecimal(1));
						}

						if(OutpackingNumber.contains(newlabelPackage.getOutpackingNumber())){
							newlabelPackage.setGrossWeight(BigDecimal.ZERO);
							newlabelPackage.setWidth(BigDecimal.ZERO);
							newlabelPackage.setHeight(BigDecimal.ZERO);
							newlabelPackage.setLength(BigDecimal.ZERO);
							newlabelPackage.setTotalPackages(BigDecimal.ZERO);
						}
						else{
							OutpackingNumber.add(newlabelPackage.getOutpackingNumber());
						}
						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);

						newlabelPackage.setDeliveryNo(deliveryOrderItem.getDeliveryOrderNo());

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						// The price text becomes a grouping key in the merge methods. sumPrice is
						// set to the same unit price.
						newlabelPackage.setPurOrderPrice(deliveryOrderItem.getPrice().toString());

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());

						newlabelPackage.setCurrency(deliveryOrderItem.getCurrency());

						newlabelPackage.setOrderUnit(deliveryOrderItem.getOrderUnit());

						newlabelPackage.setSumPrice(deliveryOrderItem.getPrice());

						resultLabelPackage.add(newlabelPackage);

					} else {

						// Case two: the package holds less than the item needs. The row takes the
						// whole package, which drops to zero, and the item keeps the difference
						// for the next package.
						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(packageQty);

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						labelPackage.setTotalQuantity(BigDecimal.ZERO);

						deliveryOrderItem.setDeliveryQuantity(qty.subtract(packageQty));

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						BigDecimal netWeightKG = weight.multiply(newlabelPackage.getTotalQuantity()).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						if(type == 1){
							List<DeliveryPacking> outlist =outDeliveryPackingGroupById.get(newlabelPackage.getPid());
							newlabelPackage.setGrossWeight(outlist.get(0).getGrossWeight());
							newlabelPackage.setWidth(outlist.get(0).getWidth());
							newlabelPackage.setHeight(outlist.get(0).getHeight());
							newlabelPackage.setLength(outlist.get(0).getLength());
							newlabelPackage.setTotalPackages(new BigDecimal(1));
						}
						if(OutpackingNumber.contains(newlabelPackage.getOutpackingNumber())){
							newlabelPackage.setGrossWeight(BigDecimal.ZERO);
							newlabelPackage.setWidth(BigDecimal.ZERO);
							newlabelPackage.setHeight(BigDecimal.ZERO);
							newlabelPackage.setLength(BigDecimal.ZERO);
							newlabelPackage.setTotalPackages(BigDecimal.ZERO);
						}
						else{
							OutpackingNumber.add(newlabelPackage.getOutpackingNumber());
						}

						newlabelPackage.setDeliveryNo(deliveryOrderItem.getDeliveryOrderNo());

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						newlabelPackage.setPurOrderPrice(deliveryOrderItem.getPrice().toString());

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());

						newlabelPackage.setCurrency(deliveryOrderItem.getCurrency());

						newlabelPackage.setOrderUnit(deliveryOrderItem.getOrderUnit());

						newlabelPackage.setSumPrice(deliveryOrderItem.getPrice());

						resultLabelPackage.add(newlabelPackage);
					}

					// Once the item is filled, scanning stops, and the next item starts again from
					// the first package.
					if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) == 0) {
						break;

					}

				}

			}

		}
	}



	/**
	 * Same greedy split as assignment but matching on material alone; rows keep the weights and
	 * dimensions the caller set. Each row takes the item's Chinese name, delivery material name
	 * and remark, plus the delivery order item number as itemIndex, which the caller sorts on.
	 */
	private void assignmentHome(List<DeliveryOrderItem> items, List<LabelPackage> packagesType, List<LabelPackage> resultLabelPackage, Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById) {
		Set<String> Rid= new HashSet<>();
		for (int i = 0; i < items.size(); i++) {

			DeliveryOrderItem deliveryOrderItem = items.get(i);

			String material = deliveryOrderItem.getMaterialNo();

			if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0) {

				for (int j = 0; j < packagesType.size(); j++) {

					LabelPackage labelPackage = packagesType.get(j);

					if (!(material.equals(labelPackage.getMaterialNo()))) {

						continue;

					}

					BigDecimal qty = deliveryOrderItem.getDeliveryQuantity();

					BigDecimal packageQty = labelPackage.getTotalQuantity();

					if (packageQty.compareTo(BigDecimal.ZERO) == 0) {

						continue;
					}
					// If the package covers the rest of the item, the row takes that remainder and
					// the item is finished. Otherwise the row takes the whole package and the item
					// carries the difference.
					if (qty.compareTo(packageQty) <= 0) {

						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						labelPackage.setTotalQuantity(packageQty.subtract(qty));

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(qty);

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						BigDecimal netWeightKG = weight.multiply(qty).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());
						newlabelPackage.setDeliveryMaterialName(deliveryOrderItem.getDeliveryMaterialName());

						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);

						newlabelPackage.setItemIndex(deliveryOrderItem.getDeliveryOrderItemNo());

						newlabelPackage.setRemark(deliveryOrderItem.getRemark());

						resultLabelPackage.add(newlabelPackage);

					} else {

						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(packageQty);
						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						labelPackage.setTotalQuantity(BigDecimal.ZERO);

						deliveryOrderItem.setDeliveryQuantity(qty.subtract(packageQty));

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						BigDecimal netWeightKG = weight.multiply(newlabelPackage.getTotalQuantity()).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());
						newlabelPackage.setDeliveryMaterialName(deliveryOrderItem.getDeliveryMaterialName());
						newlabelPackage.setItemIndex(deliveryOrderItem.getDeliveryOrderItemNo());

						newlabelPackage.setRemark(deliveryOrderItem.getRemark());

						resultLabelPackage.add(newlabelPackage);

					}

					if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) == 0) {

						break;

					}

				}

			}

		}
	}

	/**
	 * Same greedy split by material as assignmentHome. It also copies currency, unit and price,
	 * and adds a volume text from the source package's dimensions.
	 */
	private void assignmentBasePackages(List<DeliveryOrderItem> items, List<LabelPackage> packagesType,
										List<LabelPackage> resultLabelPackage,
										Map<String, List<DeliveryPacking>> outDeliveryPackingGroupById) {
		Set<String> Rid = new HashSet<>();
		for (int i = 0; i < items.size(); i++) {

			DeliveryOrderItem deliveryOrderItem = items.get(i);

			String material = deliveryOrderItem.getMaterialNo();

			if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0) {

				for (int j = 0; j < packagesType.size(); j++) {

					LabelPackage labelPackage = packagesType.get(j);

					if (!(material.equals(labelPackage.getMaterialNo()))) {

						continue;

					}

					BigDecimal qty = deliveryOrderItem.getDeliveryQuantity();

					BigDecimal packageQty = labelPackage.getTotalQuantity();

					if (packageQty.compareTo(BigDecimal.ZERO) == 0) {

						continue;
					}
					if (qty.compareTo(packageQty) <= 0) {

						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						labelPackage.setTotalQuantity(packageQty.subtract(qty));

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(qty);

						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						BigDecimal netWeightKG = weight.multiply(qty).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());
						newlabelPackage.setDeliveryMaterialName(deliveryOrderItem.getDeliveryMaterialName());
						deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);
						newlabelPackage.setItemIndex(deliveryOrderItem.getDeliveryOrderItemNo());
						newlabelPackage.setRemark(deliveryOrderItem.getRemark());
						newlabelPackage.setCurrency(deliveryOrderItem.getCurrency());
						newlabelPackage.setOrderUnit(deliveryOrderItem.getOrderUnit());
						newlabelPackage.setSumPrice(deliveryOrderItem.getPrice());
						//获取底层体积
						BigDecimal volum = labelPackage.getLength().multiply(labelPackage.getWidth()).multiply(labelPackage.getHeight());
						// Length × width × height of the source package over 1,000,000, so 20 × 10
						// × 5 = 1000 gives 0.001. It is computed per row, so each row of a split
						// package shows the full package volume.
						volum = volum.divide(new BigDecimal("1000000"));
						newlabelPackage.setVolumeStr(volum.toString());
						resultLabelPackage.add(newlabelPackage);

					} else {

						LabelPackage newlabelPackage = new LabelPackage();

						BeanUtils.copyProperties(labelPackage, newlabelPackage);

						newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());

						newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

						newlabelPackage.setTotalQuantity(packageQty);
						newlabelPackage.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());

						labelPackage.setTotalQuantity(BigDecimal.ZERO);

						deliveryOrderItem.setDeliveryQuantity(qty.subtract(packageQty));

						BigDecimal weight = new BigDecimal(newlabelPackage.getWeight());

						BigDecimal netWeightKG = weight.multiply(newlabelPackage.getTotalQuantity()).divide(divide1000);

						netWeightKG.setScale(3, BigDecimal.ROUND_HALF_UP);

						newlabelPackage.setNetWeight(netWeightKG);

						newlabelPackage.setChineseName(deliveryOrderItem.getChineseName());
						newlabelPackage.setDeliveryMaterialName(deliveryOrderItem.getDeliveryMaterialName());
						newlabelPackage.setItemIndex(deliveryOrderItem.getDeliveryOrderItemNo());
						newlabelPackage.setRemark(deliveryOrderItem.getRemark());
						newlabelPackage.setCurrency(deliveryOrderItem.getCurrency());
						newlabelPackage.setOrderUnit(deliveryOrderItem.getOrderUnit());
						newlabelPackage.setSumPrice(deliveryOrderItem.getPrice());
						//获取底层体积
						BigDecimal volum = labelPackage.getLength().multiply(labelPackage.getWidth()).multiply(labelPackage.getHeight());
						volum = volum.divide(new BigDecimal("1000000"));
						newlabelPackage.setVolumeStr(volum.toString());


						resultLabelPackage.add(newlabelPackage);

					}

					if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) == 0) {

						break;

					}

				}

			}

		}
	}


	/**
	 * Resolves supplier names from the relation found by companyCode. The Chinese name is the full
	 * name, or the company name when the full name is blank; the English name becomes empty when
	 * blank. Without a relation, only the Chinese name is set to the company name, and the English
	 * name keeps its copied value.
	 */
	private void setPrintCompanyName(DeliveryPackagePrint deliveryOrderPrint) {
		CompanySapRelation sapRelation = findCompanyFullNameBySapCode(deliveryOrderPrint.getCompanyCode());
		if (sapRelation != null) {
			// 全称为空时退回使用公司名称
			if (StringUtils.isBlank(sapRelation.getCompanyFullName())) {
				deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());
			} else {
				deliveryOrderPrint.setSupplierCompanyChinessName(sapRelation.getCompanyFullName());
			}
			deliveryOrderPrint.setSupplierCompanyEnglishName(StringUtils.defaultIfBlank(sapRelation.getEnglishCompanyName(), ""));
		} else {
			deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());
		}
	}

	/**
	 * Returns the first relation with this supplier code, or null when there is none. When several
	 * match, which one comes first depends on the query.
	 */
	private CompanySapRelation findCompanyFullNameBySapCode(String companySapCode) {
		CompanySapRelationExample example = new CompanySapRelationExample();
		example.createCriteria().andSapSupplierCodeEqualTo(companySapCode);
		List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Defines the Excel columns in order, each as a title plus the LabelPackage property it reads.
	 * Both export methods place the TOTAL value at fixed column index 17, so inserting or removing
	 * entries changes which column it sits under.
	 */
	private List<TitleAndModelKey> createTitleAndModelKey() {
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PO号", "purOrderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项号", "purOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("中文名称", "chineseName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商型号", "supplierMaterialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单重(g)", "weight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价", "purOrderPrice"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("币别", "currency"));
		TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("数量(PCS)", "totalQuantity");
		deliveryQuantity.setDefaultValue("0");
		titleAndModelKeys.add(deliveryQuantity);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商代码", "companySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supplier"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原产地", "origin"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总净重(KG)", "netWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总毛重(KG)", "grossWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("箱号", "outpackingNumber"));
		TitleAndModelKey count = ExcelUtils.createTitleAndModelKey("K3件数", "totalPackages");
		deliveryQuantity.setDefaultValue("0");
		titleAndModelKeys.add(count);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("件数", "showSum"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票号", "invoiceNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票行项号", "deliveryOrderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入仓号", "storeNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("到货状态", "hkArrival"));
		return titleAndModelKeys;
	}


	/**
	 * Writes the sheet directly to the current HTTP response and closes it. The returned FileData
	 * is new and has nothing set here. A request must be bound to the thread, since
	 * currentRequestAttributes throws IllegalStateException otherwise.
	 */
	private FileData exportExcel(List<LabelPackage> itemList, String date, LabelPackage sumLabelPackage) throws IOException, RowsExceededException, WriteException, ParseException {
		FileData excel = new FileData();

		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		HttpServletResponse httpResponse = attributes.getResponse();
		httpResponse.setCharacterEncoding("UTF-8");
		httpResponse.setContentType("application/vnd.ms-excel");
		OutputStream outputStream = httpResponse.getOutputStream();
		List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();

		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, itemList, "上料清单", "上料清单", 0);
		WritableSheet sheet = writableWorkbook.getSheet(0);
		// The TOTAL row sits two rows below the data count: 10 rows put it at row index 12, with
		// TOTAL in column 0 and the sum in column 17.
		int indexOfEnd = itemList.size() + 2;
		WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(
				new WritableFont(WritableFont.createFont("微软雅黑"), 12));
		defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
		defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);

		Label totalQuantityLabel = new Label(17, indexOfEnd, String.valueOf(sumLabelPackage.getSize()), defaultHeadTitleFormat);
		sheet.addCell(totalQuantityLabel);
		Label headLabel = new Label(0, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
		sheet.addCell(headLabel);

		// The workbook is written and closed before the response stream is closed, so the full
		// sheet reaches the client.
		writableWorkbook.write();
		outputStream.flush();
		writableWorkbook.close();
		outputStream.close();
		return excel;
	}

	/**
	 * In-memory version of exportExcel. It uses the same columns and TOTAL row, writes to a byte
	 * stream and returns it after the workbook is closed. Any failure is logged and becomes a
	 * CommonException.
	 */
	@Override
	public ByteArrayOutputStream getInvoiceListExcel(List<LabelPackage> itemList, LabelPackage sumLabelPackage){
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
		try {
			WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, itemList, "上料清单", "上料清单", 0);
			WritableSheet sheet = writableWorkbook.getSheet(0);
			int indexOfEnd = itemList.size() + 2;
			WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(
					new WritableFont(WritableFont.createFont("微软雅黑"), 12));
			defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
			defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);


			Label totalQuantityLabel = new Label(17, indexOfEnd, String.valueOf(sumLabelPackage.getSize()), defaultHeadTitleFormat);
			sheet.addCell(totalQuantityLabel);
			Label headLabel = new Label(0, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
			sheet.addCell(headLabel);

			writableWorkbook.write();
			writableWorkbook.close();
			return outputStream;
		}catch (Exception e){
			logger.error("生成excel流失败",e);
			throw new CommonException("生成excel流失败");
		}
	}
	/**
	 * Saves label rows grouped by delivery number. A group is inserted row by row only when the
	 * mapper finds nothing stored for that number; otherwise the whole group is skipped without
	 * updating. groupingBy rejects a null deliveryNo.
	 */
	@Transactional
	@Override
	public void insertPackages(List<LabelPackage> labelPackages) {
		Map<String, List<LabelPackage>> map = labelPackages.stream().collect(Collectors.groupingBy(LabelPackage::getDeliveryNo));
		Set<java.util.Map.Entry<String, List<LabelPackage>>> set = map.entrySet();
		Iterator<java.util.Map.Entry<String, List<LabelPackage>>> iterator = set.iterator();
		while (iterator.hasNext()){
			java.util.Map.Entry<String, List<LabelPackage>> entry = iterator.next();
			String key = entry.getKey();
			String hasDeliveryNo = labelPackageMapper.selectPackageByDeliveryNo(key);
			List<LabelPackage> labelPackages1 = entry.getValue();
			if(org.apache.commons.lang3.StringUtils.isBlank(hasDeliveryNo)){
				for(int i =0 ; i<labelPackages1.size();i++){
					labelPackageMapper.insertSelective(labelPackages1.get(i));
				}
			}
		}
	}

}
