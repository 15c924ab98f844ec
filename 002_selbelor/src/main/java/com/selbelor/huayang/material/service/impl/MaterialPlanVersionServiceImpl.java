/*
 * Keeps MaterialPlanVersion rows through MaterialPlanVersionMapper behind the materialPlanVersion
 * cache region. Each write evicts every entry in the region. The id, example and page lookups are
 * cached under keys built by the redisKeyGenerator bean. addAll inserts a list one row at a time
 * inside a transaction.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.material.dao.MaterialPlanVersionMapper;
import com.selbelor.huayang.material.entity.MaterialPlanVersion;
import com.selbelor.huayang.material.entity.MaterialPlanVersionExample;
import com.selbelor.huayang.material.service.MaterialPlanVersionService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMaterialPlanVersionService")
public class MaterialPlanVersionServiceImpl implements MaterialPlanVersionService {

    @Resource
    protected MaterialPlanVersionMapper materialPlanVersionMapper;

    @Override
    @CacheEvict(value = "materialPlanVersion", allEntries = true)
    public void addObj(MaterialPlanVersion t) {
        materialPlanVersionMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPlanVersion", allEntries = true)
    public void deleteObjById(String id) {
        materialPlanVersionMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPlanVersion", allEntries = true)
    public void modifyObj(MaterialPlanVersion t) {
        // A blank id is rejected with a NullPointerException, since the selective update is keyed
        // on the primary key.
        if(StringUtils.isBlank(t.getId())) throw new NullPointerException("id 为空，无法更新");

        materialPlanVersionMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "materialPlanVersion", keyGenerator ="redisKeyGenerator")
    @Override
    public MaterialPlanVersion queryObjById(String id) {
        return materialPlanVersionMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "materialPlanVersion", keyGenerator ="redisKeyGenerator")
    @Override
    public List<MaterialPlanVersion> queryAllObjByExample(MaterialPlanVersionExample example) {
        return materialPlanVersionMapper.selectByExample(example);
    }

    @Cacheable(value = "materialPlanVersion", keyGenerator ="redisKeyGenerator")
    @Override
    public PageView<MaterialPlanVersion> queryObjByPage(MaterialPlanVersionExample example) {
        // The example supplies the PageView that receives the page result and is returned; a cache
        // hit skips the mapper and returns the stored PageView.
        PageView<MaterialPlanVersion> pageView = example.getPageView();
        pageView.setQueryResult(materialPlanVersionMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "materialPlanVersion",allEntries = true)
    @Transactional
    public void addAll(List<MaterialPlanVersion> planList) {
        // A null or empty list does nothing. Otherwise each row goes through insertSelective in
        // list order, and @Transactional makes a runtime exception from any insert roll back the
        // rows already inserted in this call.
        if(CollectionUtils.isEmpty(planList)) return;
        for (MaterialPlanVersion plan : planList) {
            materialPlanVersionMapper.insertSelective(plan);
        }
    }

    @CacheEvict(value = "materialPlanVersion",allEntries = true)
    @Override
    public void deleteByExample(MaterialPlanVersionExample example) {
        // An empty criteria list is refused before the mapper delete, so every call must carry at
        // least one condition.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPlanVersionMapper.deleteByExample(example);
    }
}
