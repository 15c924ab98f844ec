/*
 * Imports posted material vouchers and applies their quantities to purchase orders, supplier
 * orders and delivery orders, alongside plain cached CRUD on voucher headers. importVoucher first
 * groups voucher items by purchase order number. For each order it updates the matching purchase
 * and supplier order lines (received, on-way, deliverable and return quantities, finish flag),
 * publishes a receive or return event per line, marks linked delivery orders received, and then
 * recomputes the order header delivery status. Only after that are the voucher headers, items and
 * delivery links saved, with each header inserted or updated by voucher number. Write methods
 * clear the whole voucher cache so that cached queries are rebuilt.
 */
package com.selbelor.huayang.voucher.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderDeliveryStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.purchase.entity.ReceiveOrderEventVO;
import com.selbelor.huayang.purchase.event.OrderBackEvent;
import com.selbelor.huayang.purchase.event.OrderReceiveEvent;
import com.selbelor.huayang.voucher.dao.VoucherMapper;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherExample;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;
import com.selbelor.huayang.voucher.service.VoucherItemService;
import com.selbelor.huayang.voucher.service.VoucherService;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name voucherService2, which is the name to use when this
 * implementation is injected by name.
 */
@Service("voucherService2")
public class VoucherServiceImpl implements VoucherService {

	private static Logger logger = LoggerFactory.getLogger(VoucherServiceImpl.class);

	@Resource
	protected OrderComandInvoker orderComandInvoker;

	@Resource
	protected SupplierOrderService supplierOrderService;

	@Resource
	protected SupplierOrderItemService supplierOrderItemService;

	/**
	 * Serves purchase order headers; both the lookup by order number and the header status writes
	 * go through it.
	 */
	@Resource
	protected PurchaseOrderService purchaseOrderHeaderService;

	@Resource
	protected PurchaseOrderItemService purchaseOrderItemService;

	@Resource
	protected DeliveryOrderService deliveryOrderService;

	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;

	@Resource
	protected VoucherDeliveryService voucherDeliveryService;

	@Resource
	protected VoucherItemService voucherItemService;

	/**
	 * Mapper for voucher header rows only; items and delivery links are written through their own
	 * services instead.
	 */
	@Resource
	protected VoucherMapper voucherMapper;

