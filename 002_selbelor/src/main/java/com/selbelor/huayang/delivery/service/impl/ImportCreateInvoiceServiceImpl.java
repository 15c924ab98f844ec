/*
 * Turns rows of an uploaded .xls sheet into delivery orders and stores each delivered line as an
 * invoice-list record. For an import, the file is checked by vaildFile and mapped with the columns
 * from createExcelHeaderColumn. createInvoice then runs validData, fillOrderInfo and validWeight
 * in that order, places rows into numbered groups with divide and the judge lambdas, and turns
 * each group into one delivery order through createDelivery and createInvoiceList. The test path
 * runs the same lookup and grouping without validData, validWeight or any inserts, and returns
 * only the grouping trace. All lookups read per-thread caches that exist only while execute is
 * running, so every entry point must go through execute.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ModifyOrderItemForDeliveryCmd;
import com.selbelor.base.purchase.dao.SupplierOrderItemMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.DeliverOrderComparator;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderSendStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderStatusEnum;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.delivery.dao.TAdayoInvoiceListMapper;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceList;
import com.selbelor.huayang.delivery.service.ImportCreateInvoiceService;
import com.selbelor.huayang.delivery.utils.ChainJudgeUtil;
import com.selbelor.huayang.delivery.vo.CreateInvoiceVo;
import com.selbelor.huayang.delivery.vo.InvoiceDivideVo;
import com.selbelor.huayang.utils.CommonUtils;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Excel导入创建送货单
 */
@Service
public class ImportCreateInvoiceServiceImpl implements ImportCreateInvoiceService {
	@Resource
	private SupplierOrderItemMapper supplierOrderItemMapper;
	@Resource
	private DeliveryOrderService deliveryOrderService;
	@Resource
	private OrderComandInvoker orderComandInvoker;
	@Resource
	private SupplierOrderService supplierOrderService;
	@Resource
	private GenerateCodeService generateCodeService;
	@Resource
	private PurchaseOrderService purchaseOrderService;
	@Resource
	private DeliveryOrderItemService deliveryOrderItemService;
	@Resource
	private MaterialMapper materialMapper;
	@Resource
	private TAdayoInvoiceListMapper invoiceListMapper;
	@Resource
	private SupplierMaterialService supplierMaterialService;

	/**
	 * Per-thread lookup maps and the divide trace are created at the start of execute and removed
	 * in its finally block, so each call starts empty and nothing is left on a pooled thread. Keys
	 * are the order number plus "-" plus the 5-digit line number for order lines, the order number
	 * for purchase orders, the code for materials, and the SAP code plus "_" plus the material
	 * code for supplier materials.
	 */
	private static ThreadLocal<Map<String, SupplierOrderItem>> supplierOrderItemCacheMapThreadLocal = new ThreadLocal<>();
	private static ThreadLocal<Map<String, PurchaseOrder>> purchaseOrderCacheMapThreadLocal = new ThreadLocal<>();
	private static ThreadLocal<Map<String, SupplierOrder>> supplierOrderCacheMapThreadLocal = new ThreadLocal<>();
	private static ThreadLocal<Map<String, Material>> materialCacheMapThreadLocal = new ThreadLocal<>();
	private static ThreadLocal<Map<String, SupplierMaterial>> supplierMaterialCacheMapThreadLocal = new ThreadLocal<>();
	private static ThreadLocal<List<String>> divideLogThreadLocal = new ThreadLocal<>();
	/**
	 * Set by createInvoice (false) or test (true) before execute, which removes it but never sets
	 * it; getSupplierOrderItem unboxes it, so it must be set before any lookup.
	 */
	private static ThreadLocal<Boolean> isTestThreadLocal = new ThreadLocal<>();

	protected static Logger logger = LoggerFactory.getLogger(ImportCreateInvoiceServiceImpl.class);

	/**
	 * 单参数函数：方法开始准备阶段
	 */
	private <T> T execute(Function<String, T> function) {

		// Every cache is replaced with a fresh instance before the body runs, because the getters
		// call get() on these ThreadLocals and use the result without a null check.
		try {
			//初始化线程变量
			supplierOrderItemCacheMapThreadLocal.set(new HashMap<>());
			purchaseOrderCacheMapThreadLocal.set(new HashMap<>());
			materialCacheMapThreadLocal.set(new HashMap<>());
			supplierMaterialCacheMapThreadLocal.set(new HashMap<>());
			divideLogThreadLocal.set(new ArrayList<>());
			supplierOrderCacheMapThreadLocal.set(new HashMap<>());

			//执行实际的实现
			return function.apply("");

		} catch (Exception e) {
			// Any failure in the body, including the CommonException messages raised by the
			// validators, is logged and rethrown as a CommonException prefixed with "导入异常：", so
			// callers only ever see that type.
			logger.error("导入异常", e);
			throw new CommonException("导入异常：" + e.getMessage());
		} finally {
			//删除线程变量
			supplierOrderItemCacheMapThreadLocal.remove();
			purchaseOrderCacheMapThreadLocal.remove();
			materialCacheMapThreadLocal.remove();
			supplierMaterialCacheMapThreadLocal.remove();
			divideLogThreadLocal.remove();
			supplierOrderCacheMapThreadLocal.remove();
			isTestThreadLocal.remove();
		}
	}

	/**
	 * 10个开关函数
	 */

	//开关判定1：发票号判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> invoiceNoJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		// Every judge follows this shape: return true if the row may join the group, and on the
		// first conflicting member record the reason and return false. StringUtils.equals counts
		// two nulls as equal, so rows where both values are missing are not separated.
		for (CreateInvoiceVo target : targetList) {
			if (!StringUtils.equals(source.getInvoiceNo(), target.getInvoiceNo())) {
				String msg = String.format("不同发票号要分开[source->%s][target->%s]",
						source.getInvoiceNo(), target.getInvoiceNo());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定2：入仓号判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> storeJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// All groups are kept to one store number in both judge lists, which createDelivery
			// relies on when it copies the first row's store number onto the whole delivery order.
			if (!StringUtils.equals(source.getStoreNo(), target.getStoreNo())) {
				String msg = String.format("不同入仓号要分开[source->%s][target->%s]",
						source.getStoreNo(), target.getStoreNo());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定3：订单号判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> poJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// This judge works the other way round from the rest: it rejects when order number and
			// line number match, so a single delivery order never carries the same order line
			// twice, even if the sheet splits that line across rows.
			if (StringUtils.equals(source.getOrderNo(), target.getOrderNo())) {
				if (StringUtils.equals(source.getOrderItemNo(), target.getOrderItemNo())) {
					String msg = String.format("相同订单和订单行要分开[source->%s,%s][target->%s,%s]",
							source.getOrderNo(), source.getOrderItemNo(), target.getOrderNo(), target.getOrderItemNo());
					putDivideLogMessage(source, target, msg);
					return false;
				}
			}
		}

		return true;

	};

	//开关判定4：计划行物料号&产地判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> materialAndOriginJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		// Only rows with the same material are compared; different materials with different
		// origins may share a group.
		for (CreateInvoiceVo target : targetList) {
			//相同的物料
			if (StringUtils.equals(source.getMaterialCode(), target.getMaterialCode())) {
				//产地不同
				if (!StringUtils.equals(source.getOrigin(), target.getOrigin())) {

					String msg = String.format("相同料号不同产地要分开[source->%s,%s][target->%s,%s]",
							source.getMaterialCode(), source.getOrigin(), target.getMaterialCode(), target.getOrigin());
					putDivideLogMessage(source, target, msg);
					return false;
				}
			}

		}

		return true;

	};

