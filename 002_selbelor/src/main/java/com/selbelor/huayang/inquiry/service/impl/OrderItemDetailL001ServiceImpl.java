/*
 * Stores order item detail rows through OrderItemDetailL001Mapper and keeps their extended
 * property values in step through PropertyValueUtils under the ORDER_DETAIL_TYPE code. Each write
 * evicts the whole orderItemDetailL001 cache and pairs the row change with a property call: an
 * insert is followed by an add, an update by a delete and re-add, and a delete by a delete of that
 * id's values. Reads are cached through redisKeyGenerator and pass the fetched rows to
 * queryAndSetValue before returning them. Bulk helpers work on many details per order item, and
 * queryObjByOrderItemId picks one detail for an item.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.inquiry.dao.OrderItemDetailL001Mapper;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL001;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL001Example;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultOrderItemDetailL001Service")
public class OrderItemDetailL001ServiceImpl
        implements IOrderItemDetailService<OrderItemDetailL001, OrderItemDetailL001Example, String> {

    @Resource
    protected OrderItemDetailL001Mapper orderItemDetailL001Mapper;

    @Resource
    private PropertyValueService propertyValueService;

    @Override
    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void addObj(OrderItemDetailL001 t) {
        orderItemDetailL001Mapper.insertSelective(t);
        // The row is inserted first and the property values follow from the same object. t's id is
        // used as given here, unlike addAll, which fills in a blank id.
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void deleteObjById(String id) {
        orderItemDetailL001Mapper.deleteByPrimaryKey(id);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void modifyObj(OrderItemDetailL001 t) {
        if (StringUtils.isBlank(t.getId())) {
            // A blank id is reported as NullPointerException, not through the Assert used
            // elsewhere, before any database change.
            throw new NullPointerException("id 为空，无法更新");
        }
        orderItemDetailL001Mapper.updateByPrimaryKeySelective(t);
        // Property values are replaced rather than merged: those stored for this id are deleted,
        // then t's are added again.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @Cacheable(value = "orderItemDetailL001", keyGenerator = "redisKeyGenerator")
    public OrderItemDetailL001 queryObjById(String id) {
        OrderItemDetailL001 detail = orderItemDetailL001Mapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return detail;
    }

    @Override
    @Cacheable(value = "orderItemDetailL001", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetailL001> queryAllObjByExample(OrderItemDetailL001Example example) {
        List<OrderItemDetailL001> list = orderItemDetailL001Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }


    @Override
    @Cacheable(value = "orderItemDetailL001", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetailL001> queryObjByPage(OrderItemDetailL001Example example) {
        PageView<OrderItemDetailL001> pageView = example.getPageView();
        List<OrderItemDetailL001> list = orderItemDetailL001Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Cacheable(value = "orderItemDetailL001", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String itemId) {
        // A blank item id returns null without a query, as does an item with no detail rows.
        if (StringUtils.isBlank(itemId)) {
            return null;
        }
        OrderItemDetailL001Example example = new OrderItemDetailL001Example();
        example.createCriteria().andOrderItemIdEqualTo(itemId);
        // Ordering by ID ascending makes the choice stable when an item has several details,
        // because the lowest ID wins. For example, details with IDs a1 and b2 for one item yield
        // a1.
        example.setOrderByClause("ID ASC");

        // This calls the class's own method directly rather than through the Spring proxy, so that
        // method's caching does not apply here, and its rows have already passed through
        // queryAndSetValue once.
        List<OrderItemDetailL001> list = queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void deleteByOrderItemIds(List<String> orderItemIdList) {
        // Null or empty input returns early, as does a list that matches no details.
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            return;
        }

        OrderItemDetailL001Example example = new OrderItemDetailL001Example();
        example.createCriteria().andOrderItemIdIn(orderItemIdList);

        // The detail rows are read first because property values are removed by detail id. Those
        // ids can no longer be found once the rows are deleted, so deleting the rows first would
        // leave their property values behind.
        List<OrderItemDetailL001> list = orderItemDetailL001Mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> idList = list.stream().map(OrderItemDetailL001::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());

        orderItemDetailL001Mapper.deleteByExample(example);
    }

    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void addAll(List<OrderItemDetailL001> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // Missing ids get a generated UUID and missing create times get the current time. This
        // mutates the caller's objects, so the new ids are visible to the caller and to the
        // property step.
        detailList.stream().forEach(detailL001 -> {
            if (StringUtils.isBlank(detailL001.getId())) {
                detailL001.setId(UUIDGenerator.generateUUID());
            }
            if (detailL001.getCreateTime() == null) {
                detailL001.setCreateTime(new Date());
            }
        });
        orderItemDetailL001Mapper.insertBatch(detailList);

        // Runs after insertBatch so the property values use the ids assigned above.
        PropertyValueUtils.addPropertyValue(detailList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @CacheEvict(value = "orderItemDetailL001", allEntries = true)
    public void deleteByExample(OrderItemDetailL001Example example) {
        // An example with an empty oredCriteria list is rejected. Unlike deleteObjById, this path
        // removes only rows and makes no PropertyValueUtils call.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        orderItemDetailL001Mapper.deleteByExample(example);
    }
}
