/*
 * Spring service that writes and reads PurForecastVersion records through PurForecastVersionMapper
 * and caches reads in the "purForecastVersion" cache. Each method that inserts, updates or deletes
 * evicts every entry of that cache, so later reads by id, by example or by page go back to the
 * mapper. Paged reads use the PageView carried by the example and return it filled with the
 * mapper's page result.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.forecast.dao.PurForecastVersionMapper;
import com.selbelor.huayang.forecast.entity.PurForecastVersion;
import com.selbelor.huayang.forecast.entity.PurForecastVersionExample;
import com.selbelor.huayang.forecast.service.PurForecastVersionService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurForecastVersionService")
public class PurForecastVersionServiceImpl implements PurForecastVersionService{

    @Resource
    protected PurForecastVersionMapper purForecastVersionMapper;

    @Override
    @CacheEvict(value = "purForecastVersion", allEntries = true)
    public void addObj(PurForecastVersion t) {
        purForecastVersionMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "purForecastVersion", allEntries = true)
    public void addAll(List<PurForecastVersion> list) {
        // A null or empty list returns before anything is inserted, so insertBatch never receives
        // an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids (null, empty or whitespace) get a generated UUID, so ids the caller
            // already set are kept as they are.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purForecastVersionMapper.insertBatch(list);
    }
    @Override
    @CacheEvict(value = "purForecastVersion", allEntries = true)
    public void deleteObjById(String id) {
        purForecastVersionMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "purForecastVersion", allEntries = true)
    public void modifyObj(PurForecastVersion t) {
        // The update is keyed by primary key, so a blank id is rejected before the mapper runs;
        // the selective update writes only the fields that are not null.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        purForecastVersionMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "purForecastVersion", keyGenerator = "redisKeyGenerator")
    public PurForecastVersion queryObjById(String id) {
        return purForecastVersionMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "purForecastVersion", keyGenerator = "redisKeyGenerator")
    public List<PurForecastVersion> queryAllObjByExample(PurForecastVersionExample example) {
        return purForecastVersionMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "purForecastVersion", keyGenerator = "redisKeyGenerator")
    public PageView<PurForecastVersion> queryObjByPage(PurForecastVersionExample example) {
        // The caller must set a PageView on the example first, or this line throws; the same
        // PageView object is filled and returned.
        PageView<PurForecastVersion> pageView = example.getPageView();
        pageView.setQueryResult(purForecastVersionMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "purForecastVersion", allEntries = true)
    public void deleteByExample(PurForecastVersionExample example) {
        // Requiring at least one criteria group keeps a delete with no conditions from reaching
        // the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        purForecastVersionMapper.deleteByExample(example);
    }

}
