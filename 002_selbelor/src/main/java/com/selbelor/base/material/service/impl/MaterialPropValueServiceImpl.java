/*
 * Offers single-row CRUD, example lookups and paging over MaterialPropValueMapper, using the
 * Spring cache materialPropValue. Each query result is cached under a key built by the
 * redisKeyGenerator bean. Each add, modify or delete evicts all entries of that cache once it
 * completes without an exception.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialPropValueMapper;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropValueService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialPropValueService")
public class MaterialPropValueServiceImpl implements MaterialPropValueService {

    @Resource
    protected MaterialPropValueMapper materialPropValueMapper;

    @Override
    @CacheEvict(value = "materialPropValue", allEntries = true)
    public void addObj(MaterialPropValue t) {
        // Selective insert: only non-null properties of t become columns, so the rest take their
        // database defaults.
        materialPropValueMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPropValue", allEntries = true)
    public void deleteObjById(String id) {
        materialPropValueMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPropValue", allEntries = true)
    public void modifyObj(MaterialPropValue t) {
        // Rejects a null or whitespace-only id with a NullPointerException. It is thrown before
        // the update, so nothing is written and no eviction takes place.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialPropValueMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    public MaterialPropValue queryObjById(String id) {
        return materialPropValueMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    public List<MaterialPropValue> queryAllObjByExample(MaterialPropValueExample example) {
        // A repeat call whose generated key matches a stored entry returns that list without
        // touching the mapper.
        return materialPropValueMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialPropValue", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialPropValue> queryObjByPage(MaterialPropValueExample example) {
        PageView<MaterialPropValue> pageView = example.getPageView();
        // The example must carry a PageView; its query result is set here and the same object is
        // returned.
        pageView.setQueryResult(materialPropValueMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialPropValue", allEntries = true)
    public void deleteByExample(MaterialPropValueExample example) {
        // Guards the delete: an example with no criteria would match the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPropValueMapper.deleteByExample(example);
    }
}
