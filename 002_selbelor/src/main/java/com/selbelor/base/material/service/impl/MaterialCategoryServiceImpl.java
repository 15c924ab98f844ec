/*
 * Spring service for MaterialCategory records that forwards to MaterialCategoryMapper behind the
 * Spring cache named materialCategory. Reads are cached with keys from the bean named
 * redisKeyGenerator, and every write clears the whole cache, so no cached id, example or page
 * result outlives a change. New categories get the current time as their create time when none is
 * set.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialCategoryMapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialCategoryService")
public class MaterialCategoryServiceImpl implements MaterialCategoryService {

    @Resource
    protected MaterialCategoryMapper materialCategoryMapper;

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void addObj(MaterialCategory t) {
        // Only a missing create time is filled in; a time the caller supplied is kept.
        if (t.getCreateTime() == null) {
            t.setCreateTime(new Date());
        }
        materialCategoryMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void deleteObjById(String id) {
        materialCategoryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void modifyObj(MaterialCategory t) {
        // A null, empty or whitespace-only id is refused before the cache is cleared or any SQL
        // runs, because eviction waits for a normal return.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialCategoryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public MaterialCategory queryObjById(String id) {
        return materialCategoryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public List<MaterialCategory> queryAllObjByExample(MaterialCategoryExample example) {
        return materialCategoryMapper.selectByExample(example);
    }

    /**
     * On a cache hit the body is skipped and the cached PageView is returned, so the example's own
     * page view stays unfilled; use the returned object.
     */
    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialCategory> queryObjByPage(MaterialCategoryExample example) {
        PageView<MaterialCategory> pageView = example.getPageView();
        pageView.setQueryResult(materialCategoryMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void deleteByExample(MaterialCategoryExample example) {
        // The criteria list is passed to Assert.isNotEmpty first; the delete and the cache clear
        // happen only if that call returns.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialCategoryMapper.deleteByExample(example);
    }
}
