/*
 * Implements PurTaskService by delegating to PurTaskMapper. Every write method evicts all entries
 * of the "purTask" cache. Batch insert fills in missing ids and runs in a transaction, example
 * deletes refuse an empty filter, updates need an id, and paged reads fill the PageView carried by
 * the example.
 */
package com.selbelor.huayang.task.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.task.dao.PurTaskMapper;
import com.selbelor.huayang.task.entity.PurTask;
import com.selbelor.huayang.task.entity.PurTaskExample;
import com.selbelor.huayang.task.service.PurTaskService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultPurTaskService")
public class PurTaskServiceImpl implements PurTaskService {
    
    @Resource
    protected PurTaskMapper purTaskMapper;

    @Override
    @CacheEvict(value="purTask", allEntries=true)
    public void addObj(PurTask t) {
        purTaskMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value="purTask", allEntries=true)
    public void addAll(List<PurTask> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids that are null, empty or whitespace get a generated UUID, while supplied ids are
        // kept; the caller's objects are changed in place.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        purTaskMapper.insertBatch(list);
    }
    
    @Override
    @CacheEvict(value="purTask", allEntries=true)
    public void deleteObjById(String id) {
        purTaskMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value="purTask", allEntries=true)
    public void deleteByExample(PurTaskExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is rejected, so this method cannot delete without a filter.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        purTaskMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value="purTask", allEntries=true)
    public void modifyObj(PurTask t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        // Selective update writes only the non-null fields of t.
        purTaskMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public PurTask queryObjById(String id) {
        return purTaskMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PurTask> queryAllObjByExample(PurTaskExample Example) {
        return purTaskMapper.selectByExample(Example);
    }
    
    @Override
    public PageView<PurTask> queryObjByPage(PurTaskExample example) {
        // The example must carry a PageView, otherwise this throws NullPointerException; only the
        // query result is set here, and the row count is left as the example had it.
        PageView<PurTask> pageView = example.getPageView();
        pageView.setQueryResult(purTaskMapper.selectByExampleByPage(example));
        return pageView;
    }

}
