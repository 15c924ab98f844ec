/*
 * Spring service over the supplier forecast history table that passes each call to
 * PurForecastSupplierHisMapper. All methods share one cache region, purForecastSupplierHis. Each
 * write clears that whole region after it returns, so cached reads keyed by redisKeyGenerator are
 * dropped after any change, and reads served from the cache never reach the mapper.
 * backupForNewVersion is the step PurForecastSupplierServiceImpl.updateToNewVersion runs before it
 * deletes a supplier's current rows.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.forecast.dao.PurForecastSupplierHisMapper;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHis;
import com.selbelor.huayang.forecast.entity.PurForecastSupplierHisExample;
import com.selbelor.huayang.forecast.service.PurForecastSupplierHisService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurForecastSupplierHisService")
public class PurForecastSupplierHisServiceImpl implements PurForecastSupplierHisService {
	
	@Resource
	protected PurForecastSupplierHisMapper purForecastSupplierHisMapper;

	@Override
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void addObj(PurForecastSupplierHis t) {
		purForecastSupplierHisMapper.insertSelective(t);
	}

	@Transactional
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void addAll(List<PurForecastSupplierHis> list) {
		// Null or empty input returns at once, and the eviction still runs because the method
		// returns normally.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Blank ids get a generated UUID on the caller's own objects before the batch insert, so
		// afterwards the passed list holds the stored ids.
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		purForecastSupplierHisMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void deleteObjById(String id) {
		purForecastSupplierHisMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void modifyObj(PurForecastSupplierHis t) {
		// An update without an id is rejected by Assert before the mapper is reached, so only
		// id-keyed partial updates are issued.
		Assert.isNotBlank(t.getId(),"id 为空，无法修改");
		purForecastSupplierHisMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value={ "purForecastSupplierHis"},keyGenerator="redisKeyGenerator")
	public PurForecastSupplierHis queryObjById(String id) {
		return purForecastSupplierHisMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value={ "purForecastSupplierHis"},keyGenerator="redisKeyGenerator")
	public List<PurForecastSupplierHis> queryAllObjByExample(PurForecastSupplierHisExample example) {
		return purForecastSupplierHisMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value={ "purForecastSupplierHis"},keyGenerator="redisKeyGenerator")
	public PageView<PurForecastSupplierHis> queryObjByPage(PurForecastSupplierHisExample example) {
		// Paging settings travel inside the example: its PageView must be set, receives the query
		// result, and is the same object returned and cached.
		PageView<PurForecastSupplierHis> pageView = example.getPageView();
		pageView.setQueryResult(purForecastSupplierHisMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void backupForNewVersion(List<String> supCompanyCodeList) {
		// The caller passes the same supplier codes whose live rows it deletes next, so this copy
		// must run first.
		purForecastSupplierHisMapper.insertByPurForcastSupplier(supCompanyCodeList);
	}

	@Override
	@Cacheable(value={ "purForecastSupplierHis"},keyGenerator="redisKeyGenerator")
	public PageView<PurForecastSupplierHis> findMaterialCodeListByPage(PurForecastSupplierHisExample example) {
		PageView<PurForecastSupplierHis> pageView = example.getPageView();
		pageView.setQueryResult(purForecastSupplierHisMapper.findMaterialCodeListByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value={ "purForecastSupplierHis"}, allEntries=true)
	public void deleteByExample(PurForecastSupplierHisExample example) {
		// An example with no criteria list is refused before the mapper is called.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		purForecastSupplierHisMapper.deleteByExample(example);
	}
	
}