	@Override
	@CacheEvict(value = { "voucher" }, allEntries = true)
	public void addObj(Voucher t) {
		voucherMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = { "voucher" }, allEntries = true)
	public void deleteObjById(String id) {
		voucherMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = { "voucher" }, allEntries = true)
	public void modifyObj(Voucher t) {
		// A blank id is rejected before the update, because the update is keyed by primary key and
		// would have no row to target.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		voucherMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Results are cached in voucher under a key from the redisKeyGenerator bean; every write in
	 * this class evicts all entries of that cache, so a cached result lives only until the next
	 * write.
	 */
	@Override
	@Cacheable(value = { "voucher" }, keyGenerator = "redisKeyGenerator")
	public Voucher queryObjById(String id) {
		return voucherMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = { "voucher" }, keyGenerator = "redisKeyGenerator")
	public List<Voucher> queryAllObjByExample(VoucherExample example) {
		return voucherMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = { "voucher" }, keyGenerator = "redisKeyGenerator")
	public PageView<Voucher> queryObjByPage(VoucherExample example) {
		// The page view comes from the example itself; the query result is stored on it and the
		// same object is returned.
		PageView<Voucher> pageView = example.getPageView();
		pageView.setQueryResult(voucherMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Runs in one transaction and clears both the voucher and voucherItem caches, so a runtime
	 * exception in either step rolls back the order, delivery and voucher changes together.
	 */
	@Override
	@CacheEvict(value = { "voucher", "voucherItem" }, allEntries = true)
	@Transactional
	public void importVoucher(List<Voucher> list) {

		// A null or empty list returns before any order or voucher work.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		logger.info("根据凭证，更新采购订单的收货数量，可发货数量，是否完成");
		/* 根据凭证，更新采购订单的收货数量，可发货数量，是否完成 */
		handleForVoucher(list);

		// Order matters: handleForVoucher copies company id, name and SAP supplier code onto each
		// item from its purchase order line, and those values reach the database only because the
		// items are written afterward here.
		importIntoDb(list);

	}

	/**
	 * Saves each voucher, then its items, then each item's delivery links. The header is matched
	 * by voucher number, so a repeated posting updates instead of duplicating: a new number is
	 * inserted, while an existing one takes over the stored id and a fresh last update time and is
	 * updated selectively. Items and delivery links are inserted through their own services.
	 */
	private void importIntoDb(List<Voucher> list) {
		for (Voucher voucher : list) {
			/* 查询该凭证是否为重过账的 */
			VoucherExample voucherExample = new VoucherExample();
			voucherExample.createCriteria().andVoicherNoEqualTo(voucher.getVoicherNo());
			List<Voucher> voucherList = voucherMapper.selectByExample(voucherExample);

			if (CollectionUtils.isEmpty(voucherList)) {
				/* 保存凭证表头 */
				voucherMapper.insertSelective(voucher);
			} else {
				// If several rows share the voucher number, only the first match's id is used.
				voucher.setId(voucherList.get(0).getId());
				voucher.setLastUpdateTime(new Date());
				/* 更新凭证表头 */
				voucherMapper.updateByPrimaryKeySelective(voucher);
			}

			/* 保存凭证信息中的行 */
			List<VoucherItem> voucherItems = voucher.getItems();
			// The emptiness check sits in the loop condition, so a null item list skips the loop
			// without a separate guard; the inner delivery loop works the same way.
			for (int i = 0; CollectionUtils.isNotEmpty(voucherItems) && i < voucherItems.size(); i++) {

				/* 保存凭证行项目的数据 */
				voucherItemService.addObj(voucherItems.get(i));

				/* 保存行项目 对应的交货单的行数据 */
				List<VoucherDelivery> voucherDeliveryList = voucherItems.get(i).getVoucherDeliveryList();
				for (int j = 0; CollectionUtils.isNotEmpty(voucherDeliveryList) && j < voucherDeliveryList.size(); j++) {
					voucherDeliveryService.addObj(voucherDeliveryList.get(j));
				}
			}
		}

	}

	/**
	 * 处理凭证明细对应的发货单，修改待发货状态，收货数据，收货时间等
	 * 
	 * @param itemList
	 */
	private void handleForDeliveryOrder(List<VoucherDelivery> itemList) {

		// A null or empty list ends here. Each delivery link is applied to its delivery order line
		// only when the link carries that line, the delivery header is not in the unsent state,
		// and the movement type is 101, 105, 123 or 161. Every other case is skipped with a log
		// line.
		if (CollectionUtils.isEmpty(itemList)) {
			return;
		}

		/* 存放发货单的数据 */
		Map<String, DeliveryOrder> deliveryOrderMap = new HashMap<String, DeliveryOrder>();

		for (VoucherDelivery voucherDelivery : itemList) {

			logger.info("处理物料凭证过账信息，送货单头[{}],送货单行[{}]", voucherDelivery.getDeliveryOrderNo(),
					voucherDelivery.getDeliveryOrderItemNo());

			/** 根据凭证的送货单 找到本系统对应的送货单 **/
			DeliveryOrderItem deliveryOrderItem = voucherDelivery.getDeliveryOrderItem();
			// The delivery line comes from the link object itself; a link with no matched line is
			// logged and skipped.
			if (deliveryOrderItem == null) {

				logger.warn("系统没找到凭证号下的该送货单，不做处理。送货单号[{}], 送货单行[{}]", voucherDelivery.getDeliveryOrderNo(),
						voucherDelivery.getDeliveryOrderItemNo());

				continue;

			}

			/** 根据送货单 找到本系统对应的送货单的头 **/
			DeliveryOrder deliveryOrder = (DeliveryOrder) deliveryOrderService.queryObjById(deliveryOrderItem.getDeliveryOrderId());
			/***** 如果该送货单的状态还是未发货状态，则跳过不做处理 ****/
			if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {

				deliveryOrder.setItems(deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrder.getId()));

				logger.info("[处理凭证过账]单号->{}，状态是未发货，无法处理", deliveryOrder.getDeliveryOrderNo());
				continue;

			}

			/* 增加发货单收货数量 */
			DeliveryOrderItem tmpDeliveryOrderItem = new DeliveryOrderItem();
			// The update object carries only the id plus the fields set below, so other columns of
			// the line are meant to stay as stored.
			tmpDeliveryOrderItem.setId(deliveryOrderItem.getId());
			if (voucherDelivery.getVoucherDate() != null) {
				// The voucher date is stored as text in yyyy-MM-dd form; with no voucher date the
				// field is left unset.
				tmpDeliveryOrderItem.setWarehouseScan(DateFormatUtils.format(voucherDelivery.getVoucherDate(), "yyyy-MM-dd"));
			}

			/* 原收货数量，为空时按0处理 */
			String receiveQuatity = deliveryOrderItem.getReceiptQuantity();
			// The receipt quantity is kept as a string; a blank value becomes 0 so that the
			// BigDecimal addition below can parse it.
			if (StringUtils.isBlank(receiveQuatity)) {
				receiveQuatity = "0";
			}

			// The movement type is read from the delivery link, not from the voucher item.
			Integer mobileType = voucherDelivery.getMobileType();
			/*
			 * 移动类型为收货的发货单收货 收货数量 +凭证凭证里面的数据 完成状态 正常状态为已完成
			 */
			if (mobileType == 101 || mobileType == 105 || mobileType == 123 || mobileType == 161) {
				// Worked example: a stored quantity of 8 plus a voucher quantity of 4 gives the
				// string 12, and a blank stored value with 4 gives 4. The line is marked all
				// received whatever the new total is.
				receiveQuatity = new BigDecimal(receiveQuatity).add(voucherDelivery.getQuantity()).toString();
				tmpDeliveryOrderItem.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());
				tmpDeliveryOrderItem.setReceiptQuantity(receiveQuatity);

				logger.info("送货单收货,头[{}]，行[{}],收货[{}]-->[{}]，完成状态[{}]", deliveryOrderItem.getDeliveryOrderNo(),
						deliveryOrderItem.getDeliveryOrderItemNo(), deliveryOrderItem.getReceiptQuantity(), receiveQuatity,
						tmpDeliveryOrderItem.getDeliveryStatus());
			} else {
				// 非收货的移动类型不处理送货单
				continue;
			}

			deliveryOrderItemService.modifyObj(tmpDeliveryOrderItem);

			/**
			 * 将需要修改的送货单保存到Map 原因： 送货单可能包含多个行项目
			 **/
			DeliveryOrder tmp = deliveryOrderMap.get(deliveryOrder.getId());
			// Headers are collected by id, so a delivery order with several lines in this list is
			// written once; for a repeated header, the receive date ends up as the post time of
			// the last link seen.
			if (tmp == null) {
				tmp = new DeliveryOrder();
				deliveryOrderMap.put(deliveryOrder.getId(), tmp);
			}
			tmp.setId(deliveryOrder.getId());
			tmp.setDeliveryStatus(DeliveryStatusEnum.ALL_RECEIVED.getValue());

			tmp.setReceiveDate(voucherDelivery.getPostTime());

			tmp.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());

		}

		/**
		 * 循环保存送货单最终处理后的状态
		 **/
		Iterator<String> deliveryOrderIdIterator = deliveryOrderMap.keySet().iterator();
		// Each collected header is written as all received with its receive date; HashMap
		// iteration means the headers are written in no set order.
		while (deliveryOrderIdIterator.hasNext()) {

			DeliveryOrder tmp = deliveryOrderMap.get(deliveryOrderIdIterator.next());
			deliveryOrderService.modifyObj(tmp);

			logger.info("更新送货单头，[{}],改为全部收货", tmp.getDeliveryOrderNo());
		}

	}

