/*
 * Serves the supplier history table for supply plans, with Spring caching in the
 * "materialPlanSupplierHis" region. Reads are cached under keys built by redisKeyGenerator, and
 * each write evicts the whole region. backupForNewVersion passes the bulk copy straight to the
 * mapper with no version check and no transaction declared here.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.material.dao.MaterialPlanSupplierHisMapper;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHis;
import com.selbelor.huayang.material.entity.MaterialPlanSupplierHisExample;
import com.selbelor.huayang.material.service.MaterialPlanSupplierHisService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 供货计划供应商信息历史表服务实现类
 */
@Service("defaultMaterialPlanSupplierHisService")
public class MaterialPlanSupplierHisServiceImpl implements MaterialPlanSupplierHisService {
    
    /**
     * Every read and write in this class goes through this mapper.
     */
    @Resource
    protected MaterialPlanSupplierHisMapper materialPlanSupplierHisMapper;
    
    /**
     * Evicts every cached entry so no cached list or page misses the new row.
     */
    @Override
    @CacheEvict(value = "materialPlanSupplierHis", allEntries = true)
    public void addObj(MaterialPlanSupplierHis t) {
        materialPlanSupplierHisMapper.insertSelective(t);
    }

    /**
     * Repeat calls whose example yields the same generated key come from the cache.
     */
    @Override
    @Cacheable(value = "materialPlanSupplierHis", keyGenerator = "redisKeyGenerator")
    public List<MaterialPlanSupplierHis> queryAllObjByExample(MaterialPlanSupplierHisExample example) {
        return materialPlanSupplierHisMapper.selectByExample(example);
    }

	@Override
	@Cacheable(value = "materialPlanSupplierHis", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanSupplierHis> queryObjByPage(MaterialPlanSupplierHisExample example) {
		 // The example must carry a PageView; it is filled with the page's rows and returned as
		 // the same object.
		 PageView<MaterialPlanSupplierHis> pageView = example.getPageView();
	     pageView.setQueryResult(materialPlanSupplierHisMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = "materialPlanSupplierHis", allEntries = true)
	public void backupForNewVersion(List<String> supCompanyCodeList, int isJit) {
		// No empty-list or duplicate check here; a null or empty supplier list goes to the mapper
		// unchanged.
		materialPlanSupplierHisMapper.insertByMaterialPlanSupplier(supCompanyCodeList, isJit);
	}

	@Override
	@Cacheable(value = "materialPlanSupplierHis", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPlanSupplierHis> findMaterialCodeListByPage(MaterialPlanSupplierHisExample example) {
		// Same in-place paging as queryObjByPage, filled by the material-code page query.
		PageView<MaterialPlanSupplierHis> pageView = example.getPageView();
		pageView.setQueryResult(materialPlanSupplierHisMapper.findMaterialCodeListByPage(example));
		return pageView;
	}

}
