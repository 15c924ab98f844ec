/*
 * Provides cached CRUD, example reads and paged reads over MaterialSealRefMapper under the Spring
 * cache materialSealRef, plus a bulk import that upserts rows. The import matches each incoming
 * row to a stored one by project id, company id, customs number and material code. It updates the
 * match or inserts a new row, all inside one transaction. Like the other writes, it clears the
 * whole cache afterwards.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialSealRefMapper;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import com.selbelor.base.material.service.MaterialSealRefService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialSealRefService")
public class MaterialSealRefServiceImpl implements MaterialSealRefService {

    @Resource
    protected MaterialSealRefMapper materialSealRefMapper;

    @Override
    @CacheEvict(value = "materialSealRef", allEntries = true)
    public void addObj(MaterialSealRef t) {
        materialSealRefMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialSealRef", allEntries = true)
    public void deleteObjById(String id) {
        materialSealRefMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialSealRef", allEntries = true)
    public void modifyObj(MaterialSealRef t) {
        // Blank ids are refused before any SQL runs, and the cache stays as it was.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialSealRefMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialSealRef", keyGenerator = "redisKeyGenerator")
    public MaterialSealRef queryObjById(String id) {
        return materialSealRefMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialSealRef", keyGenerator = "redisKeyGenerator")
    public List<MaterialSealRef> queryAllObjByExample(MaterialSealRefExample example) {
        return materialSealRefMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialSealRef", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialSealRef> queryObjByPage(MaterialSealRefExample example) {
        // Returns the PageView held by the example, which now carries the selected page of rows.
        PageView<MaterialSealRef> pageView = example.getPageView();
        pageView.setQueryResult(materialSealRefMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialSealRef", allEntries = true)
    public void deleteByExample(MaterialSealRefExample example) {
        // No criteria would mean no WHERE condition, so that case is refused.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialSealRefMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialSealRef", allEntries = true)
    public void importMaterailRefSeal(List<MaterialSealRef> materialSealRefs) {
        // Runs one query per row, in list order, within a single transaction, so a runtime
        // exception on any row rolls back the rows already saved. A null list throws at once. An
        // empty list writes nothing but still clears the cache.
        for (MaterialSealRef ref : materialSealRefs) {
            MaterialSealRefExample example = new MaterialSealRefExample();
            example.createCriteria().andProjectIdEqualTo(ref.getProjectId()).andCompanyIdEqualTo(ref.getCompanyId())
                    .andCustomsNoEqualTo(ref.getCustomsNo()).andMaterialCodeEqualTo(ref.getMaterialCode());
            List<MaterialSealRef> existing = materialSealRefMapper.selectByExample(example);
            // Suppose two input rows share the same four keys. The first is inserted, and the
            // second finds it in the same transaction and updates it.
            if (existing.isEmpty()) {
                materialSealRefMapper.insertSelective(ref);
            } else {
                // If several stored rows share the four keys, only the first one returned is
                // updated. Its id is written into the caller's object.
                ref.setId(existing.get(0).getId());
                materialSealRefMapper.updateByPrimaryKeySelective(ref);
            }
        }
    }
}
