/*
 * Keeps a history table of purchase forecasts. Plain CRUD and paged queries go straight to the
 * mapper, and backupForNewVersion writes each supplier's forecast rows for a date range into
 * history before a new version is made. Reads are cached in the purchaseForecastHis cache, and
 * every write made through this service clears that whole cache. Backup reads the live forecast
 * through PurchaseForecastService and records each backed-up version through
 * PurchaseForecastVersionService.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.purchase.dao.PurchaseForecastHisMapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecast;
import com.selbelor.huayang.purchase.entity.PurchaseForecastExample;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHis;
import com.selbelor.huayang.purchase.entity.PurchaseForecastHisExample;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersion;
import com.selbelor.huayang.purchase.service.PurchaseForecastHisService;
import com.selbelor.huayang.purchase.service.PurchaseForecastService;
import com.selbelor.huayang.purchase.service.PurchaseForecastVersionService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description：采购计划历史服务，生成新版本前备份之前的采购计划数据
 */
@Service("defaultPurchaseForecastHisService")
public class PurchaseForecastHisServiceImpl implements PurchaseForecastHisService{

    private static Logger logger = LoggerFactory.getLogger(PurchaseForecastHisServiceImpl.class);

    @Resource
    protected PurchaseForecastHisMapper purchaseForecastHisMapper;
    @Resource
    protected PurchaseForecastService purchaseForecastService;
    @Resource
    protected PurchaseForecastVersionService purchaseForecastVersionService;


    /**
     * Every write here evicts all entries of the purchaseForecastHis cache rather than one key, so
     * any cached row, list or page that might include the changed data is dropped.
     */
    @Override
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    public void addObj(PurchaseForecastHis t) {
        purchaseForecastHisMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    public void deleteObjById(String id) {
        purchaseForecastHisMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    public void modifyObj(PurchaseForecastHis t) {
        // A null, empty or whitespace-only id is refused with a NullPointerException before the
        // selective update, which would otherwise have no primary key to match.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        purchaseForecastHisMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purchaseForecastHis",keyGenerator = "redisKeyGenerator")
    public PurchaseForecastHis queryObjById(String id) {
        return purchaseForecastHisMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purchaseForecastHis",keyGenerator = "redisKeyGenerator")
    public List<PurchaseForecastHis> queryAllObjByExample(PurchaseForecastHisExample example) {
        return purchaseForecastHisMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purchaseForecastHis",keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseForecastHis> queryObjByPage(PurchaseForecastHisExample example) {
        // Page settings come from the example, and the same PageView object is filled and
        // returned, so example.getPageView() must be set before the call.
        PageView<PurchaseForecastHis> pageView = example.getPageView();
        pageView.setQueryResult(purchaseForecastHisMapper.selectByExampleByPage(example));
        return pageView;
    }


    @Override
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    public void backupForNewVersion(List<String> supCompanyCodeList,Date startDate,Date endDate,String newVersion) {
        if(CollectionUtils.isEmpty(supCompanyCodeList)){
            return;
        }
        for(int i = 0; i < supCompanyCodeList.size(); i++){
            String supCompanyCode = supCompanyCodeList.get(i);
            // 取该供应商时间范围内最早的一条采购计划，读取其当前版本号
            PageView<PurchaseForecast> pageView = new PageView<>(1,1);
            PurchaseForecastExample example = new PurchaseForecastExample();
            example.createCriteria().andSupCompanyCodeEqualTo(supCompanyCode).andDemandDateGreaterThanOrEqualTo(startDate).andDemandDateLessThan(endDate);
            example.setPageView(pageView);
            example.setOrderByClause("DEMAND_DATE ASC");
            PageView<PurchaseForecast> result = purchaseForecastService.queryObjByPage(example);

            String currentVersion = null;
            // A supplier with no forecast in range, or whose earliest forecast has no version, is
            // left untouched.
            if(!CollectionUtils.isEmpty(result.getQueryResult())){
                PurchaseForecast pf = result.getQueryResult().get(0);
                currentVersion = pf.getPlanVersion();

                if(currentVersion != null){
                    //判断是否存在历史表中
                    PurchaseForecastHisExample purchaseForecastHisExample = new PurchaseForecastHisExample();
                    purchaseForecastHisExample.createCriteria().andPlanVersionEqualTo(currentVersion).andSupCompanyCodeEqualTo(supCompanyCode);
                    // Example: if supplier A's current version V1 is already in history, A is
                    // skipped with a warning. Calling the backup twice for the same version
                    // therefore inserts A's rows only once.
                    if(purchaseForecastHisMapper.countByExample(purchaseForecastHisExample) > 0){
                        logger.warn("历史版本中，版本【" + currentVersion + "】已经存在，不再备份，跳过。");
                    }else{
                        // The insert is driven by supplier and date range, not by the version. The
                        // version record below takes its version and supplier name from the
                        // earliest forecast read above.
                        purchaseForecastHisMapper.insertByPurForecast(supCompanyCode,startDate,endDate);
                        //生成采购计划版本记录
                        PurchaseForecastVersion version = new PurchaseForecastVersion();
                        version.setPlanVersion(currentVersion);
                        version.setSupCompanyCode(supCompanyCode);
                        version.setSupCompanyName(pf.getSupCompanyName());
                        version.setCreateTime(new Date());
                        purchaseForecastVersionService.addObj(version);
                    }
                }
            }
        }
    }

    @Override
    @Cacheable(value = "purchaseForecastHis",keyGenerator = "redisKeyGenerator")
    public PageView<PurchaseForecastHis> findMaterialCodeListByPage(PurchaseForecastHisExample example) {
        PageView<PurchaseForecastHis> pageView = example.getPageView();
        pageView.setQueryResult(purchaseForecastHisMapper.findMaterialCodeListByPage(example));
        return pageView;
    }

    /**
     * Inserts each row in turn inside one transaction, so a runtime failure on any row rolls back
     * the earlier inserts. A null or empty list returns before any insert.
     */
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    @Transactional
    public void addAll(List<PurchaseForecastHis> hisList) {
        if(CollectionUtils.isEmpty(hisList)){
            return;
        }
        for(PurchaseForecastHis his : hisList){
            purchaseForecastHisMapper.insertSelective(his);
        }
    }

    @Override
    @CacheEvict(value = "purchaseForecastHis", allEntries = true)
    public void deleteByExample(PurchaseForecastHisExample example) {
        // The example's criteria list is checked with Assert.isNotEmpty before anything is
        // deleted; the message says the delete conditions must not be empty.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purchaseForecastHisMapper.deleteByExample(example);
    }
}
