/*
 * Lists order difference rows and rewrites local purchase and supplier order quantities from SAP
 * order rows. The listing methods read the login user from Spring Security and, for non-admin
 * users, restrict rows by nick name. fecthOrderdiff guards a background database call with a Redis
 * lock and a single-thread executor. repairOrder calls handleOrder for each chosen line and
 * deletes its difference row, all in one transaction. handleOrder recomputes received, on-way and
 * deliverable quantities, writes them to order lines and headers, and logs the repair.
 */
package com.selbelor.huayang.order.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.dao.PurchaseOrderItemMapper;
import com.selbelor.base.purchase.dao.PurchaseOrderMapper;
import com.selbelor.base.purchase.dao.SupplierOrderItemMapper;
import com.selbelor.base.purchase.dao.SupplierOrderMapper;
import com.selbelor.base.purchase.dao.TAdayoRepairLogMapper;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.entity.TAdayoRepairLog;
import com.selbelor.huayang.order.dao.TAdayoOrderDiffMapper;
import com.selbelor.huayang.order.entity.SapOrderItem;
import com.selbelor.huayang.order.entity.TAdayoOrderDiff;
import com.selbelor.huayang.order.entity.TAdayoOrderDiffExample;
import com.selbelor.huayang.order.service.TAdayoOrderDiffService;
import com.selbelor.huayang.order.vo.TAdayoOrderDiffVo;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TAdayoOrderDiffServiceImpl implements TAdayoOrderDiffService {
    @Resource
    private TAdayoOrderDiffMapper adayoOrderDiffMapper;
    @Resource
    private DeliveryOrderItemMapper deliveryOrderItemMapper;
    @Resource
    private PurchaseOrderItemMapper purchaseOrderItemMapper;
    @Resource
    private PurchaseOrderMapper purchaseOrderMapper;
    @Resource
    private SupplierOrderItemMapper supplierOrderItemMapper;
    @Resource
    private SupplierOrderMapper supplierOrderMapper;
    @Resource
    private TAdayoRepairLogMapper adayoRepairLogMapper;
    protected static Logger logger = LoggerFactory.getLogger(TAdayoOrderDiffServiceImpl.class);
    private static ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("order-diff-%d").build();
    @Resource
    private RedissonClient redissonClient;
    /**
     * One worker thread and a queue that holds one waiting task. With DiscardPolicy, a task
     * submitted while one runs and another waits is dropped without error, and fecthOrderdiff
     * still returns success for that call.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1), namedThreadFactory, new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public PageView selectByPage(int pageNo, int pageSize, Boolean showAllflag, QueryParamWapper wapper) {
        TAdayoOrderDiffExample orderDiffExample = new TAdayoOrderDiffExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        // The page view is attached to the example for the paged query, then reused as the return
        // value carrying the result list.
        orderDiffExample.setPageView(pageView);
        // Throws before any query if no user is logged in.
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("未登录");
        }
        // admin always sees every row. Other users see all rows only when showAllflag is true;
        // otherwise pods must contain their nick name, so nick name abc gives the pattern %abc%.
        if (!showAllflag && !"admin".equals(user.getLoginName())) {
            TAdayoOrderDiffExample.Criteria criteria = orderDiffExample.createCriteria();
            criteria.andPodsLike("%" + user.getNickName() + "%");
        }
        CriteriaUtils.addExample(orderDiffExample, wapper);
        List<TAdayoOrderDiffVo> list = adayoOrderDiffMapper.selectByExampleByPage(orderDiffExample);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    public Integer selectCount(String userName) {
        // Counts with the same admin/nick name rule as selectByPage, but with no show-all option
        // and no paging.
        TAdayoOrderDiffExample orderDiffExample = new TAdayoOrderDiffExample();
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("未登录");
        }
        if (!"admin".equals(user.getLoginName())) {
            TAdayoOrderDiffExample.Criteria criteria = orderDiffExample.createCriteria();
            criteria.andPodsLike("%" + user.getNickName() + "%");
        }
        return adayoOrderDiffMapper.selectCount(orderDiffExample);
    }

    @Override
    public String fecthOrderdiff() {
        //锁不主动释放,60秒后自动过期
        RLock rLock = redissonClient.getLock("ORDER_DIFF");
        try {
            // Waits up to 1 second for the lock. Because the lease always runs its full 60
            // seconds, a second call inside that window fails after the 1-second wait with the
            // retry message.
            Boolean flag = rLock.tryLock(1,60,TimeUnit.SECONDS);
            if(!flag){
                throw new CommonException("正在操作,60秒后重试...");
            }
            // The database call runs on the executor thread, not the request thread. Success is
            // returned once the task is submitted, not when the call finishes.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String msg = "";
                    adayoOrderDiffMapper.fecthOrderdiff(msg);
                    logger.info("获取差异完成");
                }
            });
            return "操作成功";
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CommonException(e.getMessage());
        }

    }

    @Override
    public PageView selectDetailByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // Pages delivery order items, not difference rows, with no login check or user filter; all
        // conditions come from the wrapper.
        DeliveryOrderItemExample orderDiffExample = new DeliveryOrderItemExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        orderDiffExample.setPageView(pageView);
        CriteriaUtils.addExample(orderDiffExample, wapper);
        List<DeliveryOrderItem> list = deliveryOrderItemMapper.selectByExampleByPage(orderDiffExample);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * One transaction covers every entry in the list. An exception from any handleOrder call or
     * delete rolls back the updates and deletions already made for earlier entries.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String repairOrder(List<TAdayoOrderDiff> orderDiffList) {
        // The login name of this user is recorded as the operator in each repair log.
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            String msg = "[修复采购订单]未获取到操作用户";
            logger.error(msg);
            throw new CommonException(msg);
        }
        for (TAdayoOrderDiff orderDiff : orderDiffList) {
            String orderNo = orderDiff.getOrderNo();
            String orderItemNo = orderDiff.getOrderItemNo();
            // handleOrder returns a message instead of throwing when SAP has no rows for the line.
            // Processing therefore continues, and that entry's difference row is still deleted.
            handleOrder(orderNo, orderItemNo, user.getLoginName());
            //删除已修复的差异记录
            adayoOrderDiffMapper.deleteById(orderDiff.getId());
        }

        return "操作成功";
    }


    /**
     * Picks a path by the number of SAP rows for the line. None returns a message without writing.
     * More than one spreads SAP totals across matching enabled purchase lines. Exactly one writes
     * SAP figures onto every purchase and supplier line with that order and line number. Every
     * path except none adds a repair log row with the given operator. allEntries clears both
     * caches whole.
     */
    @CacheEvict(value = {"supplierOrderItem", "purchaseOrderItem"}, allEntries = true)
    @Override
    public String handleOrder(String orderNo, String orderItemNo, String operationUser) {
        //更新供应商订单需要在此处失效缓存
        //获取SAP订单行信息
        List<SapOrderItem> sapOrderItemList = adayoOrderDiffMapper.getSapOrderItem(orderNo, orderItemNo);
        if (CollectionUtils.isEmpty(sapOrderItemList)) {
            String msg = String.format(
                    "[migo订单处理]订单号->%s,订单行项号->%s,未获取到SAP订单信息", orderNo, orderItemNo);
            logger.error(msg);
            return msg;
        }

        // Totals SAP unpaid and received (wemng) quantities across all rows, counting null as
        // zero.
        if (sapOrderItemList.size() > 1) {
            BigDecimal allUnpaid = BigDecimal.ZERO;
            BigDecimal allpaid = BigDecimal.ZERO;
            for (SapOrderItem item : sapOrderItemList) {
                BigDecimal sapUnpaid = item.getUnpaid();
                BigDecimal sappaid = item.getWemng();
                if (sapUnpaid == null) {
                    sapUnpaid = BigDecimal.ZERO;
                }
                if (sappaid == null) {
                    sappaid = BigDecimal.ZERO;
                }
                allUnpaid = allUnpaid.add(sapUnpaid);
                allpaid = allpaid.add(sappaid);
            }
            //查询发货单在途数
            BigDecimal onwayQuantity = deliveryOrderItemMapper.getDeliveryOnwayQuantity(orderNo, orderItemNo);
            PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
            purchaseOrderItemExample.createCriteria()
                    .andOrderNoEqualTo(orderNo)
                    .andOrderItemNoEqualTo(orderItemNo)
                    .andIsEnableEqualTo(1);
            //更新采购订单及采购订单行项目,采购订单id相同,采购订单行项目,
            // 已收货数、在途数、可发货数
            List<PurchaseOrderItem> purchaseOrderItemList = purchaseOrderItemMapper.selectByExample(purchaseOrderItemExample);
            // If no enabled purchase lines match, this branch updates nothing, but the repair log
            // is still written.
            if (!CollectionUtils.isEmpty(purchaseOrderItemList)) {
                //将在途数、收货数、可发货数置零
                for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItemList) {
                    // Resetting first means lines not reached after a later loop breaks are saved
                    // with zero, not their old stored values.
                    purchaseOrderItem.setOnwayQuantity(BigDecimal.ZERO);
                    purchaseOrderItem.setReceivedQuantity(BigDecimal.ZERO);
                    purchaseOrderItem.setDeliveryAmount(BigDecimal.ZERO);
                }

                //分摊已收货数
                for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItemList) {
                    BigDecimal quantity = purchaseOrderItem.getQuantity();
                    if (quantity.compareTo(allpaid) >= 0) {
                        purchaseOrderItem.setReceivedQuantity(allpaid);
                        allpaid = BigDecimal.ZERO;
                        break;
                    } else {
                        purchaseOrderItem.setReceivedQuantity(quantity);
                        allpaid = allpaid.subtract(quantity);
                    }
                }
                //分摊在途数
                for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItemList) {
                    BigDecimal quantity = purchaseOrderItem.getQuantity();
                    BigDecimal receivedQuantity = purchaseOrderItem.getReceivedQuantity();
                    BigDecimal unpaid = quantity.subtract(receivedQuantity);
                    if (unpaid.compareTo(onwayQuantity) >= 0) {
                        purchaseOrderItem.setOnwayQuantity(onwayQuantity);
                        onwayQuantity = BigDecimal.ZERO;
                        break;
                    } else {
                        purchaseOrderItem.setOnwayQuantity(unpaid);
                        onwayQuantity = onwayQuantity.subtract(unpaid);
                    }
                }

                //计算剩余可发货数
                for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItemList) {
                    BigDecimal quantity = purchaseOrderItem.getQuantity();
                    BigDecimal receivedQuantity = purchaseOrderItem.getReceivedQuantity();
                    BigDecimal onway = purchaseOrderItem.getOnwayQuantity();
                    BigDecimal deliverableQuantity = quantity.subtract(receivedQuantity).subtract(onway);
                    if (BigDecimal.ZERO.compareTo(deliverableQuantity) > 0) {
                        deliverableQuantity = BigDecimal.ZERO;
                    }
                    purchaseOrderItem.setDeliveryAmount(deliverableQuantity);

                    //若可发货数量大于零更新,采购订单的订单状态以及采购订单行的完结标识
                    PurchaseOrderItem purTemp = new PurchaseOrderItem();
                    purTemp.setId(purchaseOrderItem.getId());
                    purTemp.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity());
                    purTemp.setReceivedQuantity(purchaseOrderItem.getReceivedQuantity());
                    purTemp.setDeliveryAmount(purchaseOrderItem.getDeliveryAmount());
                    // Any line with a positive deliverable amount sets finishFlag N and gives
                    // every purchase order header with this order number delivery status 1. This
                    // can run once for each such line.
                    if (BigDecimal.ZERO.compareTo(deliverableQuantity) < 0) {
                        purTemp.setFinishFlag("N");
                        PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
                        purchaseOrderExample.createCriteria()
                                .andOrderNoEqualTo(orderNo);
                        PurchaseOrder purchaseOrder = new PurchaseOrder();
                        purchaseOrder.setDeliveryStatus(1);
                        purchaseOrderMapper.updateByExampleSelective(purchaseOrder, purchaseOrderExample);
                    }
                    purchaseOrderItemMapper.updateByPrimaryKeySelective(purTemp);
                    SupplierOrderItem supTemp = new SupplierOrderItem();
                    // The supplier line updated is the one whose key equals the purchase line's
                    // id, and it receives the same figures.
                    supTemp.setId(purchaseOrderItem.getId());
                    supTemp.setOnwayQuantity(purchaseOrderItem.getOnwayQuantity());
                    supTemp.setReceivedQuantity(purchaseOrderItem.getReceivedQuantity());
                    supTemp.setDeliveryAmount(purchaseOrderItem.getDeliveryAmount());
                    if (BigDecimal.ZERO.compareTo(deliverableQuantity) < 0) {
                        supTemp.setFinishFlag("N");
                        SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
                        supplierOrderExample.createCriteria()
                                .andOrderNoEqualTo(orderNo);
                        SupplierOrder supplierOrder = new SupplierOrder();
                        supplierOrder.setDeliveryStatus(1);
                        supplierOrderMapper.updateByExampleSelective(supplierOrder, supplierOrderExample);
                    }
                    supplierOrderItemMapper.updateByPrimaryKeySelective(supTemp);
                }
            }
        } else if (sapOrderItemList.size() == 1) {
            //分摊采购订单,采购订单行项目,供应商订单,供应商订单行项目的单一数
            SapOrderItem sapOrderItem = sapOrderItemList.get(0);
            BigDecimal unpaid = sapOrderItem.getUnpaid();
            if (unpaid == null) {
                unpaid = BigDecimal.ZERO;
            }

            //可发货数 = 待收货数 - 在途数
            BigDecimal onwayQuantity = deliveryOrderItemMapper.getDeliveryOnwayQuantity(orderNo, orderItemNo);
            // Unpaid 8 and on-way 3 give 5, which sets the finish flag N and header status 1.
            // Unpaid 2 and on-way 5 give -3, which is stored as 0.
            BigDecimal deliverableQuantity = unpaid.subtract(onwayQuantity);
            if (BigDecimal.ZERO.compareTo(deliverableQuantity) > 0) {
                deliverableQuantity = BigDecimal.ZERO;
            }

            BigDecimal wemng = sapOrderItem.getWemng();
            //更新采购订单及采购订单行项目,采购订单id相同,采购订单行项目,
            // 已收货数、在途数、可发货数
            PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
            purchaseOrderItem.setOnwayQuantity(onwayQuantity);
            purchaseOrderItem.setReceivedQuantity(wemng);
            purchaseOrderItem.setDeliveryAmount(deliverableQuantity);
            if (BigDecimal.ZERO.compareTo(deliverableQuantity) < 0) {
                purchaseOrderItem.setFinishFlag("N");
                PurchaseOrderExample purchaseOrderExample = new PurchaseOrderExample();
                purchaseOrderExample.createCriteria()
                        .andOrderNoEqualTo(orderNo);
                PurchaseOrder purchaseOrder = new PurchaseOrder();
                purchaseOrder.setDeliveryStatus(1);
                purchaseOrderMapper.updateByExampleSelective(purchaseOrder, purchaseOrderExample);
            }
            // Unlike the multi-row branch, this match has no isEnable condition, so all purchase
            // lines with this order and line number get the same values.
            PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
            purchaseOrderItemExample.createCriteria()
                    .andOrderNoEqualTo(orderNo)
                    .andOrderItemNoEqualTo(orderItemNo);
            purchaseOrderItemMapper.updateByExampleSelective(purchaseOrderItem, purchaseOrderItemExample);

            //可发货数 = 待收货数 - 在途数
            SupplierOrderItem supplierOrderItem = new SupplierOrderItem();
            supplierOrderItem.setOnwayQuantity(onwayQuantity);
            supplierOrderItem.setReceivedQuantity(wemng);
            supplierOrderItem.setDeliveryAmount(deliverableQuantity);
            if (BigDecimal.ZERO.compareTo(deliverableQuantity) < 0) {
                supplierOrderItem.setFinishFlag("N");
                SupplierOrderExample supplierOrderExample = new SupplierOrderExample();
                supplierOrderExample.createCriteria()
                        .andOrderNoEqualTo(orderNo);
                SupplierOrder supplierOrder = new SupplierOrder();
                supplierOrder.setDeliveryStatus(1);
                supplierOrderMapper.updateByExampleSelective(supplierOrder, supplierOrderExample);
            }
            // Supplier lines are matched here by order and line number, not by a purchase line's
            // id.
            SupplierOrderItemExample supplierOrderItemExample = new SupplierOrderItemExample();
            supplierOrderItemExample.createCriteria()
                    .andOrderNoEqualTo(orderNo)
                    .andOrderItemNoEqualTo(orderItemNo);
            supplierOrderItemMapper.updateByExampleSelective(supplierOrderItem, supplierOrderItemExample);
        }
        Date now = new Date();
        //生成修复日志
        TAdayoRepairLog adayoRepairLog = new TAdayoRepairLog();
        adayoRepairLog.setOrderNo(orderNo);
        adayoRepairLog.setOrderItemNo(orderItemNo);
        adayoRepairLog.setOperateDate(now);
        adayoRepairLog.setOperateUser(operationUser);
        adayoRepairLog.setOperateRemark("纠正订单在途、收货数、可发货数");
        adayoRepairLogMapper.insertSelective(adayoRepairLog);
        return "操作成功";
    }
}