	/**
	 * 处理凭证
	 * 
	 * @param list
	 */
	private void handleForVoucher(List<Voucher> list) {

		// A null or empty list returns. Items are grouped by purchase order number and each group
		// is handled on its own, so each order header is looked up once per group, however many
		// vouchers touch it. Groups run in HashMap order, not import order.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}

		/** 根据采购订单号分组凭证行项目, 数据批量处理 **/
		Map<String, List<VoucherItem>> purchaseOrderNoAndVoucherItemMap = gourpByPurchaseOrder(list);

		/** 依次按照采购订单处理与之对应的凭证行项目信息 **/
		Iterator<String> purchaseOrderNoIterator = purchaseOrderNoAndVoucherItemMap.keySet().iterator();

		while (purchaseOrderNoIterator.hasNext()) {

			String orderNo = purchaseOrderNoIterator.next();
			handleForVoucherItem(orderNo, purchaseOrderNoAndVoucherItemMap.get(orderNo));

		}

	}

	/**
	 * 将采购订单对应的所有需要处理的凭证行分组处理
	 * 
	 * @param list
	 * @return
	 */
	private Map<String, List<VoucherItem>> gourpByPurchaseOrder(List<Voucher> list) {

		// Builds a map from purchase order number to the items carrying it, keeping the items'
		// input order within each list. Vouchers with no items add nothing; an item with a null
		// order number is grouped under the null key, which HashMap allows.
		Map<String, List<VoucherItem>> result = new HashMap<String, List<VoucherItem>>();
		List<VoucherItem> temp;
		for (Voucher voucher : list) {

			List<VoucherItem> voucherItemList = voucher.getItems();

			if (CollectionUtils.isEmpty(voucherItemList)) {
				continue;
			}

			for (VoucherItem item : voucherItemList) {

				String orderNo = item.getPurOrderNo();

				temp = result.get(orderNo);
				if (temp == null) {
					temp = new ArrayList<VoucherItem>();
					result.put(orderNo, temp);
				}

				temp.add(item);

			}

		}

		return result;

	}

	/**
	 * 根据采购订单编号 处理与之相对应的凭证行项目
	 * 
	 * @param orderNo
	 * @param itemList
	 */
	public void handleForVoucherItem(String orderNo, List<VoucherItem> itemList) {

		/**
		 * 根据凭证行上的采购单的编码 查询采购单主表
		 **/
		PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
		// Public entry for one order's items. The header is found by order number, and an unknown
		// number logs and returns without touching any line. Lines are updated first and the
		// header status is judged afterward, because that judgement reads the finish flags the
		// line updates have just written.
		purchaseOrderExample.createCriteria().andOrderNoEqualTo(orderNo);

		List<PurchaseOrder> orderList = purchaseOrderHeaderService.queryAllObjByExample(purchaseOrderExample);
		if (CollectionUtils.isEmpty(orderList)) {
			/* 没有找到该采购订单 不做处理 */
			logger.warn("系统没有找到该采购订单，不做处理。订单编码[{}]", orderNo);
			return;
		}

		/****************************************
		 * 首先 更新采购订单对应行项目的 收货数量, 可发货数量, 在途数量, 是否完成的状态
		 ********************************************/

		logger.info("开始 更新采购订单行 状态", orderNo);
		updatePurchaseItemInfo(itemList);

		/*********************************************
		 * 然后 根据采购单行项目的更新情况, 进行采购订单 发货状态修改的判断逻辑
		 **************************************************/

		logger.info("开始 更新采购订单头送货状态[{}].", orderNo);
		// Only the first header matching the number is used.
		updateOrderDeliveryStatus(orderList.get(0));

	}

