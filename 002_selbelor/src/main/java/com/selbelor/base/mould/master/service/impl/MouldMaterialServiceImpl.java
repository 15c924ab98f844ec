/*
 * Provides cached CRUD over MouldMaterialMapper using the Spring cache mouldMaterial. Reads by id,
 * by example and by page are cached under keys from the redisKeyGenerator bean. Each insert,
 * update or delete empties that whole cache after a normal return, so stale results are not
 * served.
 */
package com.selbelor.base.mould.master.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.master.dao.MouldMaterialMapper;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldMaterialService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("mouldMaterialService")
public class MouldMaterialServiceImpl implements MouldMaterialService {

    @Resource
    protected MouldMaterialMapper mouldMaterialMapper;

    @Override
    @CacheEvict(value = "mouldMaterial", allEntries = true)
    public void addObj(MouldMaterial t) {
        // Null fields are left out of the insert.
        mouldMaterialMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mouldMaterial", allEntries = true)
    public void deleteObjById(String id) {
        mouldMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mouldMaterial", allEntries = true)
    public void modifyObj(MouldMaterial t) {
        // Blank ids are refused with a NullPointerException before any SQL runs. Since there is no
        // normal return, nothing is evicted.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldMaterialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
    public MouldMaterial queryObjById(String id) {
        // Cached per generated key, so repeat lookups skip the mapper until the next write evicts
        // the cache.
        return mouldMaterialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
    public List<MouldMaterial> queryAllObjByExample(MouldMaterialExample example) {
        return mouldMaterialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mouldMaterial", keyGenerator = "redisKeyGenerator")
    public PageView<MouldMaterial> queryObjByPage(MouldMaterialExample example) {
        PageView<MouldMaterial> pageView = example.getPageView();
        // The example's PageView receives this page of rows and is itself the return value.
        pageView.setQueryResult(mouldMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "mouldMaterial", allEntries = true)
    public void deleteByExample(MouldMaterialExample example) {
        // Stops a delete whose example has no criteria and would match every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        mouldMaterialMapper.deleteByExample(example);
    }
}
