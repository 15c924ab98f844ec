/*
 * Delivery order line service that passes calls straight to the line mapper, adding checks on the
 * way. Updates by key need a non-blank id, and updates or deletes by example need at least one
 * criteria group. Lines of one delivery order are read in numeric item-number order. A list of
 * lines is removed in one delete by id.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.DeliveryOrderItemMapper;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("deliveryOrderItemService")
public class DeliveryOrderItemServiceImpl implements DeliveryOrderItemService {

    @Resource
    protected DeliveryOrderItemMapper deliveryOrderItemMapper;

    @Override
    public void addObj(DeliveryOrderItem t) {
        deliveryOrderItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        deliveryOrderItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(DeliveryOrderItem t) {
        // A blank id throws before any statement runs, so a key update is never sent without its
        // key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        deliveryOrderItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public DeliveryOrderItem queryObjById(String id) {
        return deliveryOrderItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeliveryOrderItem> queryAllObjByExample(DeliveryOrderItemExample example) {
        return deliveryOrderItemMapper.selectByExample(example);
    }

    @Override
    public PageView<DeliveryOrderItem> queryObjByPage(DeliveryOrderItemExample example) {
        // The example must carry its PageView; the query result is stored on that same object,
        // which is then returned.
        PageView<DeliveryOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(DeliveryOrderItemExample example) {
        // Refuses an example whose list of criteria groups is empty, so a delete always carries
        // some filter.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        deliveryOrderItemMapper.deleteByExample(example);
    }

    @Override
    public List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId) {
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        example.createCriteria().andDeliveryOrderIdEqualTo(deliveryOrderId);
        // Item numbers are held as text, so a plain sort would give 1, 10, 2; the MySQL cast to
        // UNSIGNED sorts them numerically as 1, 2, 10.
        example.setOrderByClause("CAST(DELIVERY_ORDER_ITEM_NO AS UNSIGNED) ASC");
        return deliveryOrderItemMapper.selectByExample(example);
    }

    @Override
    public void modifyByExample(DeliveryOrderItem record, DeliveryOrderItemExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        deliveryOrderItemMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void updateDeliveryOrderItem(DeliveryOrderItem record, DeliveryOrderItemExample example) {
        // Goes through modifyByExample, so the same check for at least one criteria group applies.
        modifyByExample(record, example);
    }

    @Override
    public void returnApprovalNum(List<DeliveryOrderItem> items) {
        // Null or empty input returns before any query is built.
        if (items == null || items.isEmpty()) {
            return;
        }
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        // Collects the ids of all given lines into a single IN criterion, so the lines go in one
        // delete statement.
        example.createCriteria().andIdIn(items.stream().map(DeliveryOrderItem::getId).collect(Collectors.toList()));
        deliveryOrderItemMapper.deleteByExample(example);
    }
}