	/**
	 * 处理采购订单头的 送货状态，更新到供货单头
	 * 
	 * @param order
	 */
	private void updateOrderDeliveryStatus(PurchaseOrder order) {

		// 更新采购订单
		PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
		// Looks for enabled purchase lines of this order whose finish flag is still N. With none
		// left and a header status other than 2, the header becomes 2; a header already at 2
		// becomes 1; otherwise no header write is made. Example: every line finished after a
		// receipt, with header status 1, gives 2.
		purchaseOrderItemExample.createCriteria().andOrderIdEqualTo(order.getId()).andIsEnableEqualTo(Constant.YES_INT)
				.andFinishFlagEqualTo("N");
		List<PurchaseOrderItem> unFinishPurItemList = purchaseOrderItemService.queryAllObjByExample(purchaseOrderItemExample);

		PurchaseOrder tempPurOrder = new PurchaseOrder();
		tempPurOrder.setId(order.getId());
		// null means no status change; the write below happens only when a branch assigns a value.
		Integer deliveryStatus = null;
		if (CollectionUtils.isEmpty(unFinishPurItemList) && !Integer.valueOf(2).equals(order.getDeliveryStatus())) { // 完成收货
			deliveryStatus = 2;
		} else if (Integer.valueOf(2).equals(order.getDeliveryStatus())) { // 已全部收货，但有退回
			deliveryStatus = 1;
		}

		if (deliveryStatus != null) {
			tempPurOrder.setDeliveryStatus(deliveryStatus);
			purchaseOrderHeaderService.modifyObj(tempPurOrder);
			logger.info("更新采购订单[{}],订单完成状态[{}].", order.getOrderNo(), deliveryStatus);
		}

		// 更新销售订单
		SupplierOrderItemExample supplierOrderItemExample = new SupplierOrderItemExample();
		// The same test is applied to supplier order lines with the same order id, using the enum
		// values for all received and none received, and the result is written to the supplier
		// order header with that id.
		supplierOrderItemExample.createCriteria().andOrderIdEqualTo(order.getId()).andIsEnableEqualTo(Constant.YES_INT)
				.andFinishFlagEqualTo("N");
		List<SupplierOrderItem> unFinishSupItemList = supplierOrderItemService.queryAllObjByExample(supplierOrderItemExample);

		SupplierOrder tempSupOrder = new SupplierOrder();
		tempSupOrder.setId(order.getId());
		if (CollectionUtils.isEmpty(unFinishSupItemList) && !Integer.valueOf(2).equals(order.getDeliveryStatus())) { // 完成收货
			deliveryStatus = PurchaseOrderDeliveryStatusEnum.RECEIVED_ALL.getValue();
		} else if (Integer.valueOf(2).equals(order.getDeliveryStatus())) { // 已全部收货，但有退回
			deliveryStatus = PurchaseOrderDeliveryStatusEnum.RECEVIED_NONE.getValue();
		}

		if (deliveryStatus != null) {
			tempSupOrder.setDeliveryStatus(deliveryStatus);
			supplierOrderService.modifyObj(tempSupOrder);
			logger.info("更新销售订单[{}],订单完成状态[{}].", order.getOrderNo(), deliveryStatus);
		}
	}

