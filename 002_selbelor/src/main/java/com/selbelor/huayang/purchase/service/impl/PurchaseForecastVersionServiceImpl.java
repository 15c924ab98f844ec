/*
 * Provides create, read, update and delete operations on forecast version rows through its mapper.
 * Queries are cached under purchaseForecastVersion, and each public write clears that whole cache.
 * addAll inserts a batch inside one transaction, and deleteByExample refuses an example that has
 * no criteria.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.purchase.dao.PurchaseForecastVersionMapper;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersion;
import com.selbelor.huayang.purchase.entity.PurchaseForecastVersionExample;
import com.selbelor.huayang.purchase.service.PurchaseForecastVersionService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 采购预测维护表业务接口实现类
 *
 */
@Service(value = "defaultPurchaseForecastVersionService")
public class PurchaseForecastVersionServiceImpl implements PurchaseForecastVersionService {
	
	@Resource
	protected PurchaseForecastVersionMapper purchaseForecastVersionMapper;
	
	@CacheEvict(value = "purchaseForecastVersion", allEntries=true)
	public void addObj(PurchaseForecastVersion t) {
		purchaseForecastVersionMapper.insertSelective(t);
	}

	@CacheEvict(value = "purchaseForecastVersion", allEntries=true)
	public void deleteObjById(String id) {
		purchaseForecastVersionMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "purchaseForecastVersion", allEntries=true)
	public void modifyObj(PurchaseForecastVersion t) {
		// A blank id leaves no row to update, so the call is refused before it reaches the mapper.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		purchaseForecastVersionMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "purchaseForecastVersion", keyGenerator = "redisKeyGenerator")
	public PurchaseForecastVersion queryObjById(String id) {
		return purchaseForecastVersionMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "purchaseForecastVersion", keyGenerator = "redisKeyGenerator")
	public List<PurchaseForecastVersion> queryAllObjByExample(PurchaseForecastVersionExample example) {
		return purchaseForecastVersionMapper.selectByExample(example);
	}

	@Cacheable(value = "purchaseForecastVersion", keyGenerator = "redisKeyGenerator")
	public PageView<PurchaseForecastVersion> queryObjByPage(PurchaseForecastVersionExample example) {
		// The PageView carried by the example receives this page's rows and is returned itself, so
		// the caller must set it on the example first.
		PageView<PurchaseForecastVersion> pageView = example.getPageView();
		pageView.setQueryResult(purchaseForecastVersionMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value = "purchaseForecastVersion", allEntries=true)
	@Transactional
	public void addAll(List<PurchaseForecastVersion> versionList) {
		if(CollectionUtils.isEmpty(versionList)){
			return;
		}
		// All inserts share one transaction, so a failing row rolls back the ones inserted before
		// it in the same call.
		for (PurchaseForecastVersion ver : versionList) {
			purchaseForecastVersionMapper.insertSelective(ver);
		}
	}

	@Override
	@CacheEvict(value = "purchaseForecastVersion", allEntries = true)
	public void deleteByExample(PurchaseForecastVersionExample example){
		// Refuses an example with no criteria before it can reach deleteByExample.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		purchaseForecastVersionMapper.deleteByExample(example);
	}
}
