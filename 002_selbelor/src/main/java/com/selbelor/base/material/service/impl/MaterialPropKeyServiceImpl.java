/*
 * Gives CRUD, example queries and paged queries over MaterialPropKeyMapper, fronted by the Spring
 * cache named materialPropKey. Reads are stored under keys from the redisKeyGenerator bean. Every
 * write clears that whole cache after it returns normally, so later reads go back to the mapper.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialPropKeyMapper;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.service.MaterialPropKeyService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialPropKeyService")
public class MaterialPropKeyServiceImpl implements MaterialPropKeyService {

    @Resource
    protected MaterialPropKeyMapper materialPropKeyMapper;

    @Override
    @CacheEvict(value = "materialPropKey", allEntries = true)
    public void addObj(MaterialPropKey t) {
        materialPropKeyMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPropKey", allEntries = true)
    public void deleteObjById(String id) {
        materialPropKeyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPropKey", allEntries = true)
    public void modifyObj(MaterialPropKey t) {
        // A blank id (null, empty or whitespace) throws before the mapper runs. Eviction happens
        // only after a normal return, so the cache is then left untouched.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Selective update: null fields in t keep their stored values.
        materialPropKeyMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    public MaterialPropKey queryObjById(String id) {
        return materialPropKeyMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    public List<MaterialPropKey> queryAllObjByExample(MaterialPropKeyExample example) {
        return materialPropKeyMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialPropKey> queryObjByPage(MaterialPropKeyExample example) {
        PageView<MaterialPropKey> pageView = example.getPageView();
        // Fills and returns the PageView carried by the example itself. On a cache hit this line
        // is skipped and the stored PageView comes back instead.
        pageView.setQueryResult(materialPropKeyMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialPropKey", allEntries = true)
    public void deleteByExample(MaterialPropKeyExample example) {
        // Refuses an example without criteria, since with no condition the delete would reach
        // every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPropKeyMapper.deleteByExample(example);
    }
}
