/*
 * Turns queued material voucher responses into voucher, voucher-item and voucher-delivery records
 * for a purchasing company. addTask puts each response and its key into a static queue shared by
 * every instance and starts the single static worker thread if it is not alive. run takes tasks
 * one at a time, builds the records in importVouch and reports the handled item count to
 * invokeFinish under the task key. importVouch builds vouchers from the header table, items from
 * the body table and deliveries from the delivery table, links them in handleData, and hands the
 * vouchers to importVoucher.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.common.service.CallSapServiceFinish;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMblnrOut;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMkpfS;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMsegS;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMblnrOut2;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMblnrOutResponse;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMkpfS;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMsegS;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;
import com.selbelor.huayang.voucher.service.VoucherItemService;
import com.selbelor.huayang.voucher.service.VoucherService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 物料凭证发货处理。处理生成的发货单的物料凭证数据。
 */
public class MaterialEvidenceImportExecutor implements Runnable {

	/**
	 * The services are looked up from the Spring context when the class is first initialised, so
	 * the context must already hold these beans by then; voucherService is fetched by bean name,
	 * the others by type.
	 */
	private static Logger logger = LoggerFactory.getLogger(MaterialEvidenceImportExecutor.class);
	private static VoucherService voucherService = (VoucherService) SpringContextHolder.getBean("voucherService2");
	private static VoucherItemService voucherItemService = SpringContextHolder.getOneBean(VoucherItemService.class);
	private static DeliveryOrderItemService deliveryOrderItemService = SpringContextHolder.getOneBean(DeliveryOrderItemService.class);
	private static CallSapServiceFinish callSapServiceFinish = SpringContextHolder.getOneBean(CallSapServiceFinish.class);
	private static PurchaseOrderItemService purchaseOrderItemService = SpringContextHolder.getOneBean(PurchaseOrderItemService.class);
	private static SupplierOrderItemService supplierOrderItemService = SpringContextHolder.getOneBean(SupplierOrderItemService.class);
	private static VoucherDeliveryService voucherDeliveryService = SpringContextHolder.getOneBean(VoucherDeliveryService.class);

	/**
	 * Guards the creating and starting of the worker thread in start, so that concurrent callers
	 * of addTask do not each start their own worker.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Shared by all instances and null until the first start; isAlive and stop read it to tell
	 * whether a worker is running.
	 */
	private static Thread currentThread = null;
	/**
	 * Loop condition of run. stop clears it and start sets it again, so a restarted worker keeps
	 * looping.
	 */
	private static boolean isRunning = true;

	/**
	 * addTask rejects a task only when the queue already holds more than this many entries. A
	 * queue of 3000 still accepts one more, so up to 3001 tasks can wait.
	 */
	private static final int MAX_LENGTH = 3000;
	/**
	 * Unbounded, so put never waits for space; the only limit is the MAX_LENGTH check in addTask.
	 * Each entry is a map with the keys "response" and "keyId", which run reads back.
	 */
	private static BlockingQueue<Map<String, Object>> queue = new LinkedBlockingQueue<>();


	/**
	 * The worker runs this instance, so tasks are processed with the company of the instance whose
	 * thread is running, since queue and thread are static.
	 */
	private Company company;

	public MaterialEvidenceImportExecutor(Company company) {
		this.company = company;

	}

