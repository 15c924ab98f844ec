/*
 * Exposes VoucherDeliveryMapper as a Spring service and caches its results in the voucherDelivery
 * cache. The three query methods are cached under keys built by the redisKeyGenerator bean. Every
 * method that writes evicts all entries of that cache, so a write made through this service drops
 * earlier cached reads. exist goes straight to the mapper and does not use the cache.
 */
package com.selbelor.huayang.voucher.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.voucher.dao.VoucherDeliveryMapper;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("voucherDeliveryService")
public class VoucherDeliveryServiceImpl implements VoucherDeliveryService {

    @Resource
    protected VoucherDeliveryMapper voucherDeliveryMapper;

    @Override
    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void addObj(VoucherDelivery t) {
        voucherDeliveryMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void deleteObjById(String id){
        voucherDeliveryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void modifyObj(VoucherDelivery t){
        // A null or blank id is rejected before the mapper is called, so no update runs without a
        // key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }

        voucherDeliveryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "voucherDelivery",keyGenerator = "redisKeyGenerator")
    public VoucherDelivery queryObjById(String id){
        return voucherDeliveryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "voucherDelivery",keyGenerator = "redisKeyGenerator")
    public List<VoucherDelivery> queryAllObjByExample(VoucherDeliveryExample example) {
        return voucherDeliveryMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "voucherDelivery",keyGenerator = "redisKeyGenerator")
    public PageView<VoucherDelivery> queryObjByPage(VoucherDeliveryExample example) {
        // The paging settings come from the example itself. The same PageView object is filled
        // with the rows and returned, and that filled object is what gets cached.
        PageView<VoucherDelivery> pageView = example.getPageView();
        pageView.setQueryResult(voucherDeliveryMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void batchAddObj(List<VoucherDelivery> list) {
        // Each item's id is cleared before its insert, and the rows are inserted with one mapper
        // call per item.
        for (VoucherDelivery voucherDelivery : list) {
            voucherDelivery.setId(null);
            voucherDeliveryMapper.insert(voucherDelivery);
        }
    }

    @Override
    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void deleteByExample(VoucherDeliveryExample voucherDeliveryExample){
        voucherDeliveryMapper.deleteByExample(voucherDeliveryExample);
    }

    @Override
    public boolean exist(String deliveryOrderNo, String deliveryOrderItemNo) {
        VoucherDeliveryExample example = new VoucherDeliveryExample();
        example.createCriteria()
                .andDeliveryOrderNoEqualTo(deliveryOrderNo)
                .andDeliveryOrderItemNoEqualTo(deliveryOrderItemNo);
        // Because this is not cached, each call runs a count. It returns true when at least one
        // row matches both the delivery order number and the item number.
        return voucherDeliveryMapper.countByExample(example) > 0;
    }

    @CacheEvict(value = "voucherDelivery", allEntries = true)
    public void addAll(List<VoucherDelivery> datas) {
        // A null or empty list returns early without calling the mapper. Otherwise all rows go in
        // one insertBatch call, and unlike batchAddObj the ids are left as given.
        if(CollectionUtils.isEmpty(datas)) return;
        voucherDeliveryMapper.insertBatch(datas);
    }
}