	/**
	 * 更新对应采购订单的收货数量，可发货数量，是否完成 、 在途数量
	 * 
	 * @param itemList
	 */
	private void updatePurchaseItemInfo(List<VoucherItem> itemList) {

		// Processes each item against its purchase order line and, when one is linked, its
		// supplier order line. Types 101, 105, 123 and 161 are handled as receipts, and 102, 106,
		// 122 and 162 as reversals. Any other type is logged and skipped, as is an item with no
		// linked purchase line. After the quantities are set come the finish flag, the update time
		// and the writes, and then the item's delivery links are applied.
		if (CollectionUtils.isEmpty(itemList)) {
			return;
		}
		List<VoucherItem> removeList = new ArrayList<VoucherItem>();

		for (VoucherItem voucherItem : itemList) {

			Integer mobileType = voucherItem.getMobileType();
			logger.info("处理物料凭证行，头[{}],行[{}],移动类型mobileType[{}]", voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo(),
					mobileType);

			/* 处理对应的采购订单行的数据 */
			if ((mobileType != 102 && mobileType != 122 && mobileType != 106 && mobileType != 161) && mobileType != 101
					&& mobileType != 105 && (mobileType != 123) && mobileType != 162) {
				logger.warn("凭证头[{}], 凭证行[{}],无法识别移动类型mobileType[{}]", voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo(),
						mobileType);
				continue;
			}

			if (voucherItem.getPurchaseOrderItem() == null) {
				continue;
			}

			// The line is reloaded by id so that the arithmetic uses the stored quantities rather
			// than the copy attached to the item.
			PurchaseOrderItem purchaseOrderItem = (PurchaseOrderItem) purchaseOrderItemService
					.queryObjById(voucherItem.getPurchaseOrderItem().getId());

			// These supplier fields are set on the item here so they are present when importIntoDb
			// saves it later in the same import.
			voucherItem.setCompanyId(purchaseOrderItem.getSupCompanyId());
			voucherItem.setCompanyName(purchaseOrderItem.getSupCompanyName());
			voucherItem.setSupCompanySapCode(purchaseOrderItem.getSapSupCompanyCode());

			PurchaseOrderItem tempPurchaseOrderItem = new PurchaseOrderItem();
			tempPurchaseOrderItem.setId(purchaseOrderItem.getId());

			// 处理对应的供货单的行数据
			SupplierOrderItem supplierOrderItem = voucherItem.getSupplierOrderItem();
			// Stays null when the item has no supplier line; all supplier updates below are then
			// skipped and only the purchase line is written.
			SupplierOrderItem tempSupplierOrderItem = null;

			if (supplierOrderItem != null) {
				supplierOrderItem = (SupplierOrderItem) supplierOrderItemService
						.queryObjById(voucherItem.getSupplierOrderItem().getId());

				tempSupplierOrderItem = new SupplierOrderItem();
				tempSupplierOrderItem.setId(supplierOrderItem.getId());
			}

			// 收货
			if (mobileType != 102 && mobileType != 122 && mobileType != 106 && mobileType != 162) {

				logger.info("处理收货凭证头[{}]，行[{}],mobileType[{}],数量[{}],订单头[{}],行[{}]", voucherItem.getVoucherNo(),
						voucherItem.getVoucherItemNo(), mobileType, voucherItem.getQuantity(), purchaseOrderItem.getOrderNo(),
						purchaseOrderItem.getOrderItemNo());

				logger.info("采购订单头[{}]，行[{}],采购订单数量[{}],已经发货数量[{}],在途数量[{}],已经收货数量[{}],可发货数量[{}],退货数量[{}]",
						purchaseOrderItem.getOrderNo(), purchaseOrderItem.getOrderItemNo(),
						purchaseOrderItem.getQuantity(), purchaseOrderItem.getDeliveredQuantity(),
						purchaseOrderItem.getOnwayQuantity(), purchaseOrderItem.getReceivedQuantity(),
						purchaseOrderItem.getDeliveryAmount(), purchaseOrderItem.getReturnQuantity());

				logger.info("供货单头[{}]，行[{}],采购订单数量[{}],已经发货数量[{}],在途数量[{}],已经收货数量[{}],可发货数量[{}],退货数量[{}]",
						supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
						supplierOrderItem.getDeliveredQuantity(), supplierOrderItem.getOnwayQuantity(),
						supplierOrderItem.getReceivedQuantity(), supplierOrderItem.getDeliveryAmount(),
						supplierOrderItem.getReturnQuantity());

				// 发货数量
				BigDecimal deliveryQuantity = BigDecimal.ZERO;
				// Sums the shipped quantities of the delivery lines linked to this item; a link
				// without a delivery line adds nothing and is logged.
				if (CollectionUtils.isNotEmpty(voucherItem.getVoucherDeliveryList())) {

					for (VoucherDelivery delivery : voucherItem.getVoucherDeliveryList()) {
						if (delivery.getDeliveryOrderItem() != null) {
							deliveryQuantity = deliveryQuantity.add(delivery.getDeliveryOrderItem().getDeliveryQuantity());
						} else {
							logger.warn("凭证头[{}], 凭证行[{}],没有送货单信息，不进行在途数量的扣减", voucherItem.getVoucherNo(),
									voucherItem.getVoucherItemNo());
						}
					}
				}

				// 在途数量= 采购订单行在途数量-发货数量
				if (deliveryQuantity.compareTo(BigDecimal.ZERO) == 0) {
					// With no shipped quantity linked, the voucher quantity is taken off on-way;
					// otherwise the shipped total is, so a short receipt still clears everything
					// that was shipped. Example: on-way 30 with 25 shipped gives 5, whatever the
					// received quantity.
					tempPurchaseOrderItem.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity().subtract(voucherItem.getQuantity()));
				} else {
					tempPurchaseOrderItem.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity().subtract(deliveryQuantity));
				}

				// On-way never goes below zero: on-way 10 minus a voucher quantity of 15 gives -5,
				// which is stored as 0.
				if (tempPurchaseOrderItem.getOnwayQuantity().compareTo(BigDecimal.ZERO) < 0) {
					logger.info("销售订单头[{}]，行[{}],采购订单数量[{}],过账后,当前在途数量[{}],在途为负数,在途置0", purchaseOrderItem.getOrderNo(),
							purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
							tempPurchaseOrderItem.getOnwayQuantity());
					tempPurchaseOrderItem.setOnwayQuantity(BigDecimal.ZERO);
				}

				// 收货数量
				// 收货数量= 采购订单行收货数量+ 凭证行里面的数量
				tempPurchaseOrderItem.setReceivedQuantity(purchaseOrderItem.getReceivedQuantity().add(voucherItem.getQuantity()));

				// 收货数量与送货数量的差异，负数为少收
				BigDecimal diff = voucherItem.getQuantity().subtract(deliveryQuantity);

				logger.info("采购订单头[{}]，行[{}],送货订单deliveryQuantity数量[{}],收货数[{}],计算过程产生的变量,数量diff[{}](负数为少收),实际收货数量[{}]",
						supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(), deliveryQuantity,
						tempPurchaseOrderItem.getReceivedQuantity(), diff, voucherItem.getQuantity());

				// 可发货数量
				// 重新计算可发货的数量 : 可发货数量 = 采购订单的数量-收获数量-在途数量
				tempPurchaseOrderItem.setDeliveryAmount(
						purchaseOrderItem.getQuantity().subtract(tempPurchaseOrderItem.getReceivedQuantity())
								.subtract(tempPurchaseOrderItem.getOnwayQuantity()));

				// 可发货数量不能为负数
				logger.info("采购订单头[{}]，行[{}],采购订单数量[{}],过账后,计算出可发货数量[{}]，已收货数量[{}]", supplierOrderItem.getOrderNo(),
						supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
						tempPurchaseOrderItem.getDeliveryAmount(), tempPurchaseOrderItem.getReceivedQuantity());
				// Deliverable is the order quantity minus the new received minus the new on-way,
				// floored at zero. Example: order 100, received 50 plus a voucher of 20 gives 70,
				// on-way 5, so deliverable is 25. Over-receipt: order 100, received 105, on-way 0
				// gives -5, stored as 0.
				if (tempPurchaseOrderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) < 0) {
					logger.info("采购订单头[{}]，行[{}],采购订单数量[{}],过账后,计算出可发货数量[{}],当前收货数量[{}],负数可发货数置0", supplierOrderItem.getOrderNo(),
							supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
							tempPurchaseOrderItem.getDeliveryAmount(), tempPurchaseOrderItem.getReceivedQuantity());
					tempPurchaseOrderItem.setDeliveryAmount(BigDecimal.ZERO);
					// When received exactly equals the order quantity, on-way is also zeroed,
					// since nothing remains outstanding on the line.
					if (purchaseOrderItem.getQuantity().compareTo(tempPurchaseOrderItem.getReceivedQuantity()) == 0) {
						logger.info("采购订单头[{}]，行[{}],采购订单数量[{}],过账后,当前收货数量[{}],订单数与收货一致,在途置0", purchaseOrderItem.getOrderNo(),
								purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
								tempPurchaseOrderItem.getReceivedQuantity());

						// 采购单行未收货数量为0时，在途数量也为0
						tempPurchaseOrderItem.setOnwayQuantity(BigDecimal.ZERO);
					}
				}

