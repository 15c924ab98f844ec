/*
 * Guards the service method that creates or saves a delivery order, running before it is allowed
 * to proceed. A new order, meaning one with an empty id, is rejected when the create-delivery
 * config disables manual creation. For an existing order whose delivery-over flag is 1, it
 * compares per-material quantities of the stored enabled items against the submitted items.
 * Increases are checked through DeliveryAutoService: items needing approval abort the call, and
 * the other increases have their deduction values subtracted. Decreases and removed materials are
 * handed to IncludeApprovalService to be returned, and only then does the original method run with
 * its original arguments.
 */
package com.selbelor.huayang.include.aspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.utils.DeliveryOrderItemUtil;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.exception.ReturnException;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.DataVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Aspect
@Component
public class LimitManualCreateDeliveryAspect {

    protected static Logger logger = LoggerFactory.getLogger(LimitManualCreateDeliveryAspect.class);

    @Resource
    private IncludeConfigService includeConfigService;

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private IncludeApprovalService includeApprovalService;

    @Resource
    private DeliveryAutoService deliveryAutoService;

    /**
     * Matches only limitManualCreateDelivery on DeliveryOrderServiceImpl, with any return type and
     * any parameters.
     */
    @Pointcut(" execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.limitManualCreateDelivery(..) )")
    public void pointCut() {

    }

