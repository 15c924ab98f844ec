/*
 * Exposes VoucherItemMapper as a Spring service and caches its results in the voucherItem cache.
 * The three query methods are cached with keys from the redisKeyGenerator bean, and every write
 * method evicts the whole cache. exist and findMaterialQuantityForMould are not cached, so each
 * call reaches the mapper. The mould lifetime calculation reads delivered material quantities
 * through findMaterialQuantityForMould.
 */
package com.selbelor.huayang.voucher.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.voucher.dao.VoucherItemMapper;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;
import com.selbelor.huayang.voucher.service.VoucherItemService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("voucherItemService")
public class VoucherItemServiceImpl implements VoucherItemService {

    @Resource
    protected VoucherItemMapper voucherItemMapper;

    @Override
    @CacheEvict(value = "voucherItem", allEntries = true)
    public void addObj(VoucherItem t) {
        voucherItemMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "voucherItem", allEntries = true)
    public void deleteObjById(String id){
        voucherItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "voucherItem", allEntries = true)
    public void modifyObj(VoucherItem t){
        if (StringUtils.isBlank(t.getId())) {
            // A null or blank id stops the update before the mapper runs, by throwing
            // NullPointerException.
            throw new NullPointerException("id 为空，无法更新");
        }

        voucherItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "voucherItem",keyGenerator = "redisKeyGenerator")
    public VoucherItem queryObjById(String id){
        return voucherItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "voucherItem",keyGenerator = "redisKeyGenerator")
    public List<VoucherItem> queryAllObjByExample(VoucherItemExample example) {
        return voucherItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "voucherItem",keyGenerator = "redisKeyGenerator")
    public PageView<VoucherItem> queryObjByPage(VoucherItemExample example) {
        PageView<VoucherItem> pageView = example.getPageView();
        // The example carries its own PageView. That object gets the page rows and is returned as
        // the cached result.
        pageView.setQueryResult(voucherItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "voucherItem", allEntries = true)
    public void batchAddObj(List<VoucherItem> list) {
        // Ids are set to null before each single-row insert, so the caller's items are changed in
        // place.
        for (VoucherItem voucherItem : list) {
            voucherItem.setId(null);
            voucherItemMapper.insert(voucherItem);
        }
    }

    @Override
    @CacheEvict(value = "voucherItem", allEntries = true)
    public void deleteByExample(VoucherItemExample voucherItemExample){
        voucherItemMapper.deleteByExample(voucherItemExample);
    }

    @Override
    public boolean exist(String voucherNo, String voucherItemNo) {
        VoucherItemExample example = new VoucherItemExample();
        example.createCriteria()
                .andVoucherNoEqualTo(voucherNo)
                .andVoucherItemNoEqualTo(voucherItemNo);
        // True when at least one row has this voucher number and item number. The count runs on
        // every call, since the method is not cached.
        return voucherItemMapper.countByExample(example) > 0;
    }

    @Override
    public BigDecimal findMaterialQuantityForMould(VoucherItemExample example) {
        // The example passed in here carries the company, material, date and movement-type
        // conditions built by the mould calculation. The quantity comes back uncached, so each
        // calculation run reads current voucher data.
        return voucherItemMapper.findMaterialQuantityForMould(example);
    }

    @CacheEvict(value = "voucherItem", allEntries = true)
    public void addAll(List<VoucherItem> datas) {
        // A null or empty list returns before the mapper is called. A non-empty list is inserted
        // in a single insertBatch call, keeping the ids as given.
        if(CollectionUtils.isEmpty(datas)) return;
        voucherItemMapper.insertBatch(datas);
    }
}
