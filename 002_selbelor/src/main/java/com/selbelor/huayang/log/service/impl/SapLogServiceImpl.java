/*
 * Implements SapLogService by forwarding each call to SapLogMapper, with Spring caching on the
 * sapLog cache. Reads are cached under keys made by the redisKeyGenerator bean. Every write method
 * clears all entries of that cache, so later reads go back to the mapper. The paged query returns
 * the PageView already held by the example, filled with that page's rows, and the batch insert
 * runs in one transaction.
 */
package com.selbelor.huayang.log.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.huayang.log.dao.SapLogMapper;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.entity.SapLogExample;
import com.selbelor.huayang.log.service.SapLogService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sapLogService")
public class SapLogServiceImpl implements SapLogService{
	
	@Resource
	protected SapLogMapper sapLogMapper;
	
	/**
	 * 新增
	 *
	 * @param t
	 */
    @Override
    @CacheEvict(value = "sapLog", allEntries = true)
    public void addObj(SapLog t) {
        sapLogMapper.insertSelective(t);    // 动态生成SQL语句
    }

    /**
     * 删除
     *
     * @param id
     */
    @Override
    @CacheEvict(value = "sapLog", allEntries = true)
    public void deleteObjById(String id) {
        sapLogMapper.deleteByPrimaryKey(id);
    }

    /**
     * 更新
     *
     * @param t
     */
    @Override
    @CacheEvict(value = "sapLog", allEntries = true)
    public void modifyObj(SapLog t) {
        // A blank id throws NullPointerException, not CommonException, so callers that skip the
        // controller's own check get a different exception type.
        if(StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
        sapLogMapper.updateByPrimaryKeySelective(t); // 动态生成SQL更新语句

    }


    /********************************** Cacheable注解，自动缓存 ****************************************/

    /**
     * 通过ID查询对象
     *
     * @param id
     */
    @Override
    @Cacheable(value = "sapLog", keyGenerator = "redisKeyGenerator")
    public SapLog queryObjById(String id) {
        return sapLogMapper.selectByPrimaryKey(id);
    }

    /**
     * 根据example查询全部对象
     *
     * @param example
     */
    @Override
    @Cacheable(value = "sapLog", keyGenerator = "redisKeyGenerator")
    public List<SapLog> queryAllObjByExample(SapLogExample example) {
        return sapLogMapper.selectByExample(example);
    }
    

    @Override
    @Cacheable(value = "sapLog", keyGenerator = "redisKeyGenerator")
    public PageView<SapLog> queryObjByPage(SapLogExample example) {
    	// The PageView must already be set on the example, as the controller does; without it, the
    	// next line throws NullPointerException. The same object is filled and returned.
    	PageView<SapLog> pageView = example.getPageView();
    	pageView.setQueryResult(sapLogMapper.selectByExampleByPage(example));
    	return pageView;
    }
    
    /**
     *批量添加
     */
	@CacheEvict(value = "sapLog", allEntries = true)
	@Transactional
	public void addAll(List<SapLog> list) {
		// A null or empty list inserts nothing.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		// Rows are inserted one at a time. Under @Transactional, an unchecked exception on any row
		// rolls back the rows already inserted in this call, provided the call goes through the
		// Spring proxy.
		for(SapLog item:list){
			sapLogMapper.insertSelective(item);
		}
	}
	
    /**
     * 根据example删除
     *
     * @param example
     */
    @Override
    @CacheEvict(value = "sapLog", allEntries = true)
	public void deleteByExample(SapLogExample example) {
    	// An example with no criteria would delete every row, so one with no ored criteria is
    	// refused before the mapper is called.
    	Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
    	sapLogMapper.deleteByExample(example); // 动态生成SQL语句
	}
	
}
