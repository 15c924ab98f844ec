/*
 * Provides cached CRUD, example reads and paged reads over MaterialMapper under the Spring cache
 * material. It also offers an import that upserts materials in one transaction, keyed by project
 * id, company id and material code. addObj stamps a creation time when none is given. Every write
 * evicts the whole cache after a normal return, and every read is cached under a key from the
 * redisKeyGenerator bean.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialService")
public class MaterialServiceImpl implements MaterialService {

    @Resource
    protected MaterialMapper materialMapper;

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void addObj(Material t) {
        if (t.getCreateTime() == null) {
            t.setCreateTime(new Date());
        }
        materialMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void deleteObjById(String id) {
        materialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void modifyObj(Material t) {
        // Blank ids throw before the update, so nothing is evicted.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public Material queryObjById(String id) {
        return materialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public List<Material> queryAllObjByExample(MaterialExample example) {
        return materialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public PageView<Material> queryObjByPage(MaterialExample example) {
        PageView<Material> pageView = example.getPageView();
        // The example supplies the PageView, which is filled with this page and returned.
        pageView.setQueryResult(materialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void deleteByExample(MaterialExample example) {
        // Refused when the example has no criteria, which would match every row.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void importMaterial(List<Material> materialList) {
        // Each material is matched and saved in list order. A runtime exception on any of them
        // rolls back all earlier ones in the same call.
        for (Material material : materialList) {
            MaterialExample example = new MaterialExample();
            example.createCriteria().andProjectIdEqualTo(material.getProjectId())
                    .andCompanyIdEqualTo(material.getCompanyId()).andMaterialCodeEqualTo(material.getMaterialCode());
            List<Material> existing = materialMapper.selectByExample(example);
            if (existing.isEmpty()) {
                // Unlike addObj, this insert leaves a null creation time as it is.
                materialMapper.insertSelective(material);
            } else {
                // the row keeps its id and creation times; the rest is SAP's
                material.setCreateTime(null);
                material.setSapCreateTime(null);
                material.setId(null);
                // Updates every row matching the three keys, not only the first, with the incoming
                // non-null fields.
                materialMapper.updateByExampleSelective(material, example);
                // After the update, the caller's object holds the id of the first matching row,
                // while its two creation times stay null.
                material.setId(existing.get(0).getId());
            }
        }
    }
}
