/*
 * Stores and reads L002 order item detail rows through a MyBatis mapper, and keeps each row's
 * extension property values in step by passing them to PropertyValueUtils under the
 * ORDER_DETAIL_TYPE template code. The write methods change the table and then add, replace or
 * remove those property values; deleteByOrderItemIds removes the values first, and deleteByExample
 * touches only the table. Each write clears the whole orderItemDetailL002 cache. Each read goes
 * through that cache, keyed by the redisKeyGenerator bean, and fills the returned details with
 * their property values before handing them back.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.inquiry.dao.OrderItemDetailL002Mapper;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL002;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL002Example;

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
 * Registered under this explicit bean name, so a lookup by name must use exactly this string.
 */
@Service("defaultOrderItemDetailL002Service")
public class OrderItemDetailL002ServiceImpl
        implements IOrderItemDetailService<OrderItemDetailL002, OrderItemDetailL002Example, String> {

    /**
     * Every table read and write in this class goes through this single injected mapper.
     */
    @Resource
    protected OrderItemDetailL002Mapper orderItemDetailL002Mapper;

    /**
     * With allEntries the whole cache region is cleared, by default only after the method returns
     * normally, so a failed insert leaves cached reads untouched.
     */
    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void addObj(OrderItemDetailL002 t) {
        // Unlike addAll, nothing fills in an id or create time here, so any such value must
        // already be on t.
        orderItemDetailL002Mapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void deleteObjById(String id) {
        orderItemDetailL002Mapper.deleteByPrimaryKey(id);
        // Runs whether or not a row matched the id, dropping the property values stored for that
        // detail id.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void modifyObj(OrderItemDetailL002 t) {
        // A blank id is rejected before anything is written, because both the keyed update and the
        // property replacement depend on it.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        // A selective update sets only the non-null fields of t, so a field left null keeps its
        // stored value.
        orderItemDetailL002Mapper.updateByPrimaryKeySelective(t);
        // The old values are deleted before the new ones are added; in the reverse order the fresh
        // values would be wiped and the detail left with none.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    /**
     * A repeat call with the same key returns the cached object, with its property values as they
     * were when it was cached, and the mapper is not called.
     */
    @Cacheable(value = "orderItemDetailL002", keyGenerator = "redisKeyGenerator")
    public OrderItemDetailL002 queryObjById(String id) {
        OrderItemDetailL002 detail = orderItemDetailL002Mapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return detail;
    }

    @Cacheable(value = "orderItemDetailL002", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetailL002> queryAllObjByExample(OrderItemDetailL002Example example) {
        List<OrderItemDetailL002> list = orderItemDetailL002Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }

    @Cacheable(value = "orderItemDetailL002", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetailL002> queryObjByPage(OrderItemDetailL002Example example) {
        // The PageView comes from the example and is filled and returned. An example without one
        // makes setQueryResult throw a NullPointerException.
        PageView<OrderItemDetailL002> pageView = example.getPageView();
        List<OrderItemDetailL002> list = orderItemDetailL002Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Cacheable(value = "orderItemDetailL002", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String itemId) {
        // A null or blank id returns null at once, and neither the mapper nor the cache lookup
        // inside this method is used.
        if (StringUtils.isBlank(itemId)) {
            return null;
        }
        OrderItemDetailL002Example example = new OrderItemDetailL002Example();
        example.createCriteria().andOrderItemIdEqualTo(itemId);
        // Sorting by ID ascending makes the first element the detail with the smallest ID. With
        // details "a1" and "b7" on one order item, "a1" is returned.
        example.setOrderByClause("ID ASC");
        // Called on this rather than through the Spring proxy, so with proxy-based caching this
        // inner query is not cached on its own; only the outer result is.
        List<OrderItemDetailL002> list = this.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void deleteByOrderItemIds(List<String> orderItemIdList) {
        // An empty or null list returns without a query, so no criterion with an empty IN list is
        // built.
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            return;
        }
        OrderItemDetailL002Example example = new OrderItemDetailL002Example();
        example.createCriteria().andOrderItemIdIn(orderItemIdList);
        // The rows are read before deleting because the property values are removed by detail id.
        // For order items [A, B] owning details d1, d2 and d3, the values of d1 to d3 go first and
        // then the three rows.
        List<OrderItemDetailL002> list = orderItemDetailL002Mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> idList = list.stream().map(OrderItemDetailL002::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        orderItemDetailL002Mapper.deleteByExample(example);
    }

    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void addAll(List<OrderItemDetailL002> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // The caller's objects are changed in place. A blank id gets a new UUID and a missing
        // create time gets the current time, while existing values are kept, so the batch insert
        // and the property add see the same ids.
        detailList.stream().forEach(detailL001 -> {
            if (StringUtils.isBlank(detailL001.getId())) {
                detailL001.setId(UUIDGenerator.generateUUID());
            }
            if (detailL001.getCreateTime() == null) {
                detailL001.setCreateTime(new Date());
            }
        });
        orderItemDetailL002Mapper.insertBatch(detailList);
        PropertyValueUtils.addPropertyValue(detailList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL002", allEntries = true)
    public void deleteByExample(OrderItemDetailL002Example example) {
        // An example with no criteria is refused, because deleting by it would match every row in
        // the table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        orderItemDetailL002Mapper.deleteByExample(example);
    }

}