				// 更新供货单数量
				if (tempSupplierOrderItem != null) {
					// 收货数量
					tempSupplierOrderItem.setReceivedQuantity(supplierOrderItem.getReceivedQuantity().add(voucherItem.getQuantity()));
					// 在途数量= 供货单行在途数量-发货数量
					if (deliveryQuantity.compareTo(BigDecimal.ZERO) == 0) {
						// The supplier line repeats the purchase line arithmetic with its own
						// stored quantities: received plus the voucher quantity, on-way less the
						// shipped total or the voucher quantity, and deliverable from the new
						// values, each floored at zero.
						tempSupplierOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity().subtract(voucherItem.getQuantity()));
					} else {
						tempSupplierOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity().subtract(deliveryQuantity));
					}

					if (tempSupplierOrderItem.getOnwayQuantity().compareTo(BigDecimal.ZERO) < 0) {
						logger.info("销售订单头[{}]，行[{}],采购订单数量[{}],过账后,当前在途数量[{}],在途为负数,在途置0", supplierOrderItem.getOrderNo(),
								supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
								tempSupplierOrderItem.getOnwayQuantity());

						tempSupplierOrderItem.setOnwayQuantity(BigDecimal.ZERO);
					}

					// 可发货数量- 采购单行项目的数量 - 新的收货数量 - 新的在途数量
					tempSupplierOrderItem.setDeliveryAmount(
							supplierOrderItem.getQuantity().subtract(tempSupplierOrderItem.getReceivedQuantity())
									.subtract(tempSupplierOrderItem.getOnwayQuantity()));

					logger.info("销售订单头[{}]，行[{}],采购订单数量[{}],过账后,计算出可发货数量[{}],收货数量[{}]", supplierOrderItem.getOrderNo(),
							supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
							tempPurchaseOrderItem.getDeliveryAmount(), tempSupplierOrderItem.getReceivedQuantity());

					// 可发货数量至少为0
					if (tempSupplierOrderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) < 0) {
						logger.info("销售订单头[{}]，行[{}],采购订单数量[{}],过账后,计算出可发货数量[{}],当前收货数量[{}],负数可发货数置0", supplierOrderItem.getOrderNo(),
								supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
								tempSupplierOrderItem.getDeliveryAmount(), tempSupplierOrderItem.getReceivedQuantity());
						tempSupplierOrderItem.setDeliveryAmount(BigDecimal.ZERO);
						// Same rule as for the purchase line: a supplier line received exactly to
						// its quantity also has its on-way zeroed.
						if (supplierOrderItem.getQuantity().compareTo(tempSupplierOrderItem.getReceivedQuantity()) == 0) {
							logger.info("销售订单头[{}]，行[{}],采购订单数量[{}],过账后,当前收货数量[{}],订单数与收货一致,在途置0",
									supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(),
									supplierOrderItem.getQuantity(), tempSupplierOrderItem.getReceivedQuantity());
							tempSupplierOrderItem.setOnwayQuantity(BigDecimal.ZERO);
						}
					}
				}

				// 发布收货事件
				publishEvent(true, purchaseOrderItem, voucherItem);

			}

			// 收货冲销
			else {

				// Reversal branch: the voucher quantity is added to returns, taken off received
				// (floored at zero) and added back to deliverable, while on-way is left unchanged.
				// Example: received 70, deliverable 25 and a voucher of 20 give received 50,
				// deliverable 45, and returns up by 20.
				logger.info("处理退货凭证头[{}]，行[{}],mobileType[{}],数量[{}],订单头[{}],行[{}]", voucherItem.getVoucherNo(),
						voucherItem.getVoucherItemNo(), mobileType, voucherItem.getQuantity(), purchaseOrderItem.getOrderNo(),
						purchaseOrderItem.getOrderItemNo());

				logger.info("采购订单头[{}]，行[{}],采购订单数量[{}],已经发货数量[{}],在途数量[{}],已经收货数量[{}],可发货数量[{}],退货数量[{}]",
						purchaseOrderItem.getOrderNo(), purchaseOrderItem.getOrderItemNo(),
						purchaseOrderItem.getQuantity(), purchaseOrderItem.getDeliveredQuantity(),
						purchaseOrderItem.getOnwayQuantity(), purchaseOrderItem.getReceivedQuantity(),
						purchaseOrderItem.getDeliveryAmount(), purchaseOrderItem.getReturnQuantity());

				logger.info("供货单头[{}]，行[{}],采购订单数量[{}],已经发货数量[{}],在途数量[{}],已经收货数量[{}],可发货数量[{}],退货数量[{}]",
						supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(),
						supplierOrderItem.getDeliveredQuantity(), supplierOrderItem.getOnwayQuantity(),
						supplierOrderItem.getReceivedQuantity(), supplierOrderItem.getDeliveryAmount(),
						supplierOrderItem.getReturnQuantity());

				// 采购单退货数量 = 采购单退货数量+退货数量
				BigDecimal returnQuantity = BigDecimal.ZERO;
				// A null stored return quantity counts as zero before the voucher quantity is
				// added.
				if (purchaseOrderItem.getReturnQuantity() != null) {
					returnQuantity = purchaseOrderItem.getReturnQuantity();
				}

				logger.info("退货事件,采购单头[{}]，行[{}],采购订单数量[{}],数据库中退货数量[{}] 接口发送的退货数量[{}]", supplierOrderItem.getOrderNo(),
						supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(), returnQuantity,
						voucherItem.getQuantity());

				tempPurchaseOrderItem.setReturnQuantity(returnQuantity.add(voucherItem.getQuantity()));

				// 采购单收货数量 = 采购单行已收货数量 - 退货的数量
				tempPurchaseOrderItem.setReceivedQuantity(purchaseOrderItem.getReceivedQuantity().subtract(voucherItem.getQuantity()));
				if (tempPurchaseOrderItem.getReceivedQuantity().compareTo(BigDecimal.ZERO) < 0) {
					logger.info("退货事件,销售订单头[{}]，行[{}],采购订单数量[{}],过账后,收货数为负数[{}],直接重置为0", purchaseOrderItem.getOrderNo(),
							purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
							tempPurchaseOrderItem.getReceivedQuantity());
					tempPurchaseOrderItem.setReceivedQuantity(BigDecimal.ZERO);
				}

				// 可发货数量 = 原可发货数量 + 退货数量
				tempPurchaseOrderItem
						.setDeliveryAmount(purchaseOrderItem.getDeliveryAmount().add(voucherItem.getQuantity()));

				// A negative deliverable sum is replaced by a recomputed value from a line
				// quantity minus the new received amount, rather than clamped to zero.
				if (tempPurchaseOrderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) < 0) {
					logger.info("退货事件,销售订单头[{}]，行[{}],采购订单数量[{}],过账后,可发货为负数[{}],可发货重新计算", purchaseOrderItem.getOrderNo(),
							purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
							tempPurchaseOrderItem.getDeliveryAmount());
					tempPurchaseOrderItem
							.setDeliveryAmount(supplierOrderItem.getQuantity().subtract(tempPurchaseOrderItem.getReceivedQuantity()));
				}

				// The supplier line gets the same reversal: received down (floored at zero),
				// deliverable up with the same negative recompute, and returns up by the voucher
				// quantity, with a null stored return counted as zero.
				if (tempSupplierOrderItem != null) {
					// 供货单收货数量 = 供货单行已收货数量 - 退货的数量
					tempSupplierOrderItem.setReceivedQuantity(supplierOrderItem.getReceivedQuantity().subtract(voucherItem.getQuantity()));

					if (tempSupplierOrderItem.getReceivedQuantity().compareTo(BigDecimal.ZERO) < 0) {
						logger.info("退货事件,销售订单头[{}]，行[{}],采购订单数量[{}],过账后,收货数为负数[{}],直接重置为0", purchaseOrderItem.getOrderNo(),
								purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
								tempSupplierOrderItem.getReceivedQuantity());
						tempSupplierOrderItem.setReceivedQuantity(BigDecimal.ZERO);
					}

					// 可发货数量 = 原可发货数量 + 退货数量
					tempSupplierOrderItem
							.setDeliveryAmount(supplierOrderItem.getDeliveryAmount().add(voucherItem.getQuantity()));

					if (tempSupplierOrderItem.getDeliveryAmount().compareTo(BigDecimal.ZERO) < 0) {
						logger.info("退货事件,销售订单头[{}]，行[{}],采购订单数量[{}],过账后,可发货为负数[{}],可发货重新计算", purchaseOrderItem.getOrderNo(),
								purchaseOrderItem.getOrderItemNo(), purchaseOrderItem.getQuantity(),
								tempPurchaseOrderItem.getDeliveryAmount());
						tempSupplierOrderItem.setDeliveryAmount(
								supplierOrderItem.getQuantity().subtract(tempSupplierOrderItem.getReceivedQuantity()));
					}

					// 供货单退货数量 = 原退货数量 + 退货数量
					returnQuantity = BigDecimal.ZERO;
					if (supplierOrderItem.getReturnQuantity() != null) {
						returnQuantity = supplierOrderItem.getReturnQuantity();
					}

					logger.info("退货事件,采购单头[{}]，行[{}],采购订单数量[{}],数据库中退货数量[{}] 接口发送的退货数量[{}]", supplierOrderItem.getOrderNo(),
							supplierOrderItem.getOrderItemNo(), supplierOrderItem.getQuantity(), returnQuantity,
							voucherItem.getQuantity());

					tempSupplierOrderItem.setReturnQuantity(returnQuantity.add(voucherItem.getQuantity()));
				}

				// 发布退货事件
				publishEvent(false, purchaseOrderItem, voucherItem);
			}

			// The finish flag is Y once received reaches or passes the order quantity, for
			// receipts and reversals alike. A reversal that drops received below the quantity
			// turns it back to N, which updateOrderDeliveryStatus then reads.
			tempPurchaseOrderItem.setFinishFlag(
					tempPurchaseOrderItem.getReceivedQuantity().compareTo(purchaseOrderItem.getQuantity()) >= 0 ? "Y" : "N");
			logger.info("更新采购订单,头[{}]，行[{}],在途数量[{}], 收货数量[{}]，可发货数量[{}],订单数量[{}],是否已完成[{}].", purchaseOrderItem.getOrderNo(),
					purchaseOrderItem.getOrderItemNo(), tempPurchaseOrderItem.getOnwayQuantity(),
					tempPurchaseOrderItem.getReceivedQuantity(), tempPurchaseOrderItem.getDeliveryAmount(),
					purchaseOrderItem.getQuantity(), tempPurchaseOrderItem.getFinishFlag());
			tempPurchaseOrderItem.setUpdateTime(new Date());
			// Only the id and the fields computed above are set on this object, so the write
			// changes just those columns.
			purchaseOrderItemService.modifyObj(tempPurchaseOrderItem);

			// 更新供货单行
			if (tempSupplierOrderItem != null) {
				tempSupplierOrderItem.setFinishFlag(tempSupplierOrderItem.getReceivedQuantity()
						.compareTo(supplierOrderItem.getQuantity()) >= 0 ? "Y" : "N");
				logger.info("更新销售订单,头[{}]，行[{}],在途数量[{}], 收货数量[{}]，可发货数量[{}],订单数量[{}],是否已完成[{}].",
						supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo(),
						tempSupplierOrderItem.getOnwayQuantity(), tempSupplierOrderItem.getReceivedQuantity(),
						tempSupplierOrderItem.getDeliveryAmount(), supplierOrderItem.getQuantity(),
						tempSupplierOrderItem.getFinishFlag());
				tempSupplierOrderItem.setUpdateTime(new Date());

				// A negative on-way is logged with the supplier line, purchase line and item as
				// JSON; the log does not stop the write below.
				if (tempSupplierOrderItem.getOnwayQuantity() != null && tempSupplierOrderItem.getOnwayQuantity().intValue() < 0) {
					Gson gson = new Gson();
					logger.error(String.format(
							"添加SupplierOrderItem失败，在途数量(%s)不能小于0\nSupplierOrderItem(%s)\nPurchaseOrderItem(%s)\nVoucherItem(%s)",
							tempSupplierOrderItem.getOnwayQuantity(), gson.toJson(tempSupplierOrderItem),
							gson.toJson(purchaseOrderItem), gson.toJson(voucherItem)));
				}

				supplierOrderItemService.modifyObj(tempSupplierOrderItem);
			}

			else {

				logger.info("订单未发送给供应商，销售订单不更新");

			}

			/** 处理凭证对应的送货单信息 **/
			handleForDeliveryOrder(voucherItem.getVoucherDeliveryList());

		}

		if (CollectionUtils.isNotEmpty(removeList)) {
			itemList.removeAll(removeList);
		}

	}

	/**
	 * Wraps the voucher post time, the line's supplier company id, the material code and the
	 * voucher quantity in one value object, and publishes it through the application context from
	 * the static holder. A receive event is published when isReceived is true and a return event
	 * otherwise, so listeners are selected by event type.
	 */
	private void publishEvent(boolean isReceived, PurchaseOrderItem orderItem, VoucherItem voucherItem) {
		ReceiveOrderEventVO vo = new ReceiveOrderEventVO(voucherItem.getPostTime(), orderItem.getSupCompanyId(),
				orderItem.getMaterialCode(), voucherItem.getQuantity());
		if (isReceived) {
			OrderReceiveEvent event = new OrderReceiveEvent(vo);
			SpringContextHolder.getApplicationContext().publishEvent(event);
		} else {
			OrderBackEvent event = new OrderBackEvent(vo);
			SpringContextHolder.getApplicationContext().publishEvent(event);
		}
	}

	/**
	 * Batch inserts every header in one mapper call without touching items or delivery links; a
	 * null or empty list returns first.
	 */
	@CacheEvict(value = { "voucher" }, allEntries = true)
	public void addAll(List<Voucher> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		voucherMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = { "voucher" }, allEntries = true)
	public void deleteByExample(VoucherExample example) {
		// An example with no criteria is rejected before the delete, so a delete cannot run
		// without a filter.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		voucherMapper.deleteByExample(example);
	}

}
