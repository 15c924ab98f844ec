/*
 * Keeps reference prices keyed by layer count, thickness and surface treatment, with create,
 * update, delete and query operations over L008ReferencePriceMapper. Every write evicts the whole
 * l008ReferencePrice cache, and every read is cached there under keys from redisKeyGenerator, so a
 * change shows on the next read. addObj and modifyObj keep the three-field combination unique by
 * counting matches before they write.
 */
package com.selbelor.huayang.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.inquiry.dao.L008ReferencePriceMapper;
import com.selbelor.huayang.inquiry.entity.L008ReferencePrice;
import com.selbelor.huayang.inquiry.entity.L008ReferencePriceExample;
import com.selbelor.huayang.inquiry.service.L008ReferencePriceService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultL008ReferencePriceService")
public class L008ReferencePriceServiceImpl implements L008ReferencePriceService {

    @Resource
    protected L008ReferencePriceMapper l008ReferencePriceMapper;

    @Override
    @CacheEvict(value = "l008ReferencePrice", allEntries = true)
    public void addObj(L008ReferencePrice t) {
        // All four fields are required, and Assert fails before any database access.
        Assert.isNotBlank(t.getLayers(), "层数不能为空");
        Assert.isNotNull(t.getThickness(), "层厚不能为空");
        Assert.isNotBlank(t.getSurfaceTreatment(), "表面处理方式不能为空");
        Assert.isNotNull(t.getReferencePrice(), "平米价不能为空");

        L008ReferencePriceExample example = new L008ReferencePriceExample();
        example.createCriteria()
                .andLayersEqualTo(t.getLayers())
                .andThicknessEqualTo(t.getThickness())
                .andSurfaceTreatmentEqualTo(t.getSurfaceTreatment());

        // Any existing row with the same layers, thickness and surface treatment blocks the
        // insert. For example, adding layers 4 when a layers 4 row with equal thickness and
        // treatment already exists throws CommonException naming all three values.
        if (l008ReferencePriceMapper.countByExample(example) > 0) {
            throw new CommonException(String.format("层数[%s],板厚[%s],表面处理方式[%s]的数据已经存在", t.getLayers(), t.getThickness(), t.getSurfaceTreatment()));
        }
        l008ReferencePriceMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "l008ReferencePrice", allEntries = true)
    public void deleteObjById(String id) {
        l008ReferencePriceMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "l008ReferencePrice", allEntries = true)
    public void modifyObj(L008ReferencePrice t) {
        // The id must be present, since updateByPrimaryKeySelective locates the row by it.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");

        Assert.isNotBlank(t.getLayers(), "层数不能为空");
        Assert.isNotNull(t.getThickness(), "层厚不能为空");
        Assert.isNotBlank(t.getSurfaceTreatment(), "表面处理方式不能为空");
        Assert.isNotNull(t.getReferencePrice(), "平米价不能为空");

        L008ReferencePriceExample example = new L008ReferencePriceExample();
        // Excluding the row's own id lets an update that keeps its key fields pass, while a change
        // that collides with another row still fails.
        example.createCriteria()
                .andLayersEqualTo(t.getLayers())
                .andThicknessEqualTo(t.getThickness())
                .andSurfaceTreatmentEqualTo(t.getSurfaceTreatment())
                .andIdNotEqualTo(t.getId());

        if (l008ReferencePriceMapper.countByExample(example) > 0) {
            throw new CommonException(String.format("层数[%s],板厚[%s],表面处理方式[%s]的数据已经存在", t.getLayers(), t.getThickness(), t.getSurfaceTreatment()));
        }
        l008ReferencePriceMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "l008ReferencePrice", keyGenerator = "redisKeyGenerator")
    public L008ReferencePrice queryObjById(String id) {
        return l008ReferencePriceMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "l008ReferencePrice", keyGenerator = "redisKeyGenerator")
    public List<L008ReferencePrice> queryAllObjByExample(L008ReferencePriceExample example) {
        return l008ReferencePriceMapper.selectByExample(example);
    }


    @Override
    @Cacheable(value = "l008ReferencePrice", keyGenerator = "redisKeyGenerator")
    public PageView<L008ReferencePrice> queryObjByPage(L008ReferencePriceExample example) {
        // The page settings travel inside the example, and the mapper's rows are set on that same
        // PageView, which is also the object that gets cached.
        PageView<L008ReferencePrice> pageView = example.getPageView();
        pageView.setQueryResult(l008ReferencePriceMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "l008ReferencePrice", allEntries = true)
    public void deleteByExample(L008ReferencePriceExample example) {
        l008ReferencePriceMapper.deleteByExample(example);
    }


    @CacheEvict(value = "l008ReferencePrice", allEntries = true)
    @Transactional
    public void addAll(List<L008ReferencePrice> priceList) {
        // A null or empty list returns without touching the database. The cache is still evicted,
        // because the eviction runs after a normal return by default.
        if (CollectionUtils.isEmpty(priceList)) {
            return;
        }

        for (L008ReferencePrice price : priceList) {
            l008ReferencePriceMapper.insertSelective(price);
        }
    }
}
