/*
 * Manages logistic orders, which group delivery orders that share a logistic order number, using
 * the mapper and the delivery order, delivery item and purchase order services. Every write method
 * evicts all entries of the logisticOrder cache, while single, example and lookup reads are cached
 * under keys from redisKeyGenerator. An order is built unsaved by createLogisticOrderData from
 * selected delivery orders and then persisted by saveLogisticOrder, which stamps its number onto
 * them. deleteLogisticOrder reverses that link, resetting delivery orders and their items before
 * removing the orders.
 */
package com.selbelor.huayang.logistics.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.huayang.logistics.dao.LogisticOrderMapper;
import com.selbelor.huayang.logistics.entity.LogisticOrder;
import com.selbelor.huayang.logistics.entity.LogisticOrderExample;
import com.selbelor.huayang.logistics.service.LogisticOrderService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("logisticOrderService")
public class LogisticOrderServiceImpl implements LogisticOrderService {
	
	private static Logger logger = LoggerFactory.getLogger(LogisticOrderServiceImpl.class);
	
	@Resource
	protected OrderComandInvoker orderComandInvoker;
	
	@Resource
    protected LogisticOrderMapper logisticOrderMapper;
	
	@Resource
	protected DeliveryOrderService deliveryOrderService;
	
	@Resource
	protected DeliveryOrderItemService deliveryOrderItemService;
	
	@Resource
	protected PurchaseOrderService purchaseOrderService;

	@Override
	@CacheEvict(value={"logisticOrder"},allEntries = true)
	public void addObj(LogisticOrder t){
		logisticOrderMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value={"logisticOrder"},allEntries = true)
	public void deleteObjById(String id) {
		logisticOrderMapper.deleteByPrimaryKey(id);
		
	}

	@Override
	@CacheEvict(value={"logisticOrder"},allEntries = true)
	public void modifyObj(LogisticOrder t) {
        // The update is addressed by key, so a null, empty or whitespace-only id is rejected
        // before the mapper is called.
        if (StringUtils.isBlank(t.getId())) {
        	throw new NullPointerException("id 为空，无法更新");
        }
        logisticOrderMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value={"logisticOrder"}, keyGenerator = "redisKeyGenerator")
	public LogisticOrder queryObjById(String id) {
		return logisticOrderMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value={"logisticOrder"}, keyGenerator = "redisKeyGenerator")
	public List<LogisticOrder> queryAllObjByExample(LogisticOrderExample example) {
		return logisticOrderMapper.selectByExample(example);
	}

	/**
	 * Not cached; the PageView comes from the example itself, so the example must carry one, and
	 * the caller gets that same object back filled with the page's rows.
	 */
	@Override
	public PageView<LogisticOrder> queryObjByPage(LogisticOrderExample example) {
		PageView<LogisticOrder> pageView = example.getPageView();
        pageView.setQueryResult(logisticOrderMapper.selectByExampleByPage(example));
        return pageView;
	}
	
