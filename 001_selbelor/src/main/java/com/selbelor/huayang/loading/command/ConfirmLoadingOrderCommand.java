/*
 * Confirms a batch of loading orders and notifies the suppliers involved. execute moves the
 * orders, their items and their loading plans to the yes status, marks the delivery orders named
 * by those plans as on loading, then sends one high-level message per run of items sharing a
 * loading id and supplier. Message lookup uses the context field inherited from
 * AbstractOrderCommand; the command returns null.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.loading.utils.MessageNotifyEnum;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ConfirmLoadingOrderCommand  extends AbstractOrderCommand<String> {

    /**
     * Ids of the loading orders to confirm; the same list also selects their items and plans.
     */
    private List<String> loadingOrderIds;
    private String userId;

    public ConfirmLoadingOrderCommand(List<String> loadingOrderIds, String userId) {
        this.loadingOrderIds = loadingOrderIds;
        this.userId = userId;

    }

    @Override
    public String execute(OrderComandInvoker context) {
        // Stops here, before any update, when the id list is empty.
        Assert.isNotEmpty(loadingOrderIds,"上料单不能为空");
        LoadingOrderExample loadingOrderExample = new LoadingOrderExample();
        // Only orders still at NO_INT move to YES_INT, so already confirmed orders keep their
        // update time.
        loadingOrderExample.createCriteria().andIdIn(loadingOrderIds)
                .andConfirmStatusEqualTo(Constant.NO_INT);

        LoadingOrder loadingOrder = new LoadingOrder();
        loadingOrder.setConfirmStatus(Constant.YES_INT);
        loadingOrder.setUpdateTime(new Date());
        getLoadOrderService().modifyByExample(loadingOrderExample, loadingOrder);

        LoadingOrderItemExample loadingOrderItemExample = new LoadingOrderItemExample();
        // Items are matched by loading id alone, with no status filter, so items of an already
        // confirmed order are set again.
        loadingOrderItemExample.createCriteria().andLoadingIdIn(loadingOrderIds);
        LoadingOrderItem loadingOrderItem = new LoadingOrderItem();
        loadingOrderItem.setConfirmStatus(Constant.YES_INT);
        loadingOrderItem.setUpdateTime(new Date());
        getLoadingOrderItemService().modifyByExample(loadingOrderItemExample, loadingOrderItem);

        LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
        loadingPlanExample.createCriteria().andLoadingOrderIdIn(loadingOrderIds);
        LoadingPlan tmpLoadPlan = new LoadingPlan();
        tmpLoadPlan.setLoadingStatus(Constant.YES_INT);
        // This service takes the record first and the example second, the reverse of the order and
        // item service calls above.
        getLoadingPlanService().modifyByExample(tmpLoadPlan, loadingPlanExample);

        // Plans are read back after the update; each plan's delivery order number feeds the
        // delivery order update below.
        List<LoadingPlan> loadingPlanList = getLoadingPlanService().queryAllObjByExample(loadingPlanExample);
        List<String> invoiceOrderNoList = loadingPlanList.stream().map(LoadingPlan::getDeliveryOrderNo).collect(Collectors.toList());

        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria().andDeliveryOrderNoIn(invoiceOrderNoList);
        DeliveryOrder tempInvoiceOrder = new DeliveryOrder();
        tempInvoiceOrder.setIsHk(HKStatusEnum.ON_LOADING.getValue());
        context.getDeliveryOrderService().modifyByExample(tempInvoiceOrder, deliveryOrderExample);

        List<LoadingOrderItem> loadingOrderItems = getLoadingOrderItemService().queryAllObjByExample(loadingOrderItemExample);
        // For items (L1,S1), (L1,S1), (L1,S2), (L2,S2) messages go out for the first, third and
        // fourth, three in all. Only neighbours are compared, so a pair that reappears after a
        // different one gets a second message; grouping depends on the order the query returns.
        for (int i = 0; i < loadingOrderItems.size(); i++) {
            // The first item always triggers a message. A later item sends one when either its
            // loading id or its supplier differs from the item just before it.
            if (i == 0) {
                sendMsg(loadingOrderItems.get(i));
            } else if (!loadingOrderItems.get(i).getLoadingId().equals(loadingOrderItems.get(i - 1).getLoadingId())
                    || !loadingOrderItems.get(i).getSupCompanyId().equals(loadingOrderItems.get(i - 1).getSupCompanyId())) {
                sendMsg(loadingOrderItems.get(i));
            }
        }

        return null;
    }

    /**
     * Notifies every user of the item's supplier company, with userId as sender and the
     * CONFIRM_LOADING_ORDER business type.
     */
    private void sendMsg(LoadingOrderItem orderItem) {
        List<User> userList = context.getCompanyUserRefService().queryUserListOfCompany(orderItem.getSupCompanyId());
        if (CollectionUtils.isEmpty(userList)) {
            // Thrown after all status updates above were already issued; a supplier with no users
            // stops the remaining messages.
            throw new CommonException("该供应商没有对应联系人");
        }
        List<String> userIdList = userList.stream().map(user -> user.getId()).collect(Collectors.toList());

        Message<LoadingOrderItem> data = Message.init(orderItem)
                .setCompanyCode(orderItem.getPurUserCode())
                .setSenderId(userId)
                .addReceiverIdList(userIdList)
                .setBusinessTypeCode(MessageNotifyEnum.CONFIRM_LOADING_ORDER.getCode())
                .setMsgLevel(MessageLevelEnum.HIGH);
        MessageSendUtils.sendMessage(data);
    }


    /**
     * Each getter fetches its bean from the Spring context on every call, so the command can be
     * built with new and needs no injection.
     */
    private LoadingOrderItemService getLoadingOrderItemService() {
        return SpringContextHolder.getOneBean(LoadingOrderItemService.class);
    }

    private LoadingOrderService getLoadOrderService() {
        return SpringContextHolder.getOneBean(LoadingOrderService.class);
    }
    private LoadingPlanService getLoadingPlanService() {
        return SpringContextHolder.getOneBean(LoadingPlanService.class);
    }

}
