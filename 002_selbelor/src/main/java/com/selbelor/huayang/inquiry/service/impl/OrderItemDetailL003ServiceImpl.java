/*
 * Stores and reads L003 order item detail rows through their MyBatis mapper and keeps each row's
 * extension property values, handled by PropertyValueUtils under the ORDER_DETAIL_TYPE template
 * code, alongside it. Most writes change the table and then add, replace or remove the property
 * values. deleteByOrderItemIds removes the values before the rows, and deleteByExample changes
 * only the table. Each write clears the whole orderItemDetailL003 cache. Each read is cached under
 * a key from the redisKeyGenerator bean and fills in the property values of every detail it
 * returns.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.inquiry.dao.OrderItemDetailL003Mapper;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL003;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL003Example;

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

/**
 * Registered under this explicit bean name, so a lookup by name must match this string.
 */
@Service("defaultOrderItemDetailL003Service")
public class OrderItemDetailL003ServiceImpl
        implements IOrderItemDetailService<OrderItemDetailL003, OrderItemDetailL003Example, String> {

    /**
     * All table access in this class goes through this one injected mapper.
     */
    @Resource
    protected OrderItemDetailL003Mapper orderItemDetailL003Mapper;

    /**
     * With allEntries the whole cache region is cleared, by default after a normal return, so a
     * failed insert does not evict anything.
     */
    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void addObj(OrderItemDetailL003 t) {
        // No id or create time is generated here, unlike addAll, so any needed values must already
        // be set on t.
        orderItemDetailL003Mapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void deleteObjById(String id) {
        orderItemDetailL003Mapper.deleteByPrimaryKey(id);
        // This runs even if no row had the id, and clears the property values stored under that
        // detail id.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void modifyObj(OrderItemDetailL003 t) {
        // A blank id is rejected before any write, since both the keyed update and the property
        // swap need it.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        // Only the non-null fields of t are written, so a field left null keeps its stored value.
        orderItemDetailL003Mapper.updateByPrimaryKeySelective(t);
        // The old values are deleted before the new ones are added. Adding first would let this
        // delete remove the fresh values as well.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    /**
     * A later call with the same key is answered from the cache, including property values as they
     * stood when cached, without querying.
     */
    @Cacheable(value = "orderItemDetailL003", keyGenerator = "redisKeyGenerator")
    public OrderItemDetailL003 queryObjById(String id) {
        OrderItemDetailL003 detail = orderItemDetailL003Mapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return detail;
    }

    @Cacheable(value = "orderItemDetailL003", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetailL003> queryAllObjByExample(OrderItemDetailL003Example example) {
        List<OrderItemDetailL003> list = orderItemDetailL003Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }

    @Cacheable(value = "orderItemDetailL003", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetailL003> queryObjByPage(OrderItemDetailL003Example example) {
        // The PageView is taken from the example, filled and returned. The example must carry one,
        // or setQueryResult throws a NullPointerException.
        PageView<OrderItemDetailL003> pageView = example.getPageView();
        List<OrderItemDetailL003> list = orderItemDetailL003Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }


    @Cacheable(value = "orderItemDetailL003", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String itemId) {
        // A null or blank id returns null without building a query.
        if (StringUtils.isBlank(itemId)) {
            return null;
        }
        OrderItemDetailL003Example example = new OrderItemDetailL003Example();
        example.createCriteria().andOrderItemIdEqualTo(itemId);
        // The ascending ID order makes list.get(0) the detail with the smallest ID. Given "a1" and
        // "b7" for one item, "a1" is returned.
        example.setOrderByClause("ID ASC");
        // This self call bypasses the Spring proxy, so under proxy-based caching the inner list is
        // not cached by its own key.
        List<OrderItemDetailL003> list = this.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void deleteByOrderItemIds(List<String> orderItemIdList) {
        // An empty or null input returns early instead of building an empty IN condition.
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            return;
        }
        OrderItemDetailL003Example example = new OrderItemDetailL003Example();
        example.createCriteria().andOrderItemIdIn(orderItemIdList);
        // Detail ids are collected before the rows are deleted, because property values are
        // removed by detail id and cannot be found once the rows are gone. For items [A, B] owning
        // d1 and d2, both sets of values go, then both rows.
        List<OrderItemDetailL003> list = orderItemDetailL003Mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> idList = list.stream().map(OrderItemDetailL003::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        orderItemDetailL003Mapper.deleteByExample(example);
    }

    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void addAll(List<OrderItemDetailL003> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // Each caller object is changed in place. A blank id gets a new UUID and a null create
        // time gets the current time, while present values are kept, so the insert and the
        // property add share ids.
        detailList.stream().forEach(detailNew -> {
            if (StringUtils.isBlank(detailNew.getId())) {
                detailNew.setId(UUIDGenerator.generateUUID());
            }
            if (detailNew.getCreateTime()== null) {
                detailNew.setCreateTime(new Date());
            }
        });
        orderItemDetailL003Mapper.insertBatch(detailList);
        PropertyValueUtils.addPropertyValue(detailList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL003", allEntries = true)
    public void deleteByExample(OrderItemDetailL003Example example) {
        // An example with no criteria is refused, because it would delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        orderItemDetailL003Mapper.deleteByExample(example);
    }

}
