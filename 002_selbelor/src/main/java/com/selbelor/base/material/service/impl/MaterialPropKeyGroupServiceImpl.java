/*
 * Spring service for MaterialPropKeyGroup records that forwards to MaterialPropKeyGroupMapper
 * behind the Spring cache named materialPropKeyGroup. Reads by id, by example and by page are
 * cached with keys from the redisKeyGenerator bean; each write clears every entry of this cache
 * only, so the materialCategory cache is unaffected. Updates need a non-blank id, and deletes by
 * example have their criteria checked first.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialPropKeyGroupMapper;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialPropKeyGroupService")
public class MaterialPropKeyGroupServiceImpl implements MaterialPropKeyGroupService {

    @Resource
    protected MaterialPropKeyGroupMapper materialPropKeyGroupMapper;

    /**
     * With allEntries the whole materialPropKeyGroup cache is cleared after a successful insert,
     * since any cached list or page could now be incomplete.
     */
    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void addObj(MaterialPropKeyGroup t) {
        materialPropKeyGroupMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void deleteObjById(String id) {
        materialPropKeyGroupMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void modifyObj(MaterialPropKeyGroup t) {
        // isBlank refuses null, "" and whitespace-only ids; the exception skips both the update
        // and the cache eviction.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialPropKeyGroupMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public MaterialPropKeyGroup queryObjById(String id) {
        return materialPropKeyGroupMapper.selectByPrimaryKey(id);
    }

    /**
     * Results are cached per key from redisKeyGenerator, so identical examples return the stored
     * list until the next write.
     */
    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public List<MaterialPropKeyGroup> queryAllObjByExample(MaterialPropKeyGroupExample example) {
        return materialPropKeyGroupMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialPropKeyGroup> queryObjByPage(MaterialPropKeyGroupExample example) {
        // On a cache miss the example's PageView is filled and returned; on a hit the cached
        // PageView is returned and the example's one is left untouched.
        PageView<MaterialPropKeyGroup> pageView = example.getPageView();
        pageView.setQueryResult(materialPropKeyGroupMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void deleteByExample(MaterialPropKeyGroupExample example) {
        // The delete and the cache clear run only if Assert.isNotEmpty returns for the example's
        // criteria list.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPropKeyGroupMapper.deleteByExample(example);
    }
}
