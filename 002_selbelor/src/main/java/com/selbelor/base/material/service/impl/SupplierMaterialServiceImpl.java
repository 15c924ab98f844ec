/*
 * Provides cached CRUD over SupplierMaterialMapper, backed by the Spring cache supplierMaterial.
 * Single-row, example and paged reads are cached by keys from the redisKeyGenerator bean. Add,
 * modify and delete each clear the whole cache once they return without an exception, and addObj
 * fills a missing creation time with now.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.SupplierMaterialMapper;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("supplierMaterialService")
public class SupplierMaterialServiceImpl implements SupplierMaterialService {

    @Resource
    protected SupplierMaterialMapper supplierMaterialMapper;

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void addObj(SupplierMaterial t) {
        if (t.getCreateTime() == null) {
            t.setCreateTime(new Date());
        }
        // Selective insert, so null fields fall back to the column defaults.
        supplierMaterialMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void deleteObjById(String id) {
        supplierMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void modifyObj(SupplierMaterial t) {
        // A null, empty or whitespace id throws NullPointerException before the mapper runs and
        // leaves the cache unchanged.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // Only the non-null fields of t overwrite the stored row.
        supplierMaterialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public SupplierMaterial queryObjById(String id) {
        return supplierMaterialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public List<SupplierMaterial> queryAllObjByExample(SupplierMaterialExample example) {
        // On a cache hit the stored list is returned and the mapper is not queried.
        return supplierMaterialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public PageView<SupplierMaterial> queryObjByPage(SupplierMaterialExample example) {
        PageView<SupplierMaterial> pageView = example.getPageView();
        // Writes this page's rows into the example's PageView and returns that object.
        pageView.setQueryResult(supplierMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void deleteByExample(SupplierMaterialExample example) {
        // Checked first, so that an example with no criteria cannot delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supplierMaterialMapper.deleteByExample(example);
    }
}
