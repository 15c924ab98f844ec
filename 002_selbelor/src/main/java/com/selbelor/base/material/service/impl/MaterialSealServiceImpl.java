/*
 * Provides cached CRUD, example queries and paging over MaterialSealMapper under the Spring cache
 * materialSeal, with an import that upserts seals by project id, company id and seal code. New
 * seals added through addObj get the current time as their creation time when none is given. The
 * import writes its whole list in one transaction and, like every write, evicts the whole cache
 * after success.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialSealMapper;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;
import com.selbelor.base.material.service.MaterialSealService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialSealService")
public class MaterialSealServiceImpl implements MaterialSealService {

    @Resource
    protected MaterialSealMapper materialSealMapper;

    @Override
    @CacheEvict(value = "materialSeal", allEntries = true)
    public void addObj(MaterialSeal t) {
        // A caller-supplied creation time is kept; only a null one is replaced with now.
        if (t.getCreateTime() == null) {
            t.setCreateTime(new Date());
        }
        materialSealMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialSeal", allEntries = true)
    public void deleteObjById(String id) {
        materialSealMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialSeal", allEntries = true)
    public void modifyObj(MaterialSeal t) {
        // Blank ids fail fast, before the update and before eviction.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialSealMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialSeal", keyGenerator = "redisKeyGenerator")
    public MaterialSeal queryObjById(String id) {
        return materialSealMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialSeal", keyGenerator = "redisKeyGenerator")
    public List<MaterialSeal> queryAllObjByExample(MaterialSealExample example) {
        return materialSealMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialSeal", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialSeal> queryObjByPage(MaterialSealExample example) {
        PageView<MaterialSeal> pageView = example.getPageView();
        // Sets the page rows on the example's own PageView and returns it.
        pageView.setQueryResult(materialSealMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialSeal", allEntries = true)
    public void deleteByExample(MaterialSealExample example) {
        // Refuses an empty criteria list, which would otherwise match all rows.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialSealMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialSeal", allEntries = true)
    public void importMaterailSeal(List<MaterialSeal> materialSeals) {
        // Rows are processed in list order, and any runtime exception rolls back the whole import.
        // An empty list changes nothing but still clears the cache; a null list throws.
        for (MaterialSeal seal : materialSeals) {
            MaterialSealExample example = new MaterialSealExample();
            example.createCriteria().andProjectIdEqualTo(seal.getProjectId()).andCompanyIdEqualTo(seal.getCompanyId())
                    .andSealCodeEqualTo(seal.getSealCode());
            List<MaterialSeal> existing = materialSealMapper.selectByExample(example);
            if (existing.isEmpty()) {
                // Unlike addObj, this insert does not fill in a missing creation time.
                materialSealMapper.insertSelective(seal);
            } else {
                // With several matching seals, only the first one returned is updated with the
                // incoming non-null fields. The caller's seal gets that row's id.
                seal.setId(existing.get(0).getId());
                materialSealMapper.updateByPrimaryKeySelective(seal);
            }
        }
    }
}
