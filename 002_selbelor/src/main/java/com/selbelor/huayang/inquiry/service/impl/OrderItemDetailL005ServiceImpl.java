/*
 * Stores and reads L005 order item detail rows through a MyBatis mapper, and keeps each row's
 * extension property values in step with it. Those values are handled by PropertyValueUtils under
 * the order-detail template type. Writes change a row and its property values together, and reads
 * load the rows first and then fill in their property values. Every read shares the
 * "orderItemDetailL005" Spring cache, and every write clears all of it, so results cached before a
 * write made here are not served after it.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.inquiry.dao.OrderItemDetailL005Mapper;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL005;
import com.selbelor.huayang.inquiry.entity.OrderItemDetailL005Example;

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

@Service("defaultOrderItemDetailL005Service")
public class OrderItemDetailL005ServiceImpl implements IOrderItemDetailService<OrderItemDetailL005, OrderItemDetailL005Example, String> {

    @Resource
    protected OrderItemDetailL005Mapper orderItemDetailL005Mapper;

    /**
     * allEntries clears the whole region because list, page and item-id lookups may also hold this
     * row; Spring evicts after the method returns, so an insert that throws leaves the cache
     * unchanged.
     */
    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void addObj(OrderItemDetailL005 t) {
        orderItemDetailL005Mapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void deleteObjById(String id) {
        orderItemDetailL005Mapper.deleteByPrimaryKey(id);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void modifyObj(OrderItemDetailL005 t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        // Selective update: fields of t that are null keep their stored values.
        orderItemDetailL005Mapper.updateByPrimaryKeySelective(t);

        // Property values are replaced, not merged: the old set for this id is deleted before the
        // new set is added, since the reverse order would delete the new values too.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    /**
     * On a cache hit (key from the redisKeyGenerator bean), neither the select nor the property
     * lookup runs.
     */
    @Cacheable(value = "orderItemDetailL005", keyGenerator = "redisKeyGenerator")
    public OrderItemDetailL005 queryObjById(String id) {
        OrderItemDetailL005 detail = orderItemDetailL005Mapper.selectByPrimaryKey(id);
        PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return detail;
    }

    @Cacheable(value = "orderItemDetailL005", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetailL005> queryAllObjByExample(OrderItemDetailL005Example example) {
        List<OrderItemDetailL005> list = orderItemDetailL005Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }

    @Cacheable(value = "orderItemDetailL005", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetailL005> queryObjByPage(OrderItemDetailL005Example example) {
        // The PageView returned is the caller's own object taken from the example, filled with
        // this page's rows.
        PageView<OrderItemDetailL005> pageView = example.getPageView();

        List<OrderItemDetailL005> list = orderItemDetailL005Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);

        return pageView;
    }

    @Override
    @Cacheable(value = "orderItemDetailL005", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String itemId) {
        if (StringUtils.isBlank(itemId)) {
            return null;
        }

        OrderItemDetailL005Example example = new OrderItemDetailL005Example();
        example.createCriteria().andOrderItemIdEqualTo(itemId);
        // ID ASC keeps the pick stable when several details share an item id: the one with the
        // lowest ID is returned each time.
        example.setOrderByClause("ID ASC");

        // Calling through this skips the Spring proxy, so the cache on queryAllObjByExample is not
        // used here.
        List<OrderItemDetailL005> list = queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void deleteByOrderItemIds(List<String> orderItemIdList) {
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            return;
        }

        OrderItemDetailL005Example example = new OrderItemDetailL005Example();
        example.createCriteria().andOrderItemIdIn(orderItemIdList);

        // Detail ids are read before the rows are deleted, because property values are keyed by
        // detail id; for example, item ids [A, B] matching details d1, d2, d3 remove the values of
        // d1, d2, d3 and then those three rows.
        List<OrderItemDetailL005> list = orderItemDetailL005Mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        List<String> idList = list.stream().map(OrderItemDetailL005::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(idList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());

        orderItemDetailL005Mapper.deleteByExample(example);
    }

    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void addAll(List<OrderItemDetailL005> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }

        // Blank ids get a new UUID and null create times get the current time, set on the caller's
        // objects before the batch insert, so the rows and their property values carry the same
        // ids.
        detailList.stream().forEach(detailNew -> {
            if (StringUtils.isBlank(detailNew.getId())) {
                detailNew.setId(UUIDGenerator.generateUUID());
            }
            if (detailNew.getCreateTime() == null) {
                detailNew.setCreateTime(new Date());
            }
        });

        orderItemDetailL005Mapper.insertBatch(detailList);

        PropertyValueUtils.addPropertyValue(detailList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @CacheEvict(value = "orderItemDetailL005", allEntries = true)
    public void deleteByExample(OrderItemDetailL005Example example) {
        // An example with an empty criteria list is rejected, since deleteByExample would then run
        // with no condition.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        orderItemDetailL005Mapper.deleteByExample(example);

    }

}