	//开关判定5：价格判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> priceAndMaterialJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		// compareTo ignores scale, so prices 1.5 and 1.50 count as equal, while equals would split
		// them.
		for (CreateInvoiceVo target : targetList) {
			//相同的物料
			if (StringUtils.equals(source.getMaterialCode(), target.getMaterialCode())) {
				//价格不同
				if (source.getPrice().compareTo(target.getPrice()) != 0) {

					String msg = String.format("相同料号不同价格要分开[source->%s,%s][target->%s,%s]",
							source.getMaterialCode(), source.getPrice(), target.getMaterialCode(), target.getPrice());
					putDivideLogMessage(source, target, msg);
					return false;
				}
			}

		}

		return true;

	};

	//开关判定6：SAP编码判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> sapCodeJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// The SAP company code is not in the sheet columns; it comes from the supplier order
			// line that fillOrderInfo copies onto the row.
			if (!StringUtils.equals(source.getSapSupCompanyCode(), target.getSapSupCompanyCode())) {
				String msg = String.format("不同SAP编码要分开[source->%s][target->%s]",
						source.getSapSupCompanyCode(), target.getSapSupCompanyCode());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定7：订单类型判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> orderTypeJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// The order type is the purchase order's voucher type, set on the cached order line by
			// getSupplierOrderItem and then copied onto the row.
			if (!StringUtils.equals(source.getOrderType(), target.getOrderType())) {
				String msg = String.format("不同订单类型要分开[source->%s][target->%s]",
						source.getOrderType(), target.getOrderType());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定8：仓管组判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> loggrJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {

			//只比较仓管组的首位字符
			String sourceLoggr = StringUtils.substring(source.getLoggr(), 0, 1);
			String targetLoggr = StringUtils.substring(target.getLoggr(), 0, 1);

			// Only the first character is compared: "A12" and "A90" stay together, while "A12" and
			// "B12" are split. substring of null gives null, so two rows without a value match.
			if (!StringUtils.equals(sourceLoggr, targetLoggr)) {
				String msg = String.format("不同仓管组开头编号要分开[source->%s][target->%s]",
						sourceLoggr, targetLoggr);
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定9：内向交货单判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> bstaeJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// The value is filled on the order line by setSupplierOrderItemBstaeAndLoggr in
			// getSupplierOrderItem.
			if (!StringUtils.equals(source.getBstae(), target.getBstae())) {
				String msg = String.format("不同内向交货单要分开[source->%s][target->%s]",
						source.getBstae(), target.getBstae());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};

	//开关判定10：币别判定
	private BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean> currencyJudge = (source, targetList) -> {
		//若为空，则直接放行
		if (CollectionUtils.isEmpty(targetList)) {
			return true;
		}

		for (CreateInvoiceVo target : targetList) {
			// Currency also comes from the copied order line, not from the sheet.
			if (!StringUtils.equals(source.getCurrency(), target.getCurrency())) {
				String msg = String.format("不同币别要分开[source->%s][target->%s]",
						source.getCurrency(), target.getCurrency());
				putDivideLogMessage(source, target, msg);
				return false;
			}
		}

		return true;

	};


	/**
	 * 核心方法：上料自动创建送货单
	 * 1、校验数据并补充订单信息
	 * 2、按拆分规则将列表逐条划分到各个集合
	 * 3、每个集合创建一张送货单并固化上料清单
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<DeliveryOrder> createInvoice(List<CreateInvoiceVo> createInvoiceVoList, Boolean flag) {

		//0、初始参数
		isTestThreadLocal.set(false);
		// Everything runs inside execute, so the caches live for the whole call and the same
		// cached order lines are shared by validation, filling and grouping.
		return execute(s -> {
			//校验
			validData(createInvoiceVoList);
			// fillOrderInfo must come after validData, which has already checked that order
			// number, line number and quantity are present, and before validWeight, which sums the
			// net weight set here; a null net weight would fail in that sum.
			fillOrderInfo(createInvoiceVoList);
			// Shared-weight flags are given a UUID prefix here, before grouping, so the prefixed
			// values are what later reach the delivery items and invoice-list records.
			validWeight(createInvoiceVoList);
			List<DeliveryOrder> deliveryOrderList = new ArrayList<>();

			//执行拆分规则的生成
			List<BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean>> judgeList;
			// With flag true, rows with different invoice numbers always go to separate delivery
			// orders. With flag false they may share one, but the order header still takes the
			// first row's invoice number.
			if (flag) {
				judgeList = Arrays.asList(invoiceNoJudge, storeJudge, poJudge, materialAndOriginJudge,
						sapCodeJudge, orderTypeJudge, loggrJudge, bstaeJudge, currencyJudge, priceAndMaterialJudge);
			} else {
				judgeList = Arrays.asList(storeJudge, poJudge, materialAndOriginJudge,
						sapCodeJudge, orderTypeJudge, loggrJudge, bstaeJudge, currencyJudge, priceAndMaterialJudge);
			}

			//轮询插入
			String collectionKey = UUIDGenerator.generateUUID();
			// One UUID is made per call and written to every invoice-list record and the divide
			// log, which ties together all delivery orders created by one import.
			InvoiceDivideVo invoiceDivideVo = divide(collectionKey, createInvoiceVoList, judgeList);
			Map<String, List<CreateInvoiceVo>> finalMap = invoiceDivideVo.getFinalMap();
			// A non-empty list always makes at least one group, and validData has already rejected
			// an empty list, so this is a final guard.
			if (finalMap.size() == 0) {
				String msg = String.format("最终拆分数量为0");
				throw new CommonException(msg);
			}

			//最终汇总创建送货单
			for (Entry<String, List<CreateInvoiceVo>> finalInvoiceMapEntry : finalMap.entrySet()) {
				// Delivery orders are created in HashMap iteration order of the group keys, which
				// is not necessarily numeric order.
				List<CreateInvoiceVo> finalInvoiceList = finalInvoiceMapEntry.getValue();
				DeliveryOrder deliveryOrder = createDelivery(finalInvoiceList);
				// Runs right after the order is saved, because it reads the item numbers and
				// fields that createDelivery assigned.
				createInvoiceList(collectionKey, deliveryOrder);
				deliveryOrderList.add(deliveryOrder);
			}

			return deliveryOrderList;
		});

	}

	@Override
	public void fillOrderInfo(List<CreateInvoiceVo> createInvoiceVoList) {
		// The lookups use ThreadLocal maps, so this public method only works while execute is
		// running on the same thread.
		for (CreateInvoiceVo createInvoiceVo : createInvoiceVoList) {
			String orderNo = createInvoiceVo.getOrderNo();
			String orderItemNo = createInvoiceVo.getOrderItemNo();
			// The sheet may hold "10" while stored order lines use five digits, so it is padded to
			// "00010" before lookup; values of five or more characters are left as they are.
			orderItemNo = StringUtils.leftPad(orderItemNo, 5, "0");
			SupplierOrderItem supplierOrderItem = getSupplierOrderItem(orderNo, orderItemNo);
			// Properties with matching names on the supplier order line overwrite the row's
			// values, which is how SAP code, currency, order type and the other judge fields reach
			// the row.
			BeanUtils.copyProperties(supplierOrderItem, createInvoiceVo);

			//设置单重
			String materialNo = createInvoiceVo.getMaterialCode();
			Material material = getMaterialByCode(materialNo);
			String weight = material.getWeight();
			// A non-numeric unit weight on the material master stops the whole import, naming the
			// invoice, order and line.
			if (!CommonUtils.isNumeric(weight)) {
				String msg = String.format("发票号->%s,订单号->%s,订单行号->%s,物料主数据单重非数字->%s", createInvoiceVo.getInvoiceNo(),
						createInvoiceVo.getOrderNo(), createInvoiceVo.getOrderItemNo(), weight);
				throw new CommonException(msg);
			}
			createInvoiceVo.setWeight(new BigDecimal(weight));

			//设置净重
			BigDecimal quantity = createInvoiceVo.getInvoiceItemQuantity();
			// Net weight is quantity times unit weight divided by 1000, for example 250 × 4 =
			// 1000, then 1. Dividing by 1000 always gives an exact decimal, so no rounding mode is
			// needed.
			BigDecimal netWeight = quantity.multiply(new BigDecimal(weight));
			netWeight = netWeight.divide(new BigDecimal(1000));

			createInvoiceVo.setNetWeight(netWeight);
		}

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public String importExcel(MultipartHttpServletRequest request) {

		// Failures from file checks, Excel parsing or createInvoice are all logged and rethrown as
		// CommonException with the same prefix that execute uses.
		try {
			Map<String, MultipartFile> fileMap = request.getFileMap();
			// Boolean.valueOf gives true only for "true" in any letter case, so a missing or other
			// value means invoice numbers are not used to split groups.
			String flag = request.getParameter("flag");

			//校验文件正确性
			MultipartFile file = vaildFile(fileMap);

			//读取Excel数据并创建送货单
			List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
			List<CreateInvoiceVo> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, CreateInvoiceVo.class);
			// The created orders are not returned; the caller only gets the success text.
			createInvoice(list, Boolean.valueOf(flag));

			return "操作成功";
		} catch (Exception e) {
			logger.error("导入异常", e);
			throw new CommonException("导入异常：" + e.getMessage());
		}
	}

	private void putDivideLogMessage(CreateInvoiceVo source, CreateInvoiceVo target, String msg) {

		// Only valid inside execute, where the log list is created; the message names the
		// rejecting group member and its group number.
		List<String> list = divideLogThreadLocal.get();

		// The target's current delivery number is the group it was placed in, so the message shows
		// which group turned the row away.
		String temp = String.format("不满足[单号->%s,行项号->%s,集合号->%s]----[%s],下放一级",
				target.getOrderNo(), target.getOrderItemNo(), target.getCurrentDeliveryNum(), msg);

		list.add(temp);
	}

	/**
	 * 测试方法：预览拆分结果，不创建送货单
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public JSONObject test(MultipartHttpServletRequest request) {

		//0、初始参数
		isTestThreadLocal.set(true);
		// Preview only: validData is skipped, so no quantity command is sent; validWeight and
		// createDelivery are skipped too. Missing order data still fails in fillOrderInfo.
		return execute(s -> {
			List<CreateInvoiceVo> list;

			Map<String, MultipartFile> fileMap = request.getFileMap();

			//校验文件
			MultipartFile file = vaildFile(fileMap);

			//读取列
			List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
			// Parsed the same way as in importExcel, so the preview groups rows exactly as a real
			// import with the same flag would.
			Boolean flag = Boolean.valueOf(request.getParameter("flag"));

			try {
				// Parse errors get their own message here and are then wrapped again by execute.
				list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, CreateInvoiceVo.class);
			} catch (Exception e) {
				String msg = String.format("excel转换失败-[%s]", e.getMessage());
				throw new CommonException(msg);
			}

			//补充订单信息
			fillOrderInfo(list);

			//拆分
			List<BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean>> judgeList;
			// The two judge lists must stay identical to those in createInvoice, or the preview
			// will not match the real split.
			if (flag) {
				judgeList = Arrays.asList(invoiceNoJudge, storeJudge, poJudge, materialAndOriginJudge,
						sapCodeJudge, orderTypeJudge, loggrJudge, bstaeJudge, currencyJudge, priceAndMaterialJudge);
			} else {
				judgeList = Arrays.asList(storeJudge, poJudge, materialAndOriginJudge,
						sapCodeJudge, orderTypeJudge, loggrJudge, bstaeJudge, currencyJudge, priceAndMaterialJudge);
			}

			//轮询插入
			String collectionKey = UUIDGenerator.generateUUID();
			InvoiceDivideVo invoiceDivideVo = divide(collectionKey, list, judgeList);
			// Returns only the JSON detail: group number to row summaries under "delivery", and
			// the placement trace under "logger".
			return invoiceDivideVo.getDetail();
		});
	}

	/**
	 * 拆分核心方法
	 */
	private InvoiceDivideVo divide(String collectionKey, List<CreateInvoiceVo> list, List<BiFunction<CreateInvoiceVo, List<CreateInvoiceVo>, Boolean>> judgeList) {

		// Keys are "1", "2", … made from count, and a key only appears after all lower keys exist,
		// so an absent key means every earlier group has rejected the row.
		Map<String, List<CreateInvoiceVo>> finalMap = new HashMap<>();

		// The judge list is handed to ChainJudgeUtil, whose boolean result alone decides whether a
		// row joins an existing group.
		ChainJudgeUtil<CreateInvoiceVo> judgeUtil = new ChainJudgeUtil<>();

		//遍历列表
		for (CreateInvoiceVo source : list) {
			// First-fit placement, for example with invoices X, Y, X in that order and the invoice
			// judge on: row 1 opens group 1, row 2 is rejected by group 1 and opens group 2, and
			// row 3 joins group 1. Row order in the sheet therefore changes the grouping.
			int count = 1;
			String start = String.format("-------------------------------【订单号->%s,订单行号->%s】划分开始-------------------------------------",
					source.getOrderNo(), source.getOrderItemNo());
			divideLogThreadLocal.get().add(start);

			//进入循环判定
			while (true) {
				// The loop always ends, because count eventually reaches a key with no group,
				// where the row is placed unconditionally.
				String key = String.valueOf(count);
				// Set before judging so log messages can show it; after the loop it holds the
				// group the row finally joined.
				source.setCurrentDeliveryNum(key);
				List<CreateInvoiceVo> invoiceVoList = finalMap.get(key);
				//集合什么都没有，直接放入
				if (invoiceVoList == null) {
					String msg = String.format("集合%s为空，直接放入", count);
					divideLogThreadLocal.get().add(msg);

					// A new group is created holding only this row, with no judge run.
					List<CreateInvoiceVo> tempList = new ArrayList<>();
					tempList.add(source);
					finalMap.put(key, tempList);

					break;
				} else {

					// Unboxing the result means a null from the judge chain would throw.
					Boolean flag = judgeUtil.execute(judgeList, source, invoiceVoList);

					if (flag) {
						String msg = String.format("通过测试，放入集合%s", count);
						divideLogThreadLocal.get().add(msg);
						invoiceVoList.add(source);
						break;
					}

				}
				//只有不符合规则的 才会进行向下寻找的动作
				count++;

			}
		}

		//改造最终拆分结果为json对象
		JSONObject jsonObject = new JSONObject();
		// Each row becomes a readable summary of every field the judges compare, so the preview
		// shows why rows were split.
		JSONObject delivery = new JSONObject();
		for (Entry<String, List<CreateInvoiceVo>> entry : finalMap.entrySet()) {
			List<CreateInvoiceVo> value = entry.getValue();
			JSONArray jsonArray = new JSONArray();
			value.forEach(item -> {
				String msg = String.format("订单->[%s], 订单行->[%s], 产地->[%s], 订单类型->[%s], SAP编码->[%s], 发票->[%s], 入仓号->[%s], 仓管组->[%s], 内向交货单->[%s], 物料编码->[%s], 币别->[%s], 价格->[%s]"
						, item.getOrderNo(), item.getOrderItemNo(), item.getOrigin(), item.getOrderType(), item.getSapSupCompanyCode(), item.getInvoiceNo(), item.getStoreNo(),
						item.getLoggr(), item.getBstae(), item.getMaterialCode(), item.getCurrency(), item.getPrice());
				jsonArray.add(msg);
			});
			String key = entry.getKey();
			delivery.put(key, jsonArray);
		}
		jsonObject.put("delivery", delivery);
		// The same trace list is both returned and logged with the collection key, so the log
		// shows each placement decision.
		jsonObject.put("logger", divideLogThreadLocal.get());
		logger.info("[划分结果][{}]=>{}", collectionKey, jsonObject.toJSONString());

		InvoiceDivideVo invoiceDivideVo = new InvoiceDivideVo();
		invoiceDivideVo.setDetail(jsonObject);
		invoiceDivideVo.setFinalMap(finalMap);
		return invoiceDivideVo;
	}

	@Override
	public void getImportExcelTemplate(HttpServletResponse response) {
		List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
		OutputStream outputStream = null;
		WritableWorkbook writableWorkbook = null;
		try {
			// reset clears any buffered output and headers before the attachment headers are
			// written.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/vnd.ms-excel");
			outputStream = response.getOutputStream();
			// The same header list used for import is exported with no data rows, so the template
			// columns always match what the import reads.
			writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList<>(), "导入模板", null, 0);
			writableWorkbook.write();
			outputStream.flush();
			writableWorkbook.close();
			outputStream.close();
		} catch (Exception e) {
			// Errors are only printed, so the caller receives no exception and may get an empty or
			// partial response.
			e.printStackTrace();
		}


	}

	/**
	 * 校验文件
	 */
	private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
		// Exactly one uploaded file is accepted.
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		if (fileMap.size() > 1) {
			throw new CommonException("只接受单个文件导入");
		}

		Set<String> fileKeySet = fileMap.keySet();
		Iterator<String> keyIterator = fileKeySet.iterator();
		MultipartFile file = null;
		// With one entry, the loop just pulls out that single file, whatever form key it was sent
		// under.
		while (keyIterator.hasNext()) {
			file = fileMap.get(keyIterator.next());
		}

		// The check is case-sensitive and literal: "a.xlsx" and "A.XLS" are both rejected.
		if (!file.getOriginalFilename().endsWith(".xls")) {
			throw new CommonException("导入文件的格式不正确，目前只支持xls");
		}
		return file;
	}

	/**
	 * 按共用毛重标识或发票号分组校验重量
	 */
	private void validWeight(List<CreateInvoiceVo> createInvoiceVoList) {
		// An empty list means nothing to check; createInvoice has already rejected it through
		// validData.
		if (CollectionUtils.isEmpty(createInvoiceVoList)) {
			return;
		}
		//有共用毛重标识的按标识分组
		Map<String, List<CreateInvoiceVo>> hasInvoiceMap = createInvoiceVoList.stream().filter(item -> item.getGrossWeightFlag() != null).collect(Collectors.groupingBy(item -> item.getGrossWeightFlag()));

		// Rows sharing a flag are checked together even when their invoice numbers differ, because
		// their gross weight is shared.
		validWeight(hasInvoiceMap);

		//无共用毛重标识的按发票号分组
		Map<String, List<CreateInvoiceVo>> hasNoInvoiceMap = createInvoiceVoList.stream().filter(item -> item.getGrossWeightFlag() == null).collect(Collectors.groupingBy(item -> {
			return item.getInvoiceNo();
		}));
		// Rows without a flag are summed per invoice number.
		validWeight(hasNoInvoiceMap);

	}

	/**
	 * 校验重量
	 */
	private void validWeight(Map<String, List<CreateInvoiceVo>> invoiceMap) {

		// For each group, total net weight must be strictly below total gross weight; for example,
		// gross "10" plus "0" against net 4 plus 6 fails, because 10 is not below 10.
		for (Entry<String, List<CreateInvoiceVo>> invoiceMapEntry : invoiceMap.entrySet()) {
			String invoiceKey = invoiceMapEntry.getKey();
			List<CreateInvoiceVo> invoiceVoList = invoiceMapEntry.getValue();

			// A fresh UUID per group is prefixed to the flag, as in "<uuid>//F1", so the same flag
			// text in a later import never matches this one in stored records.
			String uuid = UUIDGenerator.generateUUID();
			BigDecimal totalGrossWeight = invoiceVoList.stream().map(item -> {

				// The flag is rewritten inside the gross-weight stream, which runs once per group;
				// the map key still holds the original flag text.
				if (!StringUtils.isEmpty(item.getGrossWeightFlag())) {
					String grossWeightFlag = uuid + "//" + item.getGrossWeightFlag();
					item.setGrossWeightFlag(grossWeightFlag);
				}

				// Missing gross weight counts as zero; validData has already set empty values to
				// "0".
				if (item.getGrossWeight() == null) {
					return BigDecimal.ZERO;
				}
				return new BigDecimal(item.getGrossWeight());
			}).reduce(BigDecimal.ZERO, BigDecimal::add);

			// Net weight must be set by fillOrderInfo before this runs.
			BigDecimal totalNetWeight = invoiceVoList.stream().map(item -> {
				return item.getNetWeight();
			}).reduce(BigDecimal.ZERO, BigDecimal::add);

			// Equal totals also fail, since the check is >= 0.
			if (totalNetWeight.compareTo(totalGrossWeight) >= 0) {
				String msg = String.format("汇总标识->%s,[净重->%s]不能大于[毛重->%s]", invoiceKey, totalNetWeight, totalGrossWeight);
				logger.error("{},数据->{}", msg, JSONArray.toJSONString(invoiceVoList));
				throw new CommonException(msg);
			}

		}

	}


	/**
	 * 校验数据
	 */
	private void validData(List<CreateInvoiceVo> createInvoiceVoList) {
		// Checks every row before any lookup, so a missing field is reported before database work
		// starts.
		if (CollectionUtils.isEmpty(createInvoiceVoList)) {
			throw new CommonException("创建数据不能为空");
		}

		for (CreateInvoiceVo createInvoiceVo : createInvoiceVoList) {

			if (StringUtils.isEmpty(createInvoiceVo.getInvoiceNo())) {
				throw new CommonException("发票号不能为空");
			}
			if (StringUtils.isEmpty(createInvoiceVo.getOrderNo())) {
				throw new CommonException("PO号不能为空");
			}
			if (StringUtils.isEmpty(createInvoiceVo.getOrderItemNo())) {
				throw new CommonException("PO行号不能为空");
			}
			if (StringUtils.isEmpty(createInvoiceVo.getMaterialCode())) {
				throw new CommonException("物料号不能为空");
			}
			if (createInvoiceVo.getInvoiceItemQuantity() == null) {
				throw new CommonException("上料数量不能为空");
			}
			// Quantity must be strictly positive; 0 and negative values are rejected.
			if (BigDecimal.ZERO.compareTo(createInvoiceVo.getInvoiceItemQuantity()) >= 0) {
				throw new CommonException("上料数量不能小于等于0");
			}
			if (StringUtils.isEmpty(createInvoiceVo.getOrigin())) {
				throw new CommonException("原产地不能为空");
			}
			// A row with no gross weight gets "0" and must carry a shared-weight flag, because its
			// weight is counted in the flag's group in validWeight.
			if (StringUtils.isEmpty(createInvoiceVo.getGrossWeight())) {
				createInvoiceVo.setGrossWeight("0");
				if(StringUtils.isEmpty(createInvoiceVo.getGrossWeightFlag())){
					String msg = String.format("订单号->%s，订单行项号->%s,发票号->%s，无毛重且无不同发票号共用毛重标识", createInvoiceVo.getOrderNo(), createInvoiceVo.getOrderItemNo(), createInvoiceVo.getInvoiceNo());
					throw new CommonException(msg);
				}
			}
			// Empty package count becomes "0", so createDelivery and createInvoiceList always find
			// a value.
			if (StringUtils.isEmpty(createInvoiceVo.getTotalPackages())) {
				createInvoiceVo.setTotalPackages("0");
			}
		}

		// Groups use the order line number padded to 5 digits, as lookups do. Quantities of one
		// order line are summed across all its rows, however the line number was typed.
		Map<String, List<CreateInvoiceVo>> orderNoAndItemNoMap = createInvoiceVoList.stream().collect(Collectors.groupingBy(item -> {
			StringBuffer stringBuffer = new StringBuffer();

			stringBuffer.append(item.getOrderNo()).append("-").append(StringUtils.leftPad(item.getOrderItemNo(), 5, "0"));

			return stringBuffer.toString();
		}));

		// Each group is checked against its order line once, using the first row's values for the
		// lookup and the material check.
		for (Entry<String, List<CreateInvoiceVo>> orderNoAndItemNoMapEntry : orderNoAndItemNoMap.entrySet()) {
			List<CreateInvoiceVo> orderNoAndItemNoList = orderNoAndItemNoMapEntry.getValue();
			if (!CollectionUtils.isEmpty(orderNoAndItemNoList)) {
				CreateInvoiceVo oneItem = orderNoAndItemNoList.get(0);
				String orderNo = oneItem.getOrderNo();
				String orderItemNo = oneItem.getOrderItemNo();
				orderItemNo = StringUtils.leftPad(orderItemNo, 5, "0");
				// This also fills the order-line cache that fillOrderInfo reads next.
				SupplierOrderItem supplierOrderItem = getSupplierOrderItem(orderNo, orderItemNo);

				//校验物料号一致
				String oneItemMaterialCode = oneItem.getMaterialCode();
				String supOrderItemMaterialCode = supplierOrderItem.getMaterialCode();
				// The sheet's material code must equal the order line's exactly; the comparison is
				// case-sensitive.
				if (!oneItemMaterialCode.equals(supOrderItemMaterialCode)) {
					String msg = String.format("订单号->%s,订单行项号->%s,导入物料号->%s,订单物料号->%s 不匹配", orderNo, orderItemNo, oneItemMaterialCode, supOrderItemMaterialCode);
					throw new CommonException(msg);
				}

				// A negative deliverable quantity on the order line stops the import.
				BigDecimal deliveryAmount = supplierOrderItem.getDeliveryAmount();
				if (BigDecimal.ZERO.compareTo(deliveryAmount) > 0) {
					String msg = String.format("订单号->%s,订单行项号->%s,订单可发货数量->%s,小于0,请纠正后再导入", orderNo, orderItemNo, deliveryAmount);
					throw new CommonException(msg);
				}

				// Rows of one line are summed before comparing, for example deliverable 100 with
				// rows 60 and 50 gives 110 > 100 and fails; 100 exactly passes.
				BigDecimal deliveryQuantitySum = BigDecimal.ZERO;
				for (CreateInvoiceVo createInvoiceVo : orderNoAndItemNoList) {
					deliveryQuantitySum = deliveryQuantitySum.add(createInvoiceVo.getInvoiceItemQuantity());
				}
				if (deliveryQuantitySum.compareTo(deliveryAmount) > 0) {
					String msg = String.format("订单号->%s,订单行项号->%s,合计导入数量->%s,订单可发货数量数量->%s,合计导入数量超出订单可发货数量数量",
							orderNo, orderItemNo, deliveryQuantitySum, deliveryAmount);
					throw new CommonException(msg);
				}
				PurchaseOrder purchaseOrder = getPurchaseOrder(orderNo);
				// An unconfirmed order that already has a changed version sent cannot be delivered
				// against.
				if (purchaseOrder != null && purchaseOrder.getOrderStatus().equals(PurchaseOrderStatusEnum.UNCONFIRM.getValue())
						&& purchaseOrder.getOrderSendStatus().equals(PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue())) {
					logger.info("自动创建送货单执行-数据异常,采购订单[{}],已发布变更后的新订单，旧订单不可创建送货单，请回签后再操作，谢谢", orderNo);
					throw new CommonException("采购订单[" + orderNo + "],已发布新订单，旧订单不可创建送货单,请回签后再操作,谢谢");
				}
				logger.info("根据送货单关联的订单，修改订单的可发货数量,当前采购订单[{}]", supplierOrderItem.getOrderNo());
				// Sent once per order line with the summed quantity and action "DO_ADD", during
				// validation and before any delivery order is created.
				orderComandInvoker.invoke(new ModifyOrderItemForDeliveryCmd(supplierOrderItem.getId(), "DO_ADD", deliveryQuantitySum));
			}
		}

	}

	/**
	 * 查询供应商订单行项
	 */
	private SupplierOrderItem getSupplierOrderItem(String orderNo, String orderItemNo) {
		// Reads the ThreadLocal map directly, so this must run inside execute.
		Map<String, SupplierOrderItem> cacheMap = supplierOrderItemCacheMapThreadLocal.get();
		String key = orderNo + "-" + orderItemNo;

		SupplierOrderItem supplierOrderItem = cacheMap.get(key);
		if (supplierOrderItem == null) {
			SupplierOrderItemExample example = new SupplierOrderItemExample();
			// Only enabled lines of the current project and the FOR_HK inter type match.
			example.createCriteria()
					.andOrderNoEqualTo(orderNo)
					.andOrderItemNoEqualTo(orderItemNo)
					.andIsEnableEqualTo(1)
					.andProjectIdEqualTo(ProjectUtils.getProjectId())
					.andInterTypeEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue());

			List<SupplierOrderItem> supplierOrderItemList;
			// Preview mode uses the generic selectByExample; real imports use
			// selectSupplierOrderItem, so the two modes may not return the same rows.
			if (isTestThreadLocal.get()) {
				supplierOrderItemList = supplierOrderItemMapper.selectByExample(example);
			} else {
				supplierOrderItemList = supplierOrderItemMapper.selectSupplierOrderItem(example);
			}


			// Zero or several matching lines both stop the import, naming the order and line.
			if (CollectionUtils.isEmpty(supplierOrderItemList)) {
				String msg = String.format("根据采购订单号->%s,采购订单行项号->%s,无法找到供应商订单行项数据", orderNo, orderItemNo);
				throw new CommonException(msg);
			}
			if (supplierOrderItemList.size() > 1) {
				String msg = String.format("根据采购订单号->%s,采购订单行项号->%s,获取到多条供应商订单行项数据", orderNo, orderItemNo);
				throw new CommonException(msg);
			}
			supplierOrderItem = supplierOrderItemList.get(0);

			//根据订单号获取订单类型
			PurchaseOrder purchaseOrder = getPurchaseOrder(orderNo);
			// The voucher type and the bstae/loggr values are set on the cached object, so every
			// later use of this line sees them.
			supplierOrderItem.setOrderType(purchaseOrder.getVoucherType());

			//填充内向交货单和仓管组的信息
			deliveryOrderService.setSupplierOrderItemBstaeAndLoggr(Arrays.asList(supplierOrderItem));
			// Only fully enriched lines are cached; a failed lookup is not cached and throws.
			cacheMap.put(key, supplierOrderItem);
			supplierOrderItemCacheMapThreadLocal.set(cacheMap);
		}

		return supplierOrderItem;
	}

	/**
	 * 查询采购订单
	 */
	private PurchaseOrder getPurchaseOrder(String orderNo) {

		// Same caching pattern as order lines, keyed by order number alone.
		Map<String, PurchaseOrder> cacheMap = purchaseOrderCacheMapThreadLocal.get();

		String key = orderNo;
		PurchaseOrder purchaseOrder = cacheMap.get(key);

		if (purchaseOrder == null) {
			PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();

			PurchaseOrderExample.Criteria criteria = purchaseOrderExample.createCriteria();
			// The query filters only on order number and the enabled flag.
			criteria.andOrderNoEqualTo(orderNo).andIsEnableEqualTo(1);

			List<PurchaseOrder> purchaseOrderList = purchaseOrderService.queryAllObjByExample(purchaseOrderExample);
			// Zero or several matches stop the import, so a cached order is always the single
			// enabled one.
			if (CollectionUtils.isEmpty(purchaseOrderList)) {
				String msg = String.format("根据采购订单号->%s,无法找到购方订单数据", orderNo);
				throw new CommonException(msg);
			}
			if (purchaseOrderList.size() > 1) {
				String msg = String.format("根据采购订单号->%s,获取到多条购方订单数据", orderNo);
				throw new CommonException(msg);
			}

			purchaseOrder = purchaseOrderList.get(0);
			// Cached so that validData and getSupplierOrderItem load each order once per call.
			cacheMap.put(key, purchaseOrder);
			purchaseOrderCacheMapThreadLocal.set(cacheMap);
		}

		return purchaseOrder;
	}

	/**
	 * 创建单个送货单
	 */
	private DeliveryOrder createDelivery(List<CreateInvoiceVo> finalInvoiceList) {
		// An empty group cannot occur from divide; this guards other callers.
		if (CollectionUtils.isEmpty(finalInvoiceList)) {
			throw new CommonException("创建送货单失败,输入数据为空");
		}
		StringJoiner stringJoiner = new StringJoiner(",");

		//取第一条数据作为送货单头信息
		CreateInvoiceVo invoiceVo = finalInvoiceList.get(0);
		// The store number is the same for all rows because of storeJudge; the invoice number is
		// shared only when invoiceNoJudge was active.
		String storeNo = invoiceVo.getStoreNo();
		String invoiceNo = invoiceVo.getInvoiceNo();

		//商品行
		List<DeliveryOrderItem> deliveryOrderItems = new ArrayList<>();
		for (CreateInvoiceVo createInvoiceVo : finalInvoiceList) {

			// The order id comes from the order line copied onto the row by fillOrderInfo.
			SupplierOrder supplierOrder = supplierOrderService.queryObjById(createInvoiceVo.getOrderId());
			DeliveryOrderItem deliveryOrderItem = deliveryOrderService.convertDeliveryOrderItem(createInvoiceVo, supplierOrder);

			deliveryOrderItem.setDeliveryQuantity(createInvoiceVo.getInvoiceItemQuantity());
			// Quantity, weights, packages, origin and brand come from the sheet row; null weights
			// become zero.
			if (StringUtils.isEmpty(createInvoiceVo.getGrossWeight())) {
				deliveryOrderItem.setTotalGrossWeight(BigDecimal.ZERO);
			} else {
				deliveryOrderItem.setTotalGrossWeight(new BigDecimal(createInvoiceVo.getGrossWeight()));
			}

			if (createInvoiceVo.getWeight() == null) {
				deliveryOrderItem.setSingleWeight(BigDecimal.ZERO);
			} else {
				deliveryOrderItem.setSingleWeight(createInvoiceVo.getWeight());
			}
			if (createInvoiceVo.getNetWeight() == null) {
				deliveryOrderItem.setTotalNetWeight(BigDecimal.ZERO);
			} else {
				deliveryOrderItem.setTotalNetWeight(createInvoiceVo.getNetWeight());
			}

			deliveryOrderItem.setPackQuantity(createInvoiceVo.getTotalPackages());
			deliveryOrderItem.setSourceArea(createInvoiceVo.getOrigin());
			deliveryOrderItem.setBrand(createInvoiceVo.getInvoiceItemBrand());
			deliveryOrderItem.setRemark(createInvoiceVo.getInvoiceNo());
			deliveryOrderItem.setInvoiceNo(createInvoiceVo.getInvoiceNo());
			//设置物料名称和编号
			String sapCode = deliveryOrderItem.getCompanyCode();
			String materialCode = deliveryOrderItem.getMaterialNo();
			// Uses the SAP code and material from the converted item, not the sheet, and falls
			// back to blank values when no mapping exists.
			SupplierMaterial supplierMaterial = getSupplierMaterial(sapCode, materialCode);
			deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
			deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());

			//设置不同发票号共用毛重标识
			deliveryOrderItem.setGrossWeightFlag(createInvoiceVo.getGrossWeightFlag());

			// Carries the UUID-prefixed shared-weight flag set in validWeight.
			deliveryOrderItems.add(deliveryOrderItem);
		}

		//生成编号
		String deliveryOrderNo = generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
		// A blank generated number stops the whole import.
		if (StringUtils.isBlank(deliveryOrderNo)) {
			throw new CommonException("生成送货单号错误");
		}
		// Items are renumbered only after sorting, so item numbers follow DeliverOrderComparator
		// order rather than sheet order.
		DeliveryOrder deliveryOrder = deliveryOrderService.initDeliveryOrder(deliveryOrderNo, deliveryOrderItems, null);

		deliveryOrder.setType(DeliveryTypeEnum.INVOICE.getValue());

		//行项排序并重新编号
		Collections.sort(deliveryOrder.getItems(), new DeliverOrderComparator());
		// Numbers run 1, 2, 3… and each item is initialised against the order after its number is
		// set.
		int deliveryOrderItemNo = 1;
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			deliveryOrderItem.setDeliveryOrderItemNo(String.valueOf(deliveryOrderItemNo++));
			deliveryOrderService.initDeliveryOrderItem(deliveryOrder, deliveryOrderItem);
		}

		//校验是否含76开头的订单，同时校验有无重复数据
		boolean has76 = false;
		// A repeated order number and line pair stops the import; poJudge normally prevents this
		// when grouping.
		Map<String, String> orderMap = new HashMap<>();
		for (DeliveryOrderItem currentItem : deliveryOrder.getItems()) {

			String purOrderNo = currentItem.getPurOrderNo();
			// If any item's order number starts with "76", the channel tag is 2; otherwise it is
			// 1.
			if (purOrderNo.startsWith("76")) {
				has76 = true;
			}

			String purOrderItemNo = currentItem.getPurOrderItemNo();
			String repeatKey = purOrderNo + "_" + purOrderItemNo;
			String value = orderMap.get(repeatKey);
			if (value == null) {
				orderMap.put(repeatKey, repeatKey);
			} else {
				String msg = String.format("[创建送货单]订单号->%s,订单行项号->%s存在重复，请删除后操作", purOrderNo, purOrderItemNo);
				throw new CommonException(msg);
			}
		}

		// The header invoice number is the first row's; each item keeps its own invoice number in
		// invoiceNo and remark.
		deliveryOrder.setImportInvoiceNo(invoiceNo);
		deliveryOrder.setInvoiceNo(invoiceNo);
		deliveryOrder.setStoreNo(storeNo);
		deliveryOrder.setExpectDeliveryTime(new Date());
		deliveryOrder.setExpectArriveTime(new Date());

		if (has76) {
			deliveryOrder.setChannelTag(2L);
		} else {
			deliveryOrder.setChannelTag(1L);
		}

		// Items are saved only after the order, because each needs the order id assigned during
		// addObj.
		deliveryOrderService.addObj(deliveryOrder);
		logger.info("创建送货单[{}]", deliveryOrder.getDeliveryOrderNo());
		stringJoiner.add(deliveryOrder.getDeliveryOrderNo());

		//保存送货单行项
		for (DeliveryOrderItem deliveryOrderItem : deliveryOrder.getItems()) {
			// Each item gets the id of its saved order before being inserted.
			deliveryOrderItem.setDeliveryOrderId(deliveryOrder.getId());
			logger.info("创建送货单行项[{}],采购订单[{}],行项[{}],物料号[{}]",
					deliveryOrder, deliveryOrderItem.getPurOrderNo(),
					deliveryOrderItem.getPurOrderItemNo(), deliveryOrderItem.getMaterialNo());
			deliveryOrderItemService.addObj(deliveryOrderItem);
		}

		return deliveryOrder;
	}

	/**
	 * 获取物料主数据信息
	 */
	private Material getMaterialByCode(String materialCode) {

		// An empty code fails before any query.
		if (StringUtils.isEmpty(materialCode)) {
			throw new CommonException("物料编码为空，无法获取物料主数据信息");
		}

		// Reads the per-thread map, so this needs execute to be running.
		Map<String, Material> cacheMap = materialCacheMapThreadLocal.get();
		Material material = cacheMap.get(materialCode);
		if (material == null) {
			MaterialExample materialExample = new MaterialExample();

			materialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(1);

			// Only enabled materials with this exact code match.
			List<Material> materialList = materialMapper.selectByExample(materialExample);
			if (CollectionUtils.isEmpty(materialList)) {
				String msg = String.format("根据料号->%s,未获取到物料主数据信息", materialCode);
				throw new CommonException(msg);
			}
			// Several enabled materials with one code stop the import.
			if (materialList.size() > 1) {
				String msg = String.format("根据料号->%s,获取到多行物料主数据信息", materialCode);
				throw new CommonException(msg);
			}
			material = materialList.get(0);
		}

		return material;
	}

	/**
	 * 获取供应商物料信息
	 */
	private SupplierMaterial getSupplierMaterial(String sapCode, String materialCode) {
		// Both codes must be present; they come from the converted delivery item.
		if (StringUtils.isEmpty(sapCode)) {
			throw new CommonException("SAP编码为空，无法获取物料信息对照表");
		}

		if (StringUtils.isEmpty(materialCode)) {
			throw new CommonException("物料编码为空，无法获取物料信息对照表");
		}

		// The key joins SAP code and material with "_".
		String key = sapCode + "_" + materialCode;
		Map<String, SupplierMaterial> supplierMaterialMap = supplierMaterialCacheMapThreadLocal.get();
		SupplierMaterial supplierMaterial = supplierMaterialMap.get(key);

		SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();

		// The query runs only when the pair is not already in the per-thread map.
		if (supplierMaterial == null) {
			supplierMaterialExample.createCriteria().andCompanySapCodeEqualTo(sapCode).andMaterialCodeEqualTo(materialCode);

			List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
			// No mapping is not an error: a blank placeholder is returned and cached, so the pair
			// is not queried again.
			if (CollectionUtils.isEmpty(supplierMaterialList)) {
				supplierMaterial = new SupplierMaterial();
				supplierMaterial.setSupplierMaterial("");
				supplierMaterial.setSupplierMaterialDesc("");
			} else {
				// When several mappings exist, the first one returned is used.
				supplierMaterial = supplierMaterialList.get(0);
			}
			supplierMaterialMap.put(key, supplierMaterial);
		}

		return supplierMaterial;
	}

	/**
	 * 固化上料清单
	 */
	private void createInvoiceList(String collectionKey, DeliveryOrder deliveryOrder) {
		// Requires an order already saved by createDelivery, with items numbered.
		if (deliveryOrder == null) {
			throw new CommonException("固化上料清单失败,送货单号为空");
		}

		List<DeliveryOrderItem> itemList = deliveryOrder.getItems();
		if (CollectionUtils.isEmpty(itemList)) {
			throw new CommonException("固化上料清单失败,送货单行项为空");
		}

		Date now = new Date();
		// One invoice-list record is written per delivery item, each with the shared collection
		// key and creation time.
		for (DeliveryOrderItem deliveryOrderItem : itemList) {

			TAdayoInvoiceList invoiceList = new TAdayoInvoiceList();
			invoiceList.setInvoiceNo(deliveryOrderItem.getInvoiceNo());
			invoiceList.setDeliveryNo(deliveryOrder.getDeliveryOrderNo());
			invoiceList.setDeliveryOrderItemNo(deliveryOrderItem.getDeliveryOrderItemNo());
			invoiceList.setBrand(deliveryOrderItem.getBrand());
			invoiceList.setOrigin(deliveryOrderItem.getSourceArea());
			// The package count is stored both as a number and as the original text; empty means
			// 0.
			if (StringUtils.isEmpty(deliveryOrderItem.getPackQuantity())) {
				invoiceList.setTotalPackages(BigDecimal.ZERO);
				invoiceList.setShowSum("0");
			} else {
				invoiceList.setTotalPackages(new BigDecimal(deliveryOrderItem.getPackQuantity()));
				invoiceList.setShowSum(deliveryOrderItem.getPackQuantity());
			}

			BigDecimal quantity = deliveryOrderItem.getDeliveryQuantity();
			invoiceList.setTotalQuantity(quantity);

			invoiceList.setGrossWeight(deliveryOrderItem.getTotalGrossWeight());
			invoiceList.setChineseName(deliveryOrderItem.getChineseName());
			invoiceList.setCompanySapCode(deliveryOrderItem.getCompanyCode());

			invoiceList.setCurrency(deliveryOrderItem.getCurrency());

			invoiceList.setHkArrival("香港到货");

			String materialNo = deliveryOrderItem.getMaterialNo();
			invoiceList.setMaterialNo(materialNo);

			// createDelivery always sets the unit weight, using zero when missing, so this is
			// never null for orders built there.
			invoiceList.setWeight(deliveryOrderItem.getSingleWeight().toString());

			invoiceList.setNetWeight(deliveryOrderItem.getTotalNetWeight());

			invoiceList.setOrderUnit(deliveryOrderItem.getOrderUnit());
			invoiceList.setPurOrderNo(deliveryOrderItem.getPurOrderNo());
			invoiceList.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());

			// The price text is left unset when the item has no price.
			if (deliveryOrderItem.getPrice() != null) {
				invoiceList.setPurOrderPrice(deliveryOrderItem.getPrice().toString());
			}

			invoiceList.setStoreNo(deliveryOrder.getStoreNo());
			invoiceList.setSupplierMaterialCode(deliveryOrderItem.getSupplierMaterialNumber());
			invoiceList.setSupplier(deliveryOrderItem.getCompanyName());
			invoiceList.setHkArrivalDate(new Date());
			invoiceList.setCreateDate(now);
			// The key is the same for every record from one import call, across all delivery
			// orders it created.
			invoiceList.setCollectionKey(collectionKey);

			invoiceList.setGrossWeightFlag(deliveryOrderItem.getGrossWeightFlag());
			invoiceListMapper.insertSelective(invoiceList);
		}
	}

	/**
	 * 构建Excel表头
	 */
	private List<TitleAndModelKey> createExcelHeaderColumn() {
		// Pairs each header title with the CreateInvoiceVo property it fills; the list order gives
		// the template column order, and import, preview and template download all use this list.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PO号", "orderNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PO行号", "orderItemNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商品牌", "invoiceItemBrand"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("上料数量", "invoiceItemQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原产地", "origin"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总毛重（KG）", "grossWeight"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("件数", "totalPackages"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发票号", "invoiceNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("入仓号", "storeNo"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("不同发票号共用毛重标识", "grossWeightFlag"));
		return titleAndModelKeys;
	}
}
