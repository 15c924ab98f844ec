package com.selbelor.huayang.scan.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.huayang.qrcode.dao.DeliveryPackingMapper;
import com.selbelor.huayang.qrcode.dao.RidCodeMapper;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.selbelor.huayang.qrcode.util.JedisUtils;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryPackingDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPacking;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPackingExample;
import com.selbelor.huayang.scan.service.RelationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;

/**
 * The box codes that the scanning screens ask for (RIDs and the temporary numbers that tie inner boxes to
 * their outer box, made as the mixed-packing import makes them), the delivery batch of delivery orders and
 * the net weights of their boxes.
 */
@Service
public class RelationServiceImpl implements RelationService {

    @Resource
    private QrcodePrintService qrcodePrintService;

    @Resource
    private RidCodeMapper ridCodeMapper;

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private TAdayoDeliveryPackingDao deliveryPackingDao;

    @Resource
    private DeliveryPackingMapper deliveryPackingMapper;

    /**
     * A temporary number that ties inner boxes to their outer box: SAP code + yyMMdd + the day's 5-digit box
     * serial of the supplier.
     */
    @Override
    public String getTempBox(String collectionId, String srmCode, String sapCode) {
        String prefix = prefix(sapCode);
        long index = qrcodePrintService.getBoxSerialNumber(prefix);
        return prefix.replaceFirst("A", "") + StringUtils.leftPad(String.valueOf(index), 5, "0");
    }

    /**
     * A new RID of the supplier: A + SAP code + yyMMdd + its 5-digit serial of the day, taken under the
     * supplier's lock; the serial moves on.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String getRid(String collectionId, String srmCode, String sapCode) {
        String prefix = prefix(sapCode);
        Jedis jedis = JedisUtils.getJedis();
        try {
            qrcodePrintService.getRidSerialNumberPrefix(jedis, srmCode, sapCode);
        } catch (RuntimeException e) {
            JedisUtils.close(jedis);
            throw e;
        }
        try {
            long suffixIndex = qrcodePrintService.getRidSerialNumberSuffix(srmCode);
            String suffix = StringUtils.leftPad(String.valueOf(suffixIndex), 5, "0");
            if (suffix.length() > 5) {
                throw new CommonException("操作失败，当前生成流水号[" + suffix + "]超过5位,今日流水号已用完");
            }
            RidCodeExample example = new RidCodeExample();
            example.createCriteria().andCompanySrmCodeEqualTo(srmCode);
            RidCode ridCode = new RidCode();
            ridCode.setSuffixindex(suffixIndex + 1);
            ridCode.setUpdateTime(new Date());
            ridCodeMapper.updateByExampleSelective(ridCode, example);
            return prefix + suffix;
        } finally {
            LockUtils.afterCompletion(() -> JedisUtils.tryReleaseDistributedLock(jedis, srmCode));
        }
    }

    /**
     * Gives the delivery orders the batch number; only orders that are not sent yet may change it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String editPBatch(List<String> ids, String num, Long time) {
        if (StringUtils.isBlank(num)) {
            throw new CommonException("批次号不能为空");
        }
        if (!judgeAllowEditPBatch(ids)) {
            throw new CommonException("送货单已发货，不能修改送货批次");
        }
        for (String id : ids) {
            DeliveryOrder deliveryOrder = new DeliveryOrder();
            deliveryOrder.setId(id);
            deliveryOrder.setpBatch(num);
            deliveryOrderService.modifyObj(deliveryOrder);
        }
        return "操作成功";
    }

    /**
     * Whether all the delivery orders are found and none is sent yet.
     */
    @Override
    public Boolean judgeAllowEditPBatch(List<String> orderIds) {
        if (CollectionUtils.isEmpty(orderIds)) {
            throw new CommonException("送货单不能为空");
        }
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.createCriteria().andIdIn(orderIds);
        List<DeliveryOrder> deliveryOrders = deliveryOrderService.queryAllObjByExample(example);
        if (deliveryOrders.size() != orderIds.size()) {
            return false;
        }
        return deliveryOrders.stream().allMatch(order -> DeliveryStatusEnum.UN_SENT.getValue().equals(order.getDeliveryStatus()));
    }

    /**
     * The net weights of the boxes collected for the delivery orders: an inner box its quantity times the
     * material's weight (g) in kg, an outer box the sum of its inner boxes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String recalNetWeight(List<DeliveryOrder> deliveryOrderList) {
        for (DeliveryOrder given : deliveryOrderList) {
            DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(given.getId());
            if (deliveryOrder == null || StringUtils.isBlank(deliveryOrder.getCollectionId())) {
                throw new CommonException("送货单未收集包装明细");
            }
            TAdayoDeliveryPackingExample example = new TAdayoDeliveryPackingExample();
            example.createCriteria().andCollectionIdEqualTo(deliveryOrder.getCollectionId());
            List<TAdayoDeliveryPacking> boxes = deliveryPackingDao.selectByExample(example);
            List<TAdayoDeliveryPacking> outerBoxes = new ArrayList<>();
            for (TAdayoDeliveryPacking box : boxes) {
                if (Long.valueOf(1L).equals(box.getType())) {
                    outerBoxes.add(box);
                } else if (box.getTotalQuantity() != null && StringUtils.isNotBlank(box.getMaterialNo())) {
                    BigDecimal netWeight = deliveryPackingDao.getInBoxNetWeight(box.getTotalQuantity().longValue(), box.getMaterialNo());
                    update(box, netWeight == null ? BigDecimal.ZERO : netWeight);
                }
            }
            for (TAdayoDeliveryPacking box : outerBoxes) {
                BigDecimal netWeight = deliveryPackingDao.getNetWeight(box.getId());
                update(box, netWeight == null ? BigDecimal.ZERO : netWeight);
            }
        }
        return "操作成功";
    }

    private void update(TAdayoDeliveryPacking box, BigDecimal netWeight) {
        DeliveryPacking record = new DeliveryPacking();
        record.setId(box.getId());
        record.setNetWeight(netWeight);
        record.setUpdateTime(new Date());
        deliveryPackingMapper.updateByPrimaryKeySelective(record);
    }

    private static String prefix(String sapCode) {
        String prefix = "A" + sapCode + DateFormatUtils.format(new Date(), "yyMMdd");
        if (prefix.length() != 14) {
            throw new CommonException("生成流水号失败,生成前缀[" + prefix + "]不等于14位");
        }
        return prefix;
    }
}