	@Override
	@Transactional
	@CacheEvict(value={"logisticOrder"},allEntries = true)
	public void deleteLogisticOrder(List<String> logisticOrderIdList) {
		if (CollectionUtils.isEmpty(logisticOrderIdList)) {
			return;
		}
		for (String id : logisticOrderIdList) {
			LogisticOrder logisticOrder = logisticOrderMapper.selectByPrimaryKey(id);
			// Ids with no row are skipped here but stay in the list used by the final bulk delete.
			if (logisticOrder == null) {
				continue;
			}
			DeliveryOrderExample example = new DeliveryOrderExample();
			DeliveryOrderExample.Criteria criteria = example.createCriteria();
			criteria.andLogisticOrderNoEqualTo(logisticOrder.getLogisticOrderNo());
			List<DeliveryOrder> list = deliveryOrderService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(list)) {
				continue;
			}
			for (DeliveryOrder deliveryOrder : list) {
				// Only delivery orders still UN_SENT or ONWAY can be released; any other status
				// aborts the whole deletion.
				if (!DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())
	            		&& !DeliveryStatusEnum.ONWAY.getValue().equals(deliveryOrder.getDeliveryStatus())) {
					throw new CommonException("该物流单中的送货单"+deliveryOrder.getDeliveryOrderNo()+"已经收货，不可删除，谢谢！","goods_have_arrived", new Object[]{deliveryOrder.getDeliveryOrderNo()});
				}
				// Detaching means setting the status back to UN_SENT and the logistic order number
				// to an empty string.
				deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
	            deliveryOrder.setLogisticOrderNo("");
	            deliveryOrderService.modifyObj(deliveryOrder);
	            DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
	            deliveryOrderItemExample.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrder.getId());
	            // tempItem carries only the new status, and the example limits the update to items
	            // of this delivery order.
	            DeliveryOrderItem tempItem = new DeliveryOrderItem();
	            tempItem.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
	            deliveryOrderItemService.updateDeliveryOrderItem(tempItem, deliveryOrderItemExample);
			}
		}
		// The orders themselves are removed in one delete after the loop, so it runs only if no
		// delivery order blocked the deletion.
		LogisticOrderExample example = new LogisticOrderExample();
		LogisticOrderExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(logisticOrderIdList);
		logisticOrderMapper.deleteByExample(example);
	}

	@Override
	public LogisticOrder createLogisticOrderData(List<String> deliveryOrderIdList) {
		LogisticOrder logisticOrder = new LogisticOrder();
		DeliveryOrderExample example = new DeliveryOrderExample();
		example.createCriteria().andIdIn(deliveryOrderIdList);
		List<DeliveryOrder> items = deliveryOrderService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(items)) {
			throw new CommonException("送货单数据不能为空", "base_canot_be_null", new Object[]{"送货单数据"});
		}
		String purCompanyCode = items.get(0).getPurCompanyCode();
		String purCompanyName = items.get(0).getPurCompanyName();
		logisticOrder.setPurCompanyCode(purCompanyCode);
		logisticOrder.setPurCompanyName(purCompanyName);
		logisticOrder.setItems(items);
		return logisticOrder;
	}

	@Override
	@CacheEvict(value={"logisticOrder"},allEntries = true)
	@Transactional
	public void saveLogisticOrder(LogisticOrder logisticOrder) {
		List<DeliveryOrder> items = logisticOrder.getItems();
		if (CollectionUtils.isEmpty(items)) {
			throw new CommonException("送货单数据不能为空", "base_canot_be_null", new Object[]{"送货单数据"});
		}
		for (DeliveryOrder deliveryOrder : items) {
			// Each item is reloaded by id, and the reloaded copy receives the logistic order
			// number; an unknown id aborts the transaction.
			deliveryOrder = (DeliveryOrder) deliveryOrderService.queryObjById(deliveryOrder.getId());
			if (deliveryOrder == null) {
				throw new CommonException("没有找到该发货单", "do_not_exists", new Object[]{"发货单"});
			}
			deliveryOrder.setLogisticOrderNo(logisticOrder.getLogisticOrderNo());
			logger.debug(deliveryOrder.getLogisticOrderNo()+"-----------logisticOrder.getLogisticOrderNo()--------");
			// The stamped delivery order is written only when its status is set and is not
			// UN_SENT; null or UN_SENT ones are logged and left without the number.
			if (deliveryOrder.getDeliveryStatus() != null
            		&& !DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus()) ) {
				deliveryOrderService.modifyObj(deliveryOrder);
            } else {
            	logger.info("[物流单创建]单号->{},不允许使用旧发货",deliveryOrder.getDeliveryOrderNo());
            }
		}
		// The loop reassigns only its local variable, so items.get(0) is still the caller's object
		// and the company fields come from the submitted order, such as one filled by
		// createLogisticOrderData.
		String purCompanyCode = items.get(0).getPurCompanyCode();
		String purCompanyName = items.get(0).getPurCompanyName();
		logisticOrder.setPurCompanyCode(purCompanyCode);
		logisticOrder.setPurCompanyName(purCompanyName);
		logisticOrderMapper.insert(logisticOrder);
	}

	@Override
	@Cacheable(value={"logisticOrder"}, keyGenerator = "redisKeyGenerator")
	public LogisticOrder queryLogisticOrder(String queryNo, String type) {
		if ("E".equals(type)) {
			LogisticOrderExample example = new LogisticOrderExample();
			example.createCriteria().andLogisticOrderNoEqualTo(queryNo);
			List<LogisticOrder> logisticOrderList = logisticOrderMapper.selectByExample(example);
			if (CollectionUtils.isEmpty(logisticOrderList)) {
				return null;
			} else {
				return logisticOrderList.get(0);
			}
		} else if("D".equals(type)) {
			DeliveryOrderExample example = new DeliveryOrderExample();
			example.createCriteria().andDeliveryOrderNoEqualTo(queryNo);
			List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
			if(CollectionUtils.isEmpty(deliveryOrderList)) {
				return null;
			} else {
				DeliveryOrder deliveryOrder = deliveryOrderList.get(0);
				LogisticOrder logisticOrder = new LogisticOrder();
				logisticOrder.setCar(deliveryOrder.getCar());
				logisticOrder.setDriverName(deliveryOrder.getDriverName());
				logisticOrder.setIdCard(deliveryOrder.getIdCard());
				logisticOrder.setExpectDeliveryTime(deliveryOrder.getExpectDeliveryTime());
				logisticOrder.setExpectArriveTime(deliveryOrder.getExpectArriveTime());
				return logisticOrder;
			}
		} else {
			return null;
		}
	}

	@Override
	@Cacheable(value={"logisticOrder"}, keyGenerator = "redisKeyGenerator")
	public List<PurchaseOrder> queryPurchaseOrder(String queryNo, String type) {
		List<PurchaseOrder> purchaseOrderList = new ArrayList<PurchaseOrder>();
		if ("E".equals(type)) {
			LogisticOrderExample example = new LogisticOrderExample();
			example.createCriteria().andLogisticOrderNoEqualTo(queryNo);
			List<LogisticOrder> logisticOrderList = logisticOrderMapper.selectByExample(example);
			if (CollectionUtils.isEmpty(logisticOrderList)) {
				return purchaseOrderList;
			}
			DeliveryOrderExample example2 = new DeliveryOrderExample();
			example2.createCriteria().andLogisticOrderNoEqualTo(logisticOrderList.get(0).getLogisticOrderNo());
			List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example2);
			if (CollectionUtils.isEmpty(logisticOrderList)) {
				return purchaseOrderList;
			}
			// Delivery orders whose purchase order is not found are skipped; several delivery
			// orders pointing at one purchase order add it once per delivery order.
			for (DeliveryOrder deliveryOrder : deliveryOrderList) {
				PurchaseOrder purchaseOrder = (PurchaseOrder) purchaseOrderService.queryObjById(deliveryOrder.getPurchaseOrderId());
				if (purchaseOrder != null) {
					purchaseOrderList.add(purchaseOrder);
				}
			}
		} else if("D".equals(type)) {
			DeliveryOrderExample example = new DeliveryOrderExample();
			example.createCriteria().andDeliveryOrderNoEqualTo(queryNo);
			List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(deliveryOrderList)) {
				return purchaseOrderList;
			}
			// For "D" only the first matching delivery order's purchase order is returned.
			DeliveryOrder deliveryOrder = deliveryOrderList.get(0);
			PurchaseOrder purchaseOrder = (PurchaseOrder) purchaseOrderService.queryObjById(deliveryOrder.getPurchaseOrderId());
			if (purchaseOrder != null) {
				purchaseOrderList.add(purchaseOrder);
			}
		}
		return purchaseOrderList;
	}

	@CacheEvict(value={"logisticOrder"},allEntries = true)
	@Transactional
	public void addAll(List<LogisticOrder> logisticOrders) {
		if (CollectionUtils.isEmpty(logisticOrders)) {
			return;
		}
		for (LogisticOrder log : logisticOrders) {
			logisticOrderMapper.insertSelective(log);
		}
	}

	@CacheEvict(value={"logisticOrder"},allEntries = true)
	@Override
	public void deleteByExample(LogisticOrderExample example) {
		// Refuses an example with an empty criteria list, so this delete always has at least one
		// criteria set.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		logisticOrderMapper.deleteByExample(example);
		
	}
}
