/*
 * Wraps PurForecastHisMapper with Spring caching. Each write method evicts the whole
 * purForecastHis cache, and each read is cached under a key from redisKeyGenerator, so any write
 * drops every cached history read. The main job is backupForNewVersion: it reads the earliest
 * current plan through PurForecastService to learn its version. It then skips if history already
 * holds that version for the suppliers, and otherwise copies the plans into history in one mapper
 * call and records the version through PurForecastVersionService. The paged methods need the
 * example to carry a PageView, which they fill and return.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.forecast.dao.PurForecastHisMapper;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.entity.PurForecastHis;
import com.selbelor.huayang.forecast.entity.PurForecastHisExample;
import com.selbelor.huayang.forecast.entity.PurForecastVersion;
import com.selbelor.huayang.forecast.service.PurForecastHisService;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.forecast.service.PurForecastVersionService;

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

@Service("defaultPurForecastHisService")
public class PurForecastHisServiceImpl implements PurForecastHisService {

    private static Logger logger = LoggerFactory.getLogger(PurForecastHisServiceImpl.class);

    /**
     * The two injected services let backups read current plans and write version rows without this
     * class using their mappers.
     */
    @Resource
    protected PurForecastHisMapper purForecastHisMapper;
    @Resource
    protected PurForecastService purForecastService;
    @Resource
    protected PurForecastVersionService purForecastVersionService;

    @Override
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void addObj(PurForecastHis t) {
        purForecastHisMapper.insertSelective(t);
    }

    /**
     * Runs in one transaction. A null or empty list returns before any mapper call. Blank ids get
     * a fresh UUID and existing ids are kept, so a list mixing both is inserted in one batch.
     */
    @Transactional
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void addAll(List<PurForecastHis> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purForecastHisMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void deleteObjById(String id) {
        purForecastHisMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void modifyObj(PurForecastHis t) {
        // The update is keyed on the id, so a blank id is rejected here before it reaches the
        // mapper.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purForecastHisMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purForecastHis", keyGenerator = "redisKeyGenerator")
    public PurForecastHis queryObjById(String id) {
        return purForecastHisMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purForecastHis", keyGenerator = "redisKeyGenerator")
    public List<PurForecastHis> queryAllObjByExample(PurForecastHisExample example) {
        return purForecastHisMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purForecastHis", keyGenerator = "redisKeyGenerator")
    public PageView<PurForecastHis> queryObjByPage(PurForecastHisExample example) {
        // The PageView comes from the example and must not be null. The same object is filled with
        // the page rows and returned, so the caller's example and the result share it.
        PageView<PurForecastHis> pageView = example.getPageView();
        pageView.setQueryResult(purForecastHisMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void backupForNewVersion(List<String> supCompanyCodeList, Date startMonth, Date endMonth, String newVersion, String companyCode) {
        // A null or empty supplier list ends the backup with nothing queried or written.
        if (CollectionUtils.isEmpty(supCompanyCodeList)) {
            return;
        }

        /**
         * 1- 查询时间范围内的第一条计划
         * 2- 验证计划版本是否存在，如果不存在说明没有要备份的数据，直接退出
         */
        PageView<PurForecast> pageView = new PageView<>(1, 1);
        // The date range is half-open: with startMonth M and endMonth N, plans with M <= planDate
        // < N match. Sorting by PLAN_DATE ascending with a one-row page therefore yields the
        // earliest plan in the range.
        PurForecastExample materialPlanExample = new PurForecastExample();
        materialPlanExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList)
                .andPlanDateGreaterThanOrEqualTo(startMonth)
                .andPlanDateLessThan(endMonth);
        materialPlanExample.setPageView(pageView);
        materialPlanExample.setOrderByClause("PLAN_DATE ASC");
        PageView<PurForecast> result = purForecastService.queryObjByPage(materialPlanExample);

        String currentVersion = null;
        // No plan in the range means there is nothing to back up and no version to record.
        if (CollectionUtils.isEmpty(result.getQueryResult())) {
            return;
        }
        PurForecast plan = result.getQueryResult().get(0);
        // Only the earliest plan's version is examined. The copy below is given just the suppliers
        // and the date range, not this version.
        currentVersion = plan.getPlanVersion();
        if (currentVersion == null) {
            return;
        }

        /**
         * 3- 验证计划版本在历史表是否已经存在数据，如果存在，说明已经备份过
         */
        PurForecastHisExample materialPlanHisExample = new PurForecastHisExample();
        materialPlanHisExample.createCriteria().andPlanVersionEqualTo(currentVersion).andSupCompanyCodeIn(supCompanyCodeList);
        // Any history row with this version for any of the listed suppliers counts as already
        // backed up. So a second call for the same range and suppliers inserts nothing and records
        // no new version.
        if (purForecastHisMapper.countByExample(materialPlanHisExample) > 0) {
            logger.warn("历史版本中，版本【" + currentVersion + "】已经存在，不再备份，跳过。");
            return;
        }

        /**
         * 4- 备份计划到历史表
         */
        purForecastHisMapper.insertByPurForecast(supCompanyCodeList, startMonth, endMonth);

        /**
         * 5- 将当前计划的版本保存到计划版本表中
         */
        PurForecastVersion version = new PurForecastVersion();
        // The version row takes its supplier code from the companyCode argument, while its
        // supplier name comes from the earliest plan found above.
        version.setPlanVersion(currentVersion);
        version.setSupCompanyCode(companyCode);
        version.setSupCompanyName(plan.getSupCompanyName());
        version.setCreateTime(new Date());
        purForecastVersionService.addObj(version);
    }

    @Override
    @Cacheable(value = "purForecastHis", keyGenerator = "redisKeyGenerator")
    public PageView<PurForecastHis> findMaterialCodeListByPage(PurForecastHisExample example) {
        // Follows the same PageView contract as queryObjByPage, but fills the page from the
        // mapper's material query instead of the plain paged select.
        PageView<PurForecastHis> pageView = example.getPageView();
        pageView.setQueryResult(purForecastHisMapper.findMaterialCodeListByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = { "purForecastHis" }, allEntries = true)
    public void deleteByExample(PurForecastHisExample example) {
        // At least one criteria group is required, so an example without conditions never reaches
        // the mapper's delete.
        Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
        purForecastHisMapper.deleteByExample(example);
    }
}