    @Around("pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        try {
            logger.info("------------------限制手动建单切面开始------------------");
            Object res = null;
            Object[] args = joinPoint.getArgs();
            // Assumes the first argument is a DeliveryOrder; any other type raises
            // ClassCastException, which the catch below wraps into a CommonException.
            DeliveryOrder deliveryOrder = (DeliveryOrder) args[0];
            // The config is read again on every call, so a config change applies to the next
            // request.
            TAdayoCreateDeliveryConfig config = includeConfigService.getCreateDeliveryConfig();
            // isEmpty here and isNotBlank below both reject an id of only spaces, so such an order
            // skips both the manual-create block and the edit path.
            if (StringUtils.isEmpty(deliveryOrder.getId()) && config.getManualCreateDisable() == 1) {
                throw new CommonException("无权限执行手动建单操作，请联系采购员");
            }
            List<String> msgList = new ArrayList<>();
            List<MaterialItem> approavalList = new ArrayList<>();
            if (StringUtils.isNotBlank(deliveryOrder.getId())) {
                Integer deliveryOrderDeliveryOver = deliveryOrder.getDeliveryOver();
                // A null flag is treated like any value other than 1, and the order goes straight
                // to proceed.
                if (deliveryOrderDeliveryOver != null && deliveryOrderDeliveryOver == 1) {
                    logger.info("[修改送货单行项]开始修改自动创建送货单(新)->{}", deliveryOrder.getDeliveryOrderNo());
                    DeliveryOrderItemExample example = new DeliveryOrderItemExample();
                    // Only enabled items of the stored order form the "before" quantities.
                    example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrder.getDeliveryOrderNo()).andIsEnableEqualTo(1);
                    List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemService.queryAllObjByExample(example);
                    Map<String, BigDecimal> oldMap = DeliveryOrderItemUtil.getMaterialAndNum(deliveryOrderItems);
                    if (MapUtils.isEmpty(oldMap)) {
                        throw new CommonException("获取修改前送货单物料统计为空");
                    }
                    List<DeliveryOrderItem> itemList = deliveryOrder.getItems();
                    Map<String, BigDecimal> newMap = DeliveryOrderItemUtil.getMaterialAndNum(itemList);
                    if (MapUtils.isEmpty(newMap)) {
                        throw new CommonException("获取修改后送货单物料统计为空");
                    }
                    Map<String, BigDecimal> returnNumMap = new HashMap<>();
                    String dno = deliveryOrder.getDeliveryOrderNo();
                    // The order number prefix later decides the check type, and it also labels
                    // every message.
                    if (StringUtils.isEmpty(dno)) {
                        throw new CommonException("送货单号不能为空");
                    }
                    List<DataVo> deductionValueList = new ArrayList<>();
                    // Worked example: old {A:10, B:5, C:3} and new {A:12, B:2, D:4} give A +2
                    // checked, B returns 3, D (absent before, so old 0) +4 checked, and C, left in
                    // oldMap, returns 3 in full.
                    for (Map.Entry<String, BigDecimal> entry : newMap.entrySet()) {
                        String materialNo = entry.getKey();
                        BigDecimal newNum = entry.getValue();
                        BigDecimal oldNum = oldMap.get(materialNo);
                        if (oldNum == null) {
                            msgList.add(String.format("[%s]添加额外[料号->%s],旧数量置为0", dno, materialNo));
                            oldNum = BigDecimal.ZERO;
                        }
                        // Only the extra amount above the old quantity is checked, not the whole
                        // new quantity.
                        if (newNum.compareTo(oldNum) > 0) {
                            msgList.add(String.format("[料号->%s],[新数量->%s]超出[原本数量->%s]", materialNo, newNum, oldNum));
                            BigDecimal sendNum = newNum.subtract(oldNum);
                            MaterialItem materialItem = new MaterialItem();
                            materialItem.setDeliveryQuantity(sendNum);
                            materialItem.setMaterialCode(materialNo);

                            String checkType;
                            // Numbers starting with "I" are checked as "Invoice" and all others as
                            // "delivery".
                            if (dno.startsWith("I")) {
                                checkType = "Invoice";
                            } else {
                                checkType = "delivery";
                            }

                            // The item is passed in a one-element list, and its approval flag and
                            // deduction value are read back from it immediately after, so the call
                            // must fill them in.
                            deliveryAutoService.checkMaterialItemNew(Arrays.asList(materialItem), checkType);
                            if (materialItem.getApproval()) {
                                msgList.add(String.format("超交, 超交信息->【%s】", JSONObject.toJSONString(materialItem)));
                                approavalList.add(materialItem);
                            } else {
                                msgList.add(String.format("非超交, 物料->%s", materialNo));
                                BigDecimal deductionValue = materialItem.getDeductionValue();
                                // Only positive deductions are collected; null or zero deductions
                                // are dropped.
                                if (deductionValue != null && deductionValue.compareTo(BigDecimal.ZERO) > 0) {
                                    DataVo temp = new DataVo();
                                    temp.setMaterialCode(materialItem.getMaterialCode());
                                    temp.setUseNum(deductionValue);
                                    deductionValueList.add(temp);
                                }
                            }
                        }
                        // Equal quantities match neither branch and are only removed from oldMap.
                        if (newNum.compareTo(oldNum) < 0) {
                            BigDecimal diff = oldNum.subtract(newNum);
                            returnNumMap.put(materialNo, diff);
                        }

                        // Removing each matched key leaves oldMap holding only materials dropped
                        // entirely from the new item list.
                        oldMap.remove(materialNo);
                    }
                    logger.info("[修改送货单行项]修改自动创建送货单(新)->【{}】,修改后需要扣减->【{}】", dno, JSONArray.toJSONString(deductionValueList));
                    // Deductions are applied before the over-delivery check below may throw, and
                    // subtractNum is called even when the list is empty.
                    includeApprovalService.subtractNum(deductionValueList);
                    if (CollectionUtils.isNotEmpty(msgList)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("送货单号->【").append(dno).append("】操作结果\n");
                        for (String msg : msgList) {
                            stringBuffer.append(msg).append("\n");
                        }
                        logger.info(stringBuffer.toString());
                    }

                    if (CollectionUtils.isNotEmpty(approavalList)) {
                        // When approval is needed, no quantities are returned and the original
                        // method is never invoked; the caller receives code "999" together with
                        // the items that need approval.
                        throw new ReturnException("超交", "999", approavalList);
                    }
                    // 只剩余oldMap需要归还的数据
                    returnNumMap.putAll(oldMap);
                    logger.info("[修改送货单行项]修改自动创建送货单(新)->【{}】, 修改后需要归还->【{}】", deliveryOrder.getDeliveryOrderNo(), JSONObject.toJSONString(returnNumMap));
                    if (MapUtils.isNotEmpty(returnNumMap)) {
                        List<DeliveryOrderItem> returnItemList = new ArrayList<>();
                        for (Map.Entry<String, BigDecimal> entry : returnNumMap.entrySet()) {
                            String materialNo = entry.getKey();
                            BigDecimal returnNum = entry.getValue();
                            DeliveryOrderItem item = new DeliveryOrderItem();
                            item.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
                            item.setMaterialNo(materialNo);
                            // The returned quantity is the shortfall, or the full old quantity for
                            // a removed material.
                            item.setDeliveryQuantity(returnNum);
                            returnItemList.add(item);
                        }
                        includeApprovalService.returnNum(returnItemList);
                    }
                    logger.info("[修改送货单行项]结束修改自动创建送货单(新)->{}", deliveryOrder.getDeliveryOrderNo());
                }
            }

            // The original argument array is passed through unchanged.
            res = joinPoint.proceed(args);
            return res;
        } catch (Throwable e) {
            logger.error("限制手动建单切面错误", e);
            // CommonException and ReturnException are rethrown as they are so callers keep their
            // type and payload, while any other Throwable becomes a CommonException carrying only
            // its message, with the stack trace kept only in the log.
            if (e instanceof CommonException) {
                CommonException commonException = (CommonException) e;
                throw commonException;
            } else if (e instanceof ReturnException) {
                ReturnException returnException = (ReturnException) e;
                throw returnException;
            }
            throw new CommonException(e.getMessage());
        } finally {
            // Runs on both success and failure, pairing with the start log line.
            logger.info("------------------限制手动建单切面结束------------------");
        }

    }
}
