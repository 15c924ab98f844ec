/*
 * Keeps MaterialPlanTemp rows through MaterialPlanTempMapper and caches the reads in the
 * materialPlanTemp region. Every write clears the whole region, so cached lookups by id, example
 * or page stay current only while all changes go through these methods. The import path
 * batch-inserts rows, collects the distinct material and supplier codes of the batch, and passes
 * both lists to the mapper's update and then to its delete.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.material.dao.MaterialPlanTempMapper;
import com.selbelor.huayang.material.entity.MaterialPlanTemp;
import com.selbelor.huayang.material.entity.MaterialPlanTempExample;
import com.selbelor.huayang.material.service.MaterialPlanTempService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMaterialPlanTempService")
public class MaterialPlanTempServiceImpl implements MaterialPlanTempService {

    @Resource
    protected MaterialPlanTempMapper materialPlanTempMapper;

    @Override
    @CacheEvict(value = "materialPlanTemp", allEntries = true)
    public void addObj(MaterialPlanTemp t) {
        materialPlanTempMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialPlanTemp", allEntries = true)
    public void deleteObjById(String id) {
        materialPlanTempMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPlanTemp", allEntries = true)
    public void modifyObj(MaterialPlanTemp t) {
        // A blank id is rejected with a NullPointerException before the mapper runs, because the
        // update is keyed on the primary key.
        if(StringUtils.isBlank(t.getId())) throw new NullPointerException("id 为空，无法更新");

        materialPlanTempMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "materialPlanTemp", keyGenerator ="redisKeyGenerator")
    @Override
    public MaterialPlanTemp queryObjById(String id) {
        return materialPlanTempMapper.selectByPrimaryKey(id);
    }

    /**
     * The key joins a fixed prefix, the method name and md5Object of the example, so two examples
     * that give the same value share one entry.
     */
    @Cacheable(value = "materialPlanTemp", key = "'MaterialPlanTempService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    @Override
    public List<MaterialPlanTemp> queryAllObjByExample(MaterialPlanTempExample example) {
        return materialPlanTempMapper.selectByExample(example);
    }

    @Cacheable(value = "materialPlanTemp", key = "'MaterialPlanTempService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    @Override
    public PageView<MaterialPlanTemp> queryObjByPage(MaterialPlanTempExample example) {
        // The PageView carried by the example is filled and returned; on a cache hit the stored
        // PageView comes back and the mapper is not called.
        PageView<MaterialPlanTemp> pageView = example.getPageView();
        pageView.setQueryResult(materialPlanTempMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "materialPlanTemp", allEntries = true)
    @Override
    public void importMaterialPlanTempList(List<MaterialPlanTemp> tepList) {
        // A null or empty list returns before any mapper call, and the cache eviction still runs
        // after the method returns.
        if(CollectionUtils.isEmpty(tepList)) return;

        materialPlanTempMapper.insertBatch(tepList);
        List<String> materialCodeList = new ArrayList<>();
        List<String> supCompanyCodeList = new ArrayList<>();
        //根据实际传来的数据删除未处理的信息
        for(MaterialPlanTemp vo : tepList){
            String supCompanyCode = vo.getSupCompanyCode();
            String materialCode = vo.getMaterialCode();
            if(!supCompanyCodeList.contains(supCompanyCode)){
                supCompanyCodeList.add(supCompanyCode);
            }
            if(!materialCodeList.contains(materialCode)){
                materialCodeList.add(materialCode);
            }
        }
        //把这次处理的数据按照物料号和供应商编号进行处理
        materialPlanTempMapper.updateTempToMaterialPlan(materialCodeList,supCompanyCodeList);
        // This runs after updateTempToMaterialPlan, so the update sees the rows for these codes
        // before the delete with the same two lists runs.
        materialPlanTempMapper.deleteTempByIds(materialCodeList,supCompanyCodeList);

    }

    @CacheEvict(value = "materialPlanTemp", allEntries = true)
    public void addAll(List<MaterialPlanTemp> tempList) {
        if(CollectionUtils.isEmpty(tempList)) return;

            materialPlanTempMapper.insertBatch(tempList);

    }

    @CacheEvict(value = "materialPlanTemp",allEntries = true)
    @Override
    public void deleteByExample(MaterialPlanTempExample example) {
        // At least one criteria group is required before the mapper delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        materialPlanTempMapper.deleteByExample(example);
    }
}
