/*
 * Applies the same CRUD, paging and cache pattern as the forecast history service, here to
 * supplier history rows and the purchaseForecastSupHis cache. Reads are cached under
 * redisKeyGenerator keys, and each write clears the whole cache. Backup is a single mapper call
 * for the whole supplier list, with no date range and no version check.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.purchase.dao.PurchaseForecastSupHisMapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastSupHisExample;
import com.selbelor.huayang.purchase.service.PurchaseForecastSupHisService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurchaseForecastSupHisService")
public class PurchaseForecastSupHisServiceImpl implements PurchaseForecastSupHisService{

    @Resource
    protected PurchaseForecastSupHisMapper purchaseForecastSupHisMapper;

    /**
     * Each write evicts all entries of purchaseForecastSupHis, so cached rows, lists and pages
     * never reflect data older than the last write through this service.
     */
    @Override
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    public void addObj(PurchaseForecastSupHis t) {
        purchaseForecastSupHisMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    public void deleteObjById(String id) {
        purchaseForecastSupHisMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    public void modifyObj(PurchaseForecastSupHis t) {
        // A blank id, meaning null, empty or whitespace only, throws before the selective update
        // is sent.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseForecastSupHisMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseForecastSupHis",keyGenerator = "redisKeyGenerator")
    public PurchaseForecastSupHis queryObjById(String id) {
        return purchaseForecastSupHisMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseForecastSupHis",keyGenerator = "redisKeyGenerator")
    public List<PurchaseForecastSupHis> queryAllObjByExample(PurchaseForecastSupHisExample example) {
        return purchaseForecastSupHisMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseForecastSupHis",keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseForecastSupHis> queryObjByPage(PurchaseForecastSupHisExample example) {
        // The PageView must already be set on the example; it is filled with the query result and
        // returned as the same object.
        PageView<PurchaseForecastSupHis> pageView = example.getPageView();
        pageView.setQueryResult(purchaseForecastSupHisMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    public void backupForNewVersion(List<String> supCompanyCodeList) {
        // The list is passed to the mapper unchanged. Unlike the forecast history backup, nothing
        // here is skipped for an existing version.
        purchaseForecastSupHisMapper.insertByPurForecastSupplier(supCompanyCodeList);
    }

    @Override
    @Cacheable(value = "purchaseForecastSupHis",keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseForecastSupHis> findMaterialCodeListByPage(PurchaseForecastSupHisExample example) {
        PageView<PurchaseForecastSupHis> pageView = example.getPageView();
        pageView.setQueryResult(purchaseForecastSupHisMapper.findMaterialCodeListByPage(example));
        return pageView;
    }

    /**
     * One transaction covers all inserts, so a runtime failure on any row undoes the earlier ones;
     * a null or empty list returns at once.
     */
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    @Transactional
    public void addAll(List<PurchaseForecastSupHis> hisList) {
        if(CollectionUtils.isEmpty(hisList)){
            return;
        }
        for(PurchaseForecastSupHis his : hisList){
            purchaseForecastSupHisMapper.insertSelective(his);
        }
    }

    @Override
    @CacheEvict(value = "purchaseForecastSupHis", allEntries = true)
    public void deleteByExample(PurchaseForecastSupHisExample example) {
        // The example's criteria list is checked with Assert.isNotEmpty before deleting, with a
        // message that the delete conditions must not be empty.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purchaseForecastSupHisMapper.deleteByExample(example);
    }
}