	/**
	 * Makes sure a worker is alive before queueing, so a task is not left waiting with nobody to
	 * take it. Throws SapException when the queue is over capacity; the task is then not queued.
	 */
	public void addTask(ZsrmMblnrOutResponse response, String keyId) throws InterruptedException {
		if (!isAlive()) {
			logger.info("物料凭证线程未激活，重新激活");
			start();
		}
		// Example: with 3001 entries waiting, 3001 > 3000 and the call throws; with 3000 it passes
		// and the put makes 3001.
		if(this.queue.size() > MAX_LENGTH) {
			throw new SapException("超出系统的处理容量，系统只能同时处理[" + MAX_LENGTH + "]个凭证");
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("response", response);
		result.put("keyId", keyId);
		queue.put(result);
		logger.info("物料凭证处理队列：加入任务，队列数量[{}]", queue.size());
	}

	/**
	 * Interrupting wakes a worker blocked in queue.take with InterruptedException; run's catch
	 * logs it, then the loop sees isRunning false and ends. Tasks still queued stay there until a
	 * later addTask restarts the worker.
	 */
	public void stop() {
		isRunning = false;
		if (currentThread != null && currentThread.isAlive()) {
			logger.info("停止物料凭证的导入接口");
			currentThread.interrupt();
		}
	}

	private boolean isAlive() {
		return currentThread != null && currentThread.isAlive();
	}

	/**
	 * The lock is taken only when no thread object exists yet, so two first callers do not each
	 * create a worker. Once a thread object exists, a worker that has ended is replaced by a new
	 * thread under the lock.
	 */
	private void start() {
		// First-start path: the null check is repeated under the lock because another caller may
		// have created the thread between the two checks.
		if (currentThread == null) {
			lock.lock();
			try {
				if (currentThread == null) {
					currentThread = new Thread(this);
				}
				currentThread.start();
				isRunning = true;
			} finally {
				lock.unlock();
			}
		} else {
			// A thread that has already run cannot be started again, so an ended worker is
			// replaced by a new thread.
			lock.lock();
			try {
				if (!currentThread.isAlive()) {
					isRunning = true;
					currentThread = new Thread(this);
					currentThread.start();
				}
				isRunning = true;
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Each pass blocks in queue.take until a task arrives, so the thread idles without spinning
	 * while the queue is empty.
	 */
	@Override
	public void run() {
		logger.info("启动物料凭证的导入接口,启动线程" + Thread.currentThread().getName());
		while (isRunning) {
			ZsrmMblnrOutResponse response = null;
			Map<String, Object> result = null;
			try {
				result = queue.take();
				response = (ZsrmMblnrOutResponse) result.get("response");
				// A response that yields nothing to import returns 0, and invokeFinish is still
				// called with that 0.
				int handleVoucherItemSize = importVouch(response);
				logger.info("============== 凭证导入完毕,开始调finish=============");
				String keyId = (String) result.get("keyId");
				callSapServiceFinish.invokeFinish(keyId, handleVoucherItemSize);
				logger.info("物料凭证处理队列：任务结束，队列数量[{}]", queue.size());
			} catch (Exception e) {
				if(result!=null && response!=null && response.getOutMkpf()!=null && CollectionUtils.isNotEmpty(response.getOutMkpf().getItem())) {
					// Reads the voucher number for the log from the first header row, only when
					// the response and its header table are present and not empty.
					String vouchNo = response.getOutMkpf().getItem().get(0).getMblnr();
					logger.warn("物料凭证[" + vouchNo + "]导入失败，原因是：", e);
				} else {
					logger.warn("物料凭证导入失败，原因是：", e);
				}
				logger.info("物料凭证处理队列：任务结束，队列数量[{}]", queue.size());
			}
		};
	}

	/**
	 * Returns the number of voucher items passed on for import, or 0 when the response or its
	 * header table is null, no voucher can be built, or no body row survives filtering. A date
	 * parse failure is rethrown as CommonException, which reaches the catch in run.
	 */
	private int importVouch(ZsrmMblnrOutResponse result) {
		if(result == null)return 0;
		TableOfZsrmMblnrOut outDeliveryInfo = result.getOutDelinf();
		TableOfZsrmMkpfS outMaterialEviHeader = result.getOutMkpf();
		TableOfZsrmMsegS outMaterialEviBody = result.getOutMseg();
		if (outMaterialEviHeader == null) return 0;
		List<Voucher> voucherList = null;
		try {
			voucherList = getVoucher(company,outMaterialEviHeader);
		} catch (ParseException e) {
			throw new CommonException(e);
		}
		if (CollectionUtils.isEmpty(voucherList)) {
			logger.warn("没有凭证头信息，不处理");
			return 0;
		}
		// May be null when the body table is null or empty; the isEmpty check below covers both
		// null and empty.
		List<VoucherItem> voucherItems = getVoucherItemList(company, outMaterialEviBody);


		if (CollectionUtils.isEmpty(voucherItems)) {
			logger.warn("凭证头[{}],里面没有需要处理的凭证行", voucherList.get(0).getVoicherNo());
			return 0;
		}
		// May be null when there is no delivery table; findVoucherDelivery then gives each item a
		// null delivery list.
		List<VoucherDelivery> voucherDeliverieList = getVoucherDeliveryList(company, outDeliveryInfo);
		handleData(voucherList, voucherItems, voucherDeliverieList);
		voucherService.importVoucher(voucherList);
		// The body table cannot be null here, since a non-empty item list can only come from a
		// non-empty body table.
		logger.info("接受凭证行[{}]个, 处理凭证行[{}]",outMaterialEviBody.getItem().size(), voucherItems.size());
		return voucherItems.size();
	}

	/**
	 * Order matters: items first receive dates and user from their voucher, and only then are
	 * those values copied on to deliveries. Swapping the loops would copy unset values.
	 */
	private void handleData(List<Voucher> voucherList, List<VoucherItem> voucherItems, List<VoucherDelivery> voucherDeliverieList) {
		for(Voucher voucher : voucherList) {
			voucher.setItems(findVoucherItems(voucher, voucherItems));
		}
		for(VoucherItem voucherItem : voucherItems){
			voucherItem.setVoucherDeliveryList(findVoucherDelivery(voucherItem, voucherDeliverieList));
		}
	}
	/**
	 * Matches items to the voucher by voucher number; StringUtils.equals also treats two nulls as
	 * equal. An item whose number matches no header is attached to no voucher, so importVoucher
	 * does not see it through the voucher list.
	 */
	private List<VoucherItem> findVoucherItems(Voucher voucher, List<VoucherItem> voucherItems) {
		if(CollectionUtils.isEmpty(voucherItems))
			return null;
		List<VoucherItem> temp = new ArrayList<>();
		for(VoucherItem voucherItem : voucherItems) {
			if(StringUtils.equals(voucher.getVoicherNo(), voucherItem.getVoucherNo())) {
				voucherItem.setPostTime(voucher.getPostTime());
				voucherItem.setVoucherDate(voucher.getVoucherDate());
				voucherItem.setVoucherYear(voucher.getVoucherYear());
				voucherItem.setCreateTime(voucher.getCreateTime());
				voucherItem.setLastUpdateTime(voucher.getLastUpdateTime());
				voucherItem.setLastUpdateUser(voucher.getLastUpdateUser());
				temp.add(voucherItem);
			}
		}
		return temp;
	}

	/**
	 * Matches on both purchase order number and purchase order item number. A delivery matching
	 * several items is the same object in each returned list, so its voucher number and dates end
	 * up holding the values of the last matching item.
	 */
	private List<VoucherDelivery> findVoucherDelivery(VoucherItem voucherItem, List<VoucherDelivery> voucherDeliverieList) {
		if(CollectionUtils.isEmpty(voucherDeliverieList)){
			return null;
		}
		List<VoucherDelivery> temp = new ArrayList<>();
		for(VoucherDelivery voucherDelivery : voucherDeliverieList) {
			if(StringUtils.equals(voucherItem.getPurOrderNo(), voucherDelivery.getPurOrderNo()) &&
					StringUtils.equals(voucherItem.getPurOrderItemNo(), voucherDelivery.getPurOrderItemNo())) {
				voucherDelivery.setMobileType(voucherItem.getMobileType());
				voucherDelivery.setPostTime(voucherItem.getPostTime());
				voucherDelivery.setVoucherDate(voucherItem.getVoucherDate());
				voucherDelivery.setVoucherYear(voucherItem.getVoucherYear());
				voucherDelivery.setCreateTime(voucherItem.getCreateTime());
				voucherDelivery.setLastUpdateTime(voucherItem.getLastUpdateTime());
				voucherDelivery.setLastUpdateUser(voucherItem.getLastUpdateUser());
				//设置凭证编号凭证行项目
				logger.info("设置凭证编号：[{}]，凭证项目编号：[{}]", voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo());
				voucherDelivery.setVoucherNo(voucherItem.getVoucherNo());
				voucherDelivery.setVoucherItemNo(voucherItem.getVoucherItemNo());
				temp.add(voucherDelivery);
			}
		}
		return temp;
	}

	/**
	 * Builds one voucher per header row, filling company fields from the given company and numbers
	 * and dates from the row. Returns null for a missing or empty table, which importVouch treats
	 * as nothing to do.
	 */
	private List<Voucher> getVoucher(Company company, TableOfZsrmMkpfS outMaterialEviHeader) throws ParseException {
		if(outMaterialEviHeader == null || CollectionUtils.isEmpty(outMaterialEviHeader.getItem())){
			return null;
		}
		List<Voucher> list = new ArrayList<Voucher>();
		for(ZsrmMkpfS headerItem : outMaterialEviHeader.getItem()) {
			Voucher voucher = new Voucher();
			voucher.setProjectId(company.getProjectId());
			voucher.setPurCompanyId(company.getId());
			voucher.setPurCompanyCode(company.getCompanyCode());
			voucher.setPurCompanyName(company.getCompanyFullName());
			voucher.setVoicherNo(headerItem.getMblnr());

			if(StringUtils.isNotBlank(headerItem.getBudat())) {
				// A blank field leaves the date null; text that does not match the pattern throws
				// ParseException, which importVouch wraps in CommonException.
				voucher.setPostTime(DateUtils.parseDate(headerItem.getBudat(), new String[]{"yyyy-MM-dd"}));
			}
			if(StringUtils.isNotBlank(headerItem.getBldat())) {
				voucher.setVoucherDate(DateUtils.parseDate(headerItem.getBldat(), new String[]{"yyyy-MM-dd"}));
			}
			if(StringUtils.isNotBlank(headerItem.getAedat())) {
				voucher.setLastUpdateTime(DateUtils.parseDate(headerItem.getAedat(), new String[]{"yyyy-MM-dd"}));
			}
			if(StringUtils.isNotBlank(headerItem.getCputm())) {
				voucher.setCreateTime(DateUtils.parseDate(headerItem.getCputm(), new String[]{"HH:mm:ss"}));
			}

			voucher.setVoucherYear(headerItem.getMjahr());
			voucher.setLastUpdateUser(headerItem.getUsnam());
			voucher.setCreateTime(new Date());

			list.add(voucher);
		}
		return list;
	}

	/**
	 * Builds one delivery record per delivery row, skipping rows already recorded and rows whose
	 * delivery order line cannot be found. Rows with a blank delivery number or line number skip
	 * both lookups and are kept without purchase order or supplier fields.
	 */
	private List<VoucherDelivery> getVoucherDeliveryList(Company company, TableOfZsrmMblnrOut outDeliveryInfo) {
		if(outDeliveryInfo == null || CollectionUtils.isEmpty(outDeliveryInfo.getItem())){
			return null;
		}
		List<ZsrmMblnrOut2> deliveryInfoItems =  outDeliveryInfo.getItem();
		List<VoucherDelivery> voucherDeliverieList = new ArrayList<VoucherDelivery>();
		// 循环发货单信息
		for(ZsrmMblnrOut2 deliveryInfoItem : deliveryInfoItems){
			// replaceAll("^0+", "") strips leading zeros, so "00010" becomes "10"; the same
			// stripped form is used for the stored field and both lookups, so they agree.
			logger.warn("收货处理，送货单号[{}], 送货单行号[{}],入库数量[{}]  ", deliveryInfoItem.getDelno(), deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""), deliveryInfoItem.getQty());
			VoucherDelivery voucherDelivery = new VoucherDelivery();
			voucherDelivery.setDeliveryOrderNo(deliveryInfoItem.getDelno());
			voucherDelivery.setDeliveryOrderItemNo(deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""));
			voucherDelivery.setQuantity(deliveryInfoItem.getQty());
			voucherDelivery.setProjectId(company.getProjectId());
			voucherDelivery.setPurCompanyId(company.getId());
			voucherDelivery.setPurCompanyCode(company.getCompanyCode());
			voucherDelivery.setPurCompanyName(company.getCompanyFullName());

			voucherDelivery.setCreateTime(new Date());
			//说明送货单存在
			if(StringUtils.isNotBlank(voucherDelivery.getDeliveryOrderNo()) && StringUtils.isNotBlank(voucherDelivery.getDeliveryOrderItemNo())) {
				// A delivery line already present in the voucher-delivery records has been
				// received before; skipping it keeps a resent response from recording the same
				// receipt twice.
				VoucherDeliveryExample voucherDeliveryExample = new VoucherDeliveryExample();
				voucherDeliveryExample.createCriteria().andDeliveryOrderNoEqualTo(deliveryInfoItem.getDelno())
						.andDeliveryOrderItemNoEqualTo( deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""));
				List<VoucherDelivery> list = voucherDeliveryService.queryAllObjByExample(voucherDeliveryExample);
				// 如果原送货单已记录在Vouch_Delivery中，后面所有操作跳过
				if(CollectionUtils.isNotEmpty(list)){
					logger.warn("送货单号[{}], 送货单行号[{}],已经收货，不再处理。", deliveryInfoItem.getDelno(),deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""));
					continue;
				}
				DeliveryOrderItemExample example = new DeliveryOrderItemExample();
				example.createCriteria().andDeliveryOrderNoEqualTo(voucherDelivery.getDeliveryOrderNo())
						.andDeliveryOrderItemNoEqualTo(voucherDelivery.getDeliveryOrderItemNo());
				// When several delivery order lines match, only the first is used for the purchase
				// order and supplier fields.
				List<DeliveryOrderItem>  deliveryOrderItemList = deliveryOrderItemService.queryAllObjByExample(example);
				if(CollectionUtils.isEmpty(deliveryOrderItemList)) {
					logger.warn("送货单号[{}], 送货单行号[{}],入库数量[{}] ,没有查到送货单行项。", deliveryInfoItem.getDelno(),deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""), deliveryInfoItem.getQty());
					continue;
				}
				//TODO 后面如果要生成多个，这里要另外处理
				DeliveryOrderItem deliveryOrderItem = deliveryOrderItemList.get(0);
				voucherDelivery.setDeliveryOrderItem(deliveryOrderItem);
				voucherDelivery.setCompanyId(deliveryOrderItem.getCompanyId());
				voucherDelivery.setCompanyName(deliveryOrderItem.getCompanyName());
				voucherDelivery.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
				voucherDelivery.setPurOrderNo(deliveryOrderItem.getPurOrderNo());
				// 供应商公司名称
				voucherDelivery.setCompanyId(deliveryOrderItem.getCompanyId());
				voucherDelivery.setCompanyName(deliveryOrderItem.getCompanyName());
				// 采购公司
				voucherDelivery.setPurCompanyCode(deliveryOrderItem.getPurCompanyCode());
				voucherDelivery.setPurCompanyName(deliveryOrderItem.getPurCompanyName());
				logger.info("设置之前缺省的供应商id  采购员id 用户名 物料编码 物料描述 数据 。。。。。。。。。。。。。。。add by dev 2021年5月13日 ");
				// 供应商id
				voucherDelivery.setUserId(deliveryOrderItem.getUserId());
				// 采购员id
				voucherDelivery.setPurUserId(deliveryOrderItem.getPurUserId());
				// 用户名
				voucherDelivery.setPurUserName(deliveryOrderItem.getPurUserName());
				// 物料编码
				voucherDelivery.setMaterialNo(deliveryOrderItem.getMaterialNo());
				// 物料描述
				voucherDelivery.setMaterialDesc(deliveryOrderItem.getMaterialDesc());
			}
			// Rows that skipped the lookups are added here too, with purchase order fields left
			// unset, so findVoucherDelivery only pairs them with items whose purchase order
			// numbers are unset as well.
			voucherDeliverieList.add(voucherDelivery);
		}
		return voucherDeliverieList;
	}

	/**
	 * Builds one item per body row and keeps it only if no stored item has the same voucher and
	 * line number and its purchase order line exists. Returns null for a missing or empty table; a
	 * non-numeric value from getBwart makes Integer.parseInt throw NumberFormatException, which
	 * ends the task.
	 */
	private List<VoucherItem> getVoucherItemList(Company purCompany, TableOfZsrmMsegS outMaterialEviBody) {
		if(outMaterialEviBody == null || CollectionUtils.isEmpty(outMaterialEviBody.getItem())){
			return null;
		}
		List<VoucherItem> voucherItemList = new ArrayList<VoucherItem>();
		for(ZsrmMsegS bodyItem : outMaterialEviBody.getItem()) {
			VoucherItem voucherItem = new VoucherItem();
			voucherItem.setVoucherNo(bodyItem.getMblnr());
			voucherItem.setVoucherItemNo(bodyItem.getZeile());
			if (StringUtils.isNotBlank(bodyItem.getBwart())) {

				voucherItem.setMobileType(Integer.parseInt(bodyItem.getBwart()));
			}
			// Leading zeros are stripped, so "000123" is stored as "123".
			voucherItem.setMaterialNo(bodyItem.getMatnr().replaceAll("^0+", ""));
			voucherItem.setMaterialDesc(bodyItem.getMaktx());
			voucherItem.setFactory(bodyItem.getWerks());
			voucherItem.setWarehouseCode(bodyItem.getLgort());
			voucherItem.setPurOrderNo(bodyItem.getEbeln());
			voucherItem.setPurOrderItemNo(bodyItem.getEbelp());
			voucherItem.setWbs(bodyItem.getPsPspPnr());
			voucherItem.setStockFlag(bodyItem.getSobkz());
			voucherItem.setQuantity(bodyItem.getMenge());
			voucherItem.setPurCompanyId(purCompany.getId());
			voucherItem.setPurCompanyCode(purCompany.getCompanyCode());
			voucherItem.setPurCompanyName(purCompany.getCompanyFullName());
			voucherItem.setProjectId(purCompany.getProjectId());
			voucherItem.setCreateTime(new Date());
			// Because stored items are skipped, sending the same response twice adds nothing the
			// second time and importVouch returns 0.
			if(isVouchItemExist(voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo())) {
				logger.warn("物料凭证行 [{}}][{}]已经处理过，不能重复处理。",voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo());
				continue;
			}
			if(isPurchaseOrderItemExist(voucherItem)) {
				voucherItemList.add(voucherItem);
			} else {
				logger.warn("凭证头[{}], 凭证行[{}],采购订单号[{}],采购订单行号[{}]里面的采购订单行找不到，不做处理。",voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo(), voucherItem.getPurOrderNo(), voucherItem.getPurOrderItemNo() );
			}
		}
		return voucherItemList;
	}

	/**
	 * True when at least one stored item has this voucher number and line number.
	 */
	private  boolean isVouchItemExist(String voucherNo, String voucherItemNo) {
		VoucherItemExample voucherItemExample = new VoucherItemExample();
		voucherItemExample.createCriteria().andVoucherNoEqualTo(voucherNo).andVoucherItemNoEqualTo(voucherItemNo);
		return CollectionUtils.isNotEmpty(voucherItemService.queryAllObjByExample(voucherItemExample));
	}

	/**
	 * Returns true as soon as the purchase order line exists and attaches the first match to the
	 * item. The supplier order line is attached when found, but its absence only logs a warning
	 * and does not drop the item.
	 */
	private boolean isPurchaseOrderItemExist(VoucherItem voucherItem) {
		PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
		purchaseOrderItemExample.createCriteria().andOrderNoEqualTo(voucherItem.getPurOrderNo()).andOrderItemNoEqualTo(voucherItem.getPurOrderItemNo());
		List<PurchaseOrderItem> purchaseOrderIterList = purchaseOrderItemService.queryAllObjByExample(purchaseOrderItemExample);
		if(CollectionUtils.isEmpty(purchaseOrderIterList)) {
			return false;
		}
		voucherItem.setPurchaseOrderItem(purchaseOrderIterList.get(0));
		SupplierOrderItemExample supplierOrderItemExample = new SupplierOrderItemExample();
		supplierOrderItemExample.createCriteria().andOrderNoEqualTo(voucherItem.getPurOrderNo()).andOrderItemNoEqualTo(voucherItem.getPurOrderItemNo());
		List<SupplierOrderItem> supplierOrderItems = supplierOrderItemService.queryAllObjByExample(supplierOrderItemExample);
		if(CollectionUtils.isNotEmpty(supplierOrderItems))
			voucherItem.setSupplierOrderItem(supplierOrderItems.get(0));
		else
			logger.warn("凭证头[{}], 凭证行[{}],采购订单号[{}],采购订单行号[{}]里面的销售订单没有发布，不做处理。",voucherItem.getVoucherNo(), voucherItem.getVoucherItemNo(), voucherItem.getPurOrderNo(), voucherItem.getPurOrderItemNo() );
		return true;
	}
}
