/*
 * Serves the supply-plan history table through Spring caching in the "materialPlanHis" region.
 * Reads are cached under keys built by redisKeyGenerator, and every write evicts the whole region.
 * backupForNewVersion copies the current plans into history once per version inside one
 * transaction. It reads the earliest plan in the date window, skips if that version is already in
 * history, bulk-inserts through the mapper and then records a MaterialPlanVersion.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.material.dao.MaterialPlanHisMapper;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;
import com.selbelor.huayang.material.entity.MaterialPlanHis;
import com.selbelor.huayang.material.entity.MaterialPlanHisExample;
import com.selbelor.huayang.material.entity.MaterialPlanVersion;
import com.selbelor.huayang.material.service.MaterialPlanHisService;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.service.MaterialPlanVersionService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 供货计划主信息历史版本 表服务实现类
 */
@Service("defaultMaterialPlanHisService")
public class MaterialPlanHisServiceImpl implements MaterialPlanHisService {
	
	/**
	 * Used only for the warning when a version is already backed up.
	 */
	private static Logger logger = LoggerFactory.getLogger(MaterialPlanHisServiceImpl.class);

    @Resource
    protected MaterialPlanHisMapper materialPlanHisMapper;
    
    @Resource
    protected MaterialPlanService materialPlanService;
    
    @Resource
    protected MaterialPlanVersionService materialPlanVersionService;
    
    /**
     * Evicting all entries, rather than one key, keeps every cached list and page from going stale
     * after an insert.
     */
    @Override
    @CacheEvict(value = "materialPlanHis", allEntries = true)
    public void addObj(MaterialPlanHis t) {
        materialPlanHisMapper.insertSelective(t);
    }

    /**
     * Repeat calls whose example yields the same generated key are answered from the cache without
     * reaching the mapper.
     */
    @Override
    @Cacheable(value = "materialPlanHis", keyGenerator = "redisKeyGenerator")
    public List<MaterialPlanHis> queryAllObjByExample(MaterialPlanHisExample example) {
        return materialPlanHisMapper.selectByExample(example);
    }

	@Override
	@Cacheable(value = "materialPlanHis", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanHis> queryObjByPage(MaterialPlanHisExample example) {
		 // The PageView must already be set on the example; it is filled with the page's rows and
		 // returned, so the caller's object is changed in place.
		 PageView<MaterialPlanHis> pageView = example.getPageView();
	     pageView.setQueryResult(materialPlanHisMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	/**
	 * The history insert and the version record commit or roll back together; the whole cache
	 * region is evicted whether the method backs up or returns early.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "materialPlanHis", allEntries = true)
	public void backupForNewVersion(List<String> supCompanyCodeList, Date today, Date endDay, String newVersion, int isJit, String companyCode) {
		
		// A null or empty supplier list ends the call before any query.
		if (CollectionUtils.isEmpty(supCompanyCodeList)) return; // 没有供应商，直接返回，不执行后续操作
				
		PageView<MaterialPlan> pageView = new PageView<MaterialPlan>(1, 1);
		MaterialPlanExample materialPlanExample = new MaterialPlanExample();
		// The window includes today and excludes endDay: with today at day 1 and endDay at day 8,
		// plans on days 1 to 7 match.
		materialPlanExample.createCriteria().andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit)
				.andPlanDateGreaterThanOrEqualTo(today).andPlanDateLessThan(endDay);
		materialPlanExample.setPageView(pageView);
		materialPlanExample.setOrderByClause("PLAN_DATE ASC");
		
		// 查询计划日期最早的一条记录的版本号
		PageView<MaterialPlan> result = materialPlanService.queryObjByPage(materialPlanExample);
		String currentVersion = null; 
		if (CollectionUtils.isEmpty(result.getQueryResult())) return; // 没有符合条件的记录，直接返回
		// Only this earliest row supplies the version that is checked and recorded and the
		// supplier name stored on the version record.
		MaterialPlan plan = result.getQueryResult().get(0);
		currentVersion = plan.getPlanVersion();
		if (currentVersion == null) return; // 当前查出的版本号是 null，直接返回，不执行后续操作
		
		// 1. 判断当前版本是否在历史版本中存在， 如果存在　直接返回， 否则继续
		MaterialPlanHisExample materialPlanHisExample = new MaterialPlanHisExample();
		// Any existing history row with this version, one of these suppliers and this isJit makes
		// a second call for the same version a no-op.
		materialPlanHisExample.createCriteria().andPlanVersionEqualTo(currentVersion).andSupCompanyCodeIn(supCompanyCodeList).andIsJitEqualTo(isJit);
		if (materialPlanHisMapper.countByExample(materialPlanHisExample) > 0) {
			logger.warn("历史版本中，版本【" + currentVersion + "】已经存在，不再备份，跳过。");
			return;
		}
		
		// 2. 备份记录到历史表里面
		materialPlanHisMapper.insertByMaterialPlan(supCompanyCodeList, today, endDay, isJit);
				
		// 3. 添加版本记录
		MaterialPlanVersion version = new MaterialPlanVersion();
		// The version record takes the companyCode argument as its supplier code but the supplier
		// name from the plan row.
		version.setPlanVersion(currentVersion);
		version.setSupCompanyCode(companyCode);
		version.setSupCompanyName(plan.getSupCompanyName());
		version.setCreateTime(new Date());
		version.setIsJit(isJit);
		materialPlanVersionService.addObj(version);
	}
	
	@Override
	@Cacheable(value = "materialPlanHis", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanHis> findMaterialCodeListByPage(MaterialPlanHisExample example) {
		// Same in-place paging pattern as queryObjByPage, filled by the mapper's material-code
		// page query instead.
		PageView<MaterialPlanHis> pageView = example.getPageView();
		pageView.setQueryResult(materialPlanHisMapper.findMaterialCodeListByPage(example));
		return pageView;
	}

}
