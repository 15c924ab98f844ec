/*
 * Reconciles queued goods-movement rows (read through TAdayoQuartzMigoMapper) with delivery orders
 * and their items, where delivery status 3 means received. handleMigo streams unhandled rows
 * through a MyBatis cursor. For each row it replaces the matching delivery item's quantity with
 * the received quantity, flags the row handled and asks TAdayoOrderDiffService to recompute the
 * purchase order line. finishMigo streams delivery numbers that were handled but not finished, and
 * uses handDeliverOrder to set a delivery order to status 3 once all of its items are. returnMigo
 * and receiveMigo apply caller-supplied lists directly, each running handDeliverOrder and the
 * order diff for every valid entry.
 */
package com.selbelor.huayang.migo.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.huayang.migo.dao.TAdayoQuartzMigoMapper;
import com.selbelor.huayang.migo.entity.TAdayoQuartzMigo;
import com.selbelor.huayang.migo.service.QuartzMigoService;
import com.selbelor.huayang.order.service.TAdayoOrderDiffService;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.cursor.Cursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QuartzMigoServiceImpl implements QuartzMigoService {

    @Resource
    private TAdayoQuartzMigoMapper quartzMigoMapper;

    @Resource
    private DeliveryOrderItemMapper deliveryOrderItemMapper;

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private TAdayoOrderDiffService adayoOrderDiffService;

    protected static Logger logger = LoggerFactory.getLogger(QuartzMigoServiceImpl.class);

    /**
     * The transaction keeps the MyBatis session behind the cursor open while the lambda iterates
     * it, so the cursor must be fully consumed inside this method.
     */
    @Override
    @Transactional
    public void handleMigo() {
        //未处理的migo数据游标
        Cursor<TAdayoQuartzMigo> quartzMigos = quartzMigoMapper.getUnHandleData();
        try {
            // Caches delivery orders by number for this run only. A number with no order is never
            // cached, so it is queried again for every row that carries it.
            Map<String, DeliveryOrder> deliveryOrderMap = new HashMap<>();
            quartzMigos.forEach(item -> {
                String dno = item.getDeliveryNo();
                String orderNo = item.getOrderNo();
                String orderItemNo = item.getOrderItemNo();
                String materialNo = item.getMaterialNo();
                DeliveryOrder deliveryOrder = null;
                // A row with a blank delivery number is logged and left with its handle flag
                // unset.
                if(StringUtils.isEmpty(dno)){
                    logger.error("[处理migo收货异常]ID->{}，送货单号、订单号、订单行项号、物料号中存在空值",item.getId());
                    // Inside the forEach lambda, return only skips to the next row.
                    return;
                }
                //送货单map中存在则直接取，不存在则查询并放入map
                if(deliveryOrderMap.get(dno) != null){
                    deliveryOrder = deliveryOrderMap.get(dno);
                }else{
                    DeliveryOrderExample example = new DeliveryOrderExample();
                    DeliveryOrderExample.Criteria criteria = example.createCriteria();
                    criteria.andDeliveryOrderNoEqualTo(dno);
                    List<DeliveryOrder> deliveryOrders = deliveryOrderMapper.selectByExample(example);
                    if(!CollectionUtils.isEmpty(deliveryOrders)){
                        deliveryOrder = deliveryOrders.get(0);
                        deliveryOrderMap.put(dno, deliveryOrder);
                    }
                }
                // If the delivery is already received, the row is flagged handled and every row of
                // that delivery gets the finish flag, without touching any items. A missing order
                // or a null status falls through to normal processing.
                if(deliveryOrder != null && deliveryOrder.getDeliveryStatus() != null && deliveryOrder.getDeliveryStatus() == 3){
                    //送货单状态已为收货
                    logger.info("[处理migo收货]送货单->{},订单号->{}、订单行项号->{}、物料号->{},送货单已收货，不处理",dno,orderNo,orderItemNo,materialNo);
                    quartzMigoMapper.updateHandleFlagById(1,item.getId());
                    //更新该送货单的完成标识
                    quartzMigoMapper.updateFinishFlagByDno(1,dno);
                    return;
                }
                // Order and line numbers are checked only after the received-delivery shortcut, so
                // rows of an already received delivery are closed even when these are blank.
                if(StringUtils.isEmpty(dno)||StringUtils.isEmpty(orderNo)||StringUtils.isEmpty(orderItemNo)){
                    logger.error("[处理migo收货异常]ID->{}，送货单号、订单号、订单行项号中存在空值",item.getId());
                    return;
                }
                if(item.getQuantity() == null){
                    logger.error("[处理migo收货异常]ID->{}，收货数量为空",item.getId());
                    return;
                }
                // Items are matched by delivery number, purchase order number and order line; the
                // material number plays no part in the query.
                DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
                itemExample.createCriteria()
                        .andDeliveryOrderNoEqualTo(dno)
                        .andPurOrderNoEqualTo(orderNo)
                        .andPurOrderItemNoEqualTo(orderItemNo);
                List<DeliveryOrderItem> deliveryOrderItemList = deliveryOrderItemMapper.selectByExample(itemExample);
                // Stays 0 when no item matches, so the row is not flagged handled below.
                Integer count = 0;
                if(!CollectionUtils.isEmpty(deliveryOrderItemList)){
                    DeliveryOrderItem oldItem = deliveryOrderItemList.get(0);
                    // Selective update: only the fields set here are written. For example,
                    // delivered 100 and received 95 gives deliveryQuantity 95, deliveryQuantityOld
                    // 100 and receiptQuantity "95".
                    DeliveryOrderItem temp = new DeliveryOrderItem();
                    temp.setReceiptQuantity(item.getQuantity().toString());
                    temp.setDeliveryStatus(3);
                    temp.setDeliveryQuantity(item.getQuantity());
                    temp.setDeliveryQuantityOld(oldItem.getDeliveryQuantity());
                    logger.info("[处理migo收货]送货单->{},订单号->{}、订单行项号->{}，修改送货数量【{}】为收货数量【{}】",dno,orderNo,orderItemNo,oldItem.getDeliveryQuantity(),item.getQuantity());
                    // Applies to every item matching the example, although only the first item's
                    // quantity is kept as the old value.
                    count = deliveryOrderItemMapper.updateByExampleSelective(temp, itemExample);
                }
                // Runs even when no item was updated.
                adayoOrderDiffService.handleOrder(orderNo,orderItemNo,"system");
                // The row is flagged only when exactly one item was updated; zero or several
                // matches leave it unhandled.
                if(count == 1){
                    quartzMigoMapper.updateHandleFlagById(1,item.getId());
                    logger.info("[处理migo收货]送货单号->{}、订单号->{}、订单行项号->{}、物料号->{},收货数量->{}"
                            ,dno,orderNo,orderItemNo,materialNo,item.getQuantity());
                }
            });
        }catch (Exception e){
            // Any exception stops the remaining rows. It is logged with its cause and rethrown as
            // a CommonException that carries only the message.
            logger.error("[处理migo收货异常]",e);
            throw new CommonException("[处理migo收货异常]");
        }finally {
            // Closes the cursor on success and on failure alike. An IOException here is rethrown
            // and would replace an exception already thrown from the catch block.
            try {
                if(quartzMigos.isOpen()){
                    quartzMigos.close();
                    logger.info("[处理migo收货]关闭游标成功");
                }
            } catch (IOException e) {
                logger.error("[处理migo收货异常]关闭游标失败",e);
                throw new CommonException("[处理migo收货异常]关闭游标失败");
            }
        }
    }

    /**
     * Loads every item of the delivery and returns true only when all of them have status 3, after
     * setting status 3 on the delivery order itself. An empty item list logs an error and returns
     * false. For example, 2 of 3 items finished returns false and leaves the order unchanged.
     */
    private Boolean handDeliverOrder(String dno){
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderNoEqualTo(dno);
        List<DeliveryOrderItem> itemList = deliveryOrderItemMapper.selectByExample(itemExample);
        if(CollectionUtils.isEmpty(itemList)){
            logger.error("[整单收货]送货单号->{}未找到行项",dno);
            return false;
        }
        Long finishCount = itemList.stream().filter(item -> item.getDeliveryStatus() == 3).count();
        logger.info("[整单收货]送货单->{}，行项已完成{}条", dno, finishCount);
        if(finishCount.intValue() == itemList.size()){
            DeliveryOrderExample example = new DeliveryOrderExample();
            example.createCriteria().andDeliveryOrderNoEqualTo(dno);
            DeliveryOrder temp = new DeliveryOrder();
            temp.setDeliveryStatus(3);
            // Updates every delivery order that has this number.
            deliveryOrderMapper.updateByExampleSelective(temp,example);
            logger.info("[整单收货]送货单->{}完成收货",dno);
            return true;
        }
        return false;
    }

    /**
     * Only deliveries that handDeliverOrder completes get the finish flag; incomplete ones keep it
     * unset.
     */
    @Override
    @Transactional
    public void finishMigo() {
        //处理过未处理完游标
        Cursor<String> dnos = quartzMigoMapper.getHandleUnFinishData();
        try{
            dnos.forEach(dno -> {
                // Blank numbers are logged and skipped; return only moves to the next number.
                if(StringUtils.isEmpty(dno)){
                    logger.error("[完成migo收货异常]送货单号->{}为空",dno);
                    return;
                }
                Boolean flag = handDeliverOrder(dno);
                if(flag){
                    //更新该送货单的完成标识
                    quartzMigoMapper.updateFinishFlagByDno(1,dno);
                }
            });
        }catch (Exception e){
            // Same handling as in handleMigo: the remaining numbers are abandoned and the cause is
            // only logged.
            logger.error("[完成migo收货异常]",e);
            throw new CommonException("[完成migo收货异常]");
        }finally {
            try {
                if(dnos.isOpen()){
                    dnos.close();
                    logger.info("[完成migo收货]关闭游标成功");
                }
            } catch (IOException e) {
                logger.error("[完成migo收货异常]关闭游标失败",e);
                throw new CommonException("[完成migo收货异常]关闭游标失败");
            }

        }
    }

    /**
     * For each entry, sets the receipt quantity to delivered minus returned, clamped at zero. The
     * delivery quantity itself is left as it is. Invalid entries are skipped, yet the same success
     * text is returned regardless.
     */
    @Override
    public String returnMigo(List<TAdayoQuartzMigo> migoList) {
        for (TAdayoQuartzMigo migo : migoList) {
            String dno = migo.getDeliveryNo();
            String orderNo = migo.getOrderNo();
            String orderItemNo = migo.getOrderItemNo();
            BigDecimal returnQuantity = migo.getQuantity();
            if(StringUtils.isEmpty(dno)||StringUtils.isEmpty(orderNo)||StringUtils.isEmpty(orderItemNo)||returnQuantity == null){
                logger.error("[处理migo退货异常]送货单号、订单号、订单行项号、退货数量为空");
                continue;
            }
            logger.info("[处理migo退货]送货单号->{}、订单号->{}、订单行项号->{},退货数量->{}",dno,orderNo,orderItemNo,returnQuantity);
            DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
            itemExample.createCriteria()
                    .andDeliveryOrderNoEqualTo(dno)
                    .andPurOrderNoEqualTo(orderNo)
                    .andPurOrderItemNoEqualTo(orderItemNo);
            List<DeliveryOrderItem> itemList = deliveryOrderItemMapper.selectByExample(itemExample);
            if(CollectionUtils.isEmpty(itemList)){
                logger.error("[处理migo退货异常]根据送货单号->{}、订单号->{}、订单行项号->{}，未获取到送货单信息",dno,orderNo,orderItemNo);
                continue;
            }
            DeliveryOrderItem item = itemList.get(0);
            //送货数量减退货数量
            BigDecimal deliveryQuantity = item.getDeliveryQuantity();
            // For example, delivered 10 and returned 4 gives receipt 6; returned 12 gives -2,
            // which is clamped to 0 below.
            BigDecimal receiveQuantity = deliveryQuantity.subtract(returnQuantity);
            //保证收货数量不会小于0
            if(BigDecimal.ZERO.compareTo(receiveQuantity) > 0){
                logger.info("[处理migo退货]送货单号->{}、订单号->{}、订单行项号->{},退货数量->{},收货数量=送货数量-退货数量<0,收货数量置为0",dno,orderNo,orderItemNo,returnQuantity);
                receiveQuantity = BigDecimal.ZERO;
            }
            DeliveryOrderItem temp = new DeliveryOrderItem();
            temp.setReceiptQuantity(receiveQuantity.toString());
            // The item is marked received even though this entry records a return.
            temp.setDeliveryStatus(3);
            // Writes to every item matching the delivery, order and line.
            deliveryOrderItemMapper.updateByExampleSelective(temp,itemExample);
            // The returned flag is ignored, so no migo row flags are written here.
            handDeliverOrder(dno);
            adayoOrderDiffService.handleOrder(orderNo,orderItemNo,"system");
        }
        return "操作成功";
    }

    /**
     * Like returnMigo, but stores the given quantity directly as the receipt quantity. It performs
     * no item lookup, so an entry matching no item still runs handDeliverOrder and the order diff.
     */
    @Override
    public String receiveMigo(List<TAdayoQuartzMigo> migoList) {
        for (TAdayoQuartzMigo migo : migoList) {
            String dno = migo.getDeliveryNo();
            String orderNo = migo.getOrderNo();
            String orderItemNo = migo.getOrderItemNo();
            BigDecimal receiveQuantity = migo.getQuantity();
            if(StringUtils.isEmpty(dno)||StringUtils.isEmpty(orderNo)||StringUtils.isEmpty(orderItemNo)||receiveQuantity == null){
                logger.error("[处理migo收货异常]送货单号、订单号、订单行项号、收货数量为空");
                continue;
            }
            logger.info("[处理migo收货]送货单号->{}、订单号->{}、订单行项号->{},收货数量->{}",dno,orderNo,orderItemNo,receiveQuantity);
            DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
            itemExample.createCriteria()
                    .andDeliveryOrderNoEqualTo(dno)
                    .andPurOrderNoEqualTo(orderNo)
                    .andPurOrderItemNoEqualTo(orderItemNo);
            DeliveryOrderItem temp = new DeliveryOrderItem();
            temp.setReceiptQuantity(receiveQuantity.toString());
            temp.setDeliveryStatus(3);
            // Selective update: the delivery quantity is not replaced, unlike in handleMigo.
            deliveryOrderItemMapper.updateByExampleSelective(temp,itemExample);
            handDeliverOrder(dno);
            adayoOrderDiffService.handleOrder(orderNo,orderItemNo,"system");
        }
        return "操作成功";
    }
}
