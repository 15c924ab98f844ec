/*
 * Loads one supplier quotation order for its detail screen and fills in the parts that are not
 * columns: its order items, with their template property values, and its business conditions. It
 * only reads. When run through InquiryCommandInvoker.invoke, its queries share that call's
 * transaction.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;

import java.util.List;

/**
 * A supplier's quotation order as its detail screen shows it: the order with its items (and their
 * property values) and its business conditions.
 */
public class SupViewDetailCommand implements InquiryCommandInvoker.Command<InquirySupOrder> {

    private final String supOrderId;

    public SupViewDetailCommand(String supOrderId) {
        this.supOrderId = supOrderId;
    }

    @Override
    public InquirySupOrder execute(InquiryCommandInvoker invoker) {
        InquirySupOrder supOrder = invoker.getInquirySupOrderService().queryObjById(supOrderId);
        Assert.isNotNull(supOrder, "报价单不存在：" + supOrderId);
        List<OrderItemM001> items = invoker.getOrderItemM001Service().queryBySupOrderId(supOrderId);
        // Property values are loaded for the ORDER_ITEM template type, keyed by each item's id,
        // and set on the same item objects that are then attached to the order.
        PropertyValueUtils.queryAndSetValue(items, PropertyDefTplType.ORDER_ITEM.getCode());
        supOrder.setItemList(items);
        InquiryBusiConditionExample example = new InquiryBusiConditionExample();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        supOrder.setBusiConditions(invoker.getInquiryBusiConditionService().queryAllObjByExample(example));
        return supOrder;
    }
}
