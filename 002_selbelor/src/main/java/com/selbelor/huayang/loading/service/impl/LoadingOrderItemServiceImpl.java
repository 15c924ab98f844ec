/*
 * Wraps LoadingOrderItemMapper as a Spring service whose reads are cached in the loadingOrderItem
 * cache and whose writes clear that whole cache. Every mutating method here evicts all entries, so
 * a cached read by id, example, page or loading-order id does not outlive a change made through
 * this class. Read entries are keyed by the redisKeyGenerator bean.
 */
package com.selbelor.huayang.loading.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.loading.dao.LoadingOrderItemMapper;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingOrderItemExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultLoadingOrderItemService")
public class LoadingOrderItemServiceImpl implements LoadingOrderItemService {

	@Resource
	protected LoadingOrderItemMapper loadingOrderItemMapper;

	@Override
	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	public void addObj(LoadingOrderItem t) {
		loadingOrderItemMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	public void deleteObjById(String id) {
		loadingOrderItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	public void modifyObj(LoadingOrderItem t) {
		// A blank id throws before any update; because the method throws, the eviction, which by
		// default runs after the method returns, is skipped.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}

		loadingOrderItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "loadingOrderItem", keyGenerator = "redisKeyGenerator")
	public LoadingOrderItem queryObjById(String id) {
		return loadingOrderItemMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "loadingOrderItem", keyGenerator = "redisKeyGenerator")
	public List<LoadingOrderItem> queryAllObjByExample(LoadingOrderItemExample example) {
		return loadingOrderItemMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "loadingOrderItem", keyGenerator = "redisKeyGenerator")
	public PageView<LoadingOrderItem> queryObjByPage(LoadingOrderItemExample example) {
		// Stores the page query result in the PageView carried by the example and returns that
		// same object, so the example must already hold a PageView.
		PageView<LoadingOrderItem> pageView = example.getPageView();
		pageView.setQueryResult(loadingOrderItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	public void deleteByExample(LoadingOrderItemExample loadingOrderItemExample) {
		loadingOrderItemMapper.deleteByExample(loadingOrderItemExample);
	}

	@Override
	@Cacheable(value = "loadingOrderItem", keyGenerator = "redisKeyGenerator")
	public List<LoadingOrderItem> queryObjByLoadingOrderId(String id) {
		// Selects every item whose loading id equals the given order id; LoadingItemServiceImpl
		// calls this once for each order it returns.
		LoadingOrderItemExample example = new LoadingOrderItemExample();
		example.createCriteria().andLoadingIdEqualTo(id);
		return loadingOrderItemMapper.selectByExample(example);
	}

	@Override
	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	public void modifyByExample(LoadingOrderItemExample loadingOrderItemExample, LoadingOrderItem loadingOrderItem) {
		loadingOrderItemMapper.updateByExampleSelective(loadingOrderItem, loadingOrderItemExample);
	}

	@CacheEvict(value = "loadingOrderItem", allEntries = true)
	@Transactional
	public void addAll(List<LoadingOrderItem> list) {
		// A null or empty list returns without writing, though the cache is still cleared after
		// the method returns.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Each item is inserted separately inside the one transaction, so a runtime failure on any
		// insert rolls back the ones before it.
		for(LoadingOrderItem order : list){
			loadingOrderItemMapper.insertSelective(order);
		}
	}
}
