/*
 * Stores and reads L004 order item detail rows through a MyBatis mapper, keeping each row's
 * extension property values, passed to PropertyValueUtils under the ORDER_DETAIL_TYPE template
 * code, in step with it. Most writes update the table and then add, replace or remove the property
 * values. deleteByOrderItemIds removes the values first, and deleteByExample alters only the
 * table. Each write empties the whole orderItemDetailL004 cache. Each read is cached by a key from
 * the redisKeyGenerator bean and returns details with their property values filled in.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.inquiry.dao.OrderItemDetailL004Mapper;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL004;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL004Example;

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
 * Registered under this explicit bean name, so a lookup by name must use this exact string.
 */
@Service("defaultOrderItemDetailL004Service")
public class OrderItemDetailL004ServiceImpl
        implements IOrderItemDetailService<OrderItemDetailL004, OrderItemDetailL004Example, String> {

    /**
     * This single injected mapper carries every table read and write in the class.
     */
    @Resource
    protected OrderItemDetailL004Mapper orderItemDetailL004Mapper;

    /**
     * allEntries empties the whole cache region, by default only after a normal return, so a
     * failing insert leaves the cache intact.
     */
    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void addObj(OrderItemDetailL004 t) {
        // Unlike addAll, no id or create time is filled in, so such values must already be present
        // on t.
        orderItemDetailL004Mapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void deleteObjById(String id) {
        orderItemDetailL004Mapper.deleteByPrimaryKey(id);
        // This runs even when no row matched, removing the property values kept under that detail
        // id.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void modifyObj(OrderItemDetailL004 t) {
        // A blank id fails here, before any write, since both the keyed update and the property
        // replacement need it.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        // A selective update writes only non-null fields, so a null field keeps its stored value.
        orderItemDetailL004Mapper.updateByPrimaryKeySelective(t);
        // The values are deleted before they are added; the other order would remove the freshly
        // added values too.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    /**
     * A repeat call with the same key is served from the cache, with property values as they were
     * when cached, and the mapper is skipped.
     */
    @Cacheable(value = "orderItemDetailL004", keyGenerator = "redisKeyGenerator")
    public OrderItemDetailL004 queryObjById(String id) {
        OrderItemDetailL004 detail = orderItemDetailL004Mapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return detail;
    }

    @Cacheable(value = "orderItemDetailL004", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetailL004> queryAllObjByExample(OrderItemDetailL004Example example) {
        List<OrderItemDetailL004> list = orderItemDetailL004Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }

    @Cacheable(value = "orderItemDetailL004", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetailL004> queryObjByPage(OrderItemDetailL004Example example) {
        // The example's own PageView is filled and returned. An example without one makes
        // setQueryResult throw a NullPointerException.
        PageView<OrderItemDetailL004> pageView = example.getPageView();
        List<OrderItemDetailL004> list = orderItemDetailL004Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Cacheable(value = "orderItemDetailL004", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String itemId) {
        // A null or blank id returns null with no query.
        if (StringUtils.isBlank(itemId)) {
            return null;
        }
        OrderItemDetailL004Example example = new OrderItemDetailL004Example();
        example.createCriteria().andOrderItemIdEqualTo(itemId);
        // With ascending ID order the first element is the smallest ID. For details "a1" and "b7",
        // "a1" is returned.
        example.setOrderByClause("ID ASC");
        // An unqualified self call skips the Spring proxy, so under proxy-based caching this inner
        // list is not cached separately.
        List<OrderItemDetailL004> list = queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void deleteByOrderItemIds(List<String> orderItemIdList) {
        // Empty or null input returns early, before any query is built.
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            return;
        }
        OrderItemDetailL004Example example = new OrderItemDetailL004Example();
        example.createCriteria().andOrderItemIdIn(orderItemIdList);
        // The rows are read first so their ids can drive the property removal, which would find
        // nothing after the rows were deleted. For items [A, B] holding d1 to d3, the values of
        // all three go, then the rows.
        List<OrderItemDetailL004> list = orderItemDetailL004Mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> idList = list.stream().map(OrderItemDetailL004::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        orderItemDetailL004Mapper.deleteByExample(example);
    }

    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void addAll(List<OrderItemDetailL004> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // The caller's objects are changed in place. A blank id gets a new UUID and a null create
        // time gets the current time, while existing values stay, so the insert and the property
        // add use the same ids.
        detailList.stream().forEach(detailNew -> {
            if (StringUtils.isBlank(detailNew.getId())) {
                detailNew.setId(UUIDGenerator.generateUUID());
            }
            if (detailNew.getCreateTime()== null) {
                detailNew.setCreateTime(new Date());
            }
        });
        orderItemDetailL004Mapper.insertBatch(detailList);
        PropertyValueUtils.addPropertyValue(detailList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL004", allEntries = true)
    public void deleteByExample(OrderItemDetailL004Example example) {
        // Criteria must be present, because an example without them would delete the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        orderItemDetailL004Mapper.deleteByExample(example);
    }

}
