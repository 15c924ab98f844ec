/*
 * Checks each item of a delivery order against the material delivery plan for its material,
 * company and today's date. If no plan is found, or the planned quantity differs from the delivery
 * quantity, a high-level system message goes to the item's user. Message push failures are only
 * printed, and the method returns 1 on every path.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.im.util.MessageUtils;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.service.interceptor.SendDeliveryInterceptor;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.service.MaterialPlanService;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Service;

/**
 * @description: 发货前按交货计划校验发货数量，不符时推送系统消息
 */
@Service
public class InsertMaterialPlanValueForDO implements SendDeliveryInterceptor {

  @Resource
  private MaterialPlanService materialPlanService;


  @Override
  public int preHandle(DeliveryOrder order , int isJit) {
    // 根据物料 工厂 时间 匹配 交货计划
    for (DeliveryOrderItem deliveryOrderItem : order.getItems()) {


      // The date is today's date formatted as yyyy-MM-dd, so only a plan for the current day
      // matches.
      MaterialPlan materialPlan = materialPlanService
          .queryMaterialPlan(deliveryOrderItem.getMaterialId(), deliveryOrderItem.getCompanyId(),
              DateFormatUtils.format(new Date(), "yyyy-MM-dd"));

      if (materialPlan == null) {
        String msg="物料"+deliveryOrderItem.getMaterialDesc()+"没有交货计划";
        Set<String> accounts=new HashSet<>();
        accounts.add(deliveryOrderItem.getUserId());
        try {
          MessageUtils.pushSystemMessage("发货交货计划",msg,accounts,deliveryOrderItem.getCompanyCode(),MessageLevelEnum.HIGH);
        } catch (ConnectException e) {
          e.printStackTrace();
        }
        // Returning here ends the loop, so items after the first one without a plan are not
        // checked or messaged.
        return 1;
      } else {
        BigDecimal planNum = BigDecimal.ZERO;
        // A null plan number counts as zero, so any nonzero delivery quantity then triggers the
        // mismatch message.
        if (materialPlan.getPlanNum() != null) {
          String temp = String.valueOf(materialPlan.getPlanNum());
          planNum = new BigDecimal(temp);
        }
        // compareTo ignores scale, so a plan of 5 and a delivery of 5.00 count as equal; a
        // mismatch sends a message but the loop goes on.
        if (planNum.compareTo(deliveryOrderItem.getDeliveryQuantity()) != 0) {
          String msg = "物料" + deliveryOrderItem.getMaterialDesc()
              + "交货计划的数量是否和发货的数量不相等";
          Set<String> accounts = new HashSet<>();
          accounts.add(deliveryOrderItem.getUserId());
          try {
            MessageUtils
                .pushSystemMessage("发货交货计划", msg, accounts, deliveryOrderItem.getCompanyCode(),
                    MessageLevelEnum.HIGH);
          } catch (ConnectException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return 1;
  }

}
