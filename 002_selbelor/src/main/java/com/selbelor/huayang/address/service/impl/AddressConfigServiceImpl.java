/*
 * Implements AddressConfigService on top of AddressConfigMapper for a parent-linked address tree,
 * where each row's pid names its parent and "0" marks the top level. Single-row reads, child lists
 * and trees are cached in the addressConfig cache. Each write method that reaches the mapper
 * evicts that whole cache, so no stale tree survives a change. Trees are built and deleted by
 * recursion that walks pid links down from the starting rows and issues one select per visited
 * node.
 */
package com.selbelor.huayang.address.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.address.dao.AddressConfigMapper;
import com.selbelor.huayang.address.pojo.AddressConfig;
import com.selbelor.huayang.address.pojo.AddressConfigExample;
import com.selbelor.huayang.address.service.AddressConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AddressConfigServiceImpl implements AddressConfigService {

    @Resource
    AddressConfigMapper addressConfigMapper;

    @Override
    @CacheEvict(value = "addressConfig", allEntries = true)
    public void addObj(AddressConfig addressConfig) {
        // All cached entries are cleared, so cached trees and child lists pick up the new node.
        addressConfigMapper.insertSelective(addressConfig);
    }

    @Override
    @Transactional
    @CacheEvict(value = "addressConfig", allEntries = true)
    public void deleteObjById(String id) {
        // Deletes the row and then walks its descendants by pid inside one transaction, so a
        // runtime failure part way rolls back the rows already removed. An unknown id selects
        // nothing and deletes nothing.
        AddressConfigExample addressConfigExample = new AddressConfigExample();
        AddressConfigExample.Criteria criteria = addressConfigExample.createCriteria();
        criteria.andIdEqualTo(id);
        List<AddressConfig> top = addressConfigMapper.selectByExample(addressConfigExample);
        for (int i = 0; i < top.size(); i++) {
            AddressConfig addressConfig = top.get(i);
            addressConfigMapper.deleteByPrimaryKey(id);
            deleteChildren(addressConfig, addressConfig.getId());
        }


    }

    @Override
    @Transactional
    @CacheEvict(value = "addressConfig", allEntries = true)
    public void modifyObj(AddressConfig addressConfig) {
        addressConfigMapper.updateByPrimaryKeySelective(addressConfig);
    }

    @Override
    @Cacheable(value = "addressConfig", keyGenerator = "redisKeyGenerator")
    public AddressConfig queryObjById(String id) {
        return addressConfigMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AddressConfig> queryAllObjByExample(AddressConfigExample example) {
        return addressConfigMapper.selectByExample(example);
    }

    @Override
    public PageView<AddressConfig> queryObjByPage(AddressConfigExample example) {
        // The caller must have put a PageView on the example. It supplies the page window to the
        // paged select and then receives the rows.
        PageView<AddressConfig> pageView = example.getPageView();
        List<AddressConfig> addressConfigs = addressConfigMapper.selectByExampleByPage(example);
        return pageView.setQueryResult(addressConfigs);
    }

    @Override
    public void deleteByExample(AddressConfigExample example) {

    }

    @Override
    public void addAll(List<AddressConfig> list) {

    }

    @Override
    @Cacheable(value = "addressConfig", keyGenerator = "redisKeyGenerator")
    public List<AddressConfig> queryTree(QueryParamWapper wapper) {
        // With no wrapper, the query is limited to top-level rows; otherwise CriteriaUtils builds
        // the filter from the wrapper.
        AddressConfigExample addressConfigExample = new AddressConfigExample();
        addressConfigExample.setOrderByClause("NAME_PINYIN ASC");//按拼音排序
        AddressConfigExample.Criteria criteria = addressConfigExample.createCriteria();
        if(wapper!=null){
            CriteriaUtils.addExample(addressConfigExample,wapper);
        }else
            criteria.andPidEqualTo("0"); //最开始是查询顶层

        List<AddressConfig> top = addressConfigMapper.selectByExample(addressConfigExample);
        // Each matched row gets its full subtree attached, at a cost of one select per node. For
        // example, one country with two provinces of three cities each takes ten selects: one for
        // the top rows, then one for each of the nine nodes visited.
        for (int i = 0; i < top.size(); i++) {
            AddressConfig addressConfig = top.get(i);
            queryChildren(addressConfig, addressConfig.getId());
        }
        return top;
    }

    @Override
    @Cacheable(value = "addressConfig", keyGenerator = "redisKeyGenerator")
    public List<AddressConfig> queryChildren(String id) {

        // Returns only the direct children, with no order clause. The result is cached, and
        // loadAreaSelect reaches this method through the service bean.
        AddressConfigExample addressConfigExample = new AddressConfigExample();
        AddressConfigExample.Criteria criteria = addressConfigExample.createCriteria();
        criteria.andPidEqualTo(id); //按上级节点查询


        return addressConfigMapper.selectByExample(addressConfigExample);
    }

    @Override
    @Transactional
    @CacheEvict(value = "addressConfig", allEntries = true)
    public void modifyAllObj(List<AddressConfig> list) {
        // An empty list updates nothing but still clears the cache. A null list throws before any
        // update is made.
        for (int i = 0; i < list.size(); i++) {
            addressConfigMapper.updateByPrimaryKeySelective(list.get(i));
        }
    }


    /**
     * 递归查询pid下的子节点，并挂到top上
     *
     * @param top
     * @param pid
     */
    public void queryChildren(AddressConfig top, String pid) {
        // This overload is not cached. It fills in the children of the objects it is given, so
        // callers see the tree through the nodes they passed in.
        AddressConfigExample addressConfigExample = new AddressConfigExample();
        addressConfigExample.setOrderByClause("NAME_PINYIN ASC");//按拼音排序
        AddressConfigExample.Criteria criteria = addressConfigExample.createCriteria();
        criteria.andPidEqualTo(pid); //找到下级，若有则继续找
        List<AddressConfig> childrens = addressConfigMapper.selectByExample(addressConfigExample);

        // A leaf ends the recursion here without a call to setChildren, so its children field
        // keeps whatever value it was loaded with.
        if (CollectionUtils.isEmpty(childrens)) return;
        top.setChildren(childrens);

        for (int i = 0; i < childrens.size(); i++) {
            AddressConfig addressConfig = childrens.get(i); //子节点
            queryChildren(addressConfig, addressConfig.getId());
        }

    }

    /**
     * 递归删除pid下的所有子节点
     *
     * @param top
     * @param pid
     */
    public void deleteChildren(AddressConfig top, String pid) {
        // Walks the descendants depth-first and deletes each child before recursing into it.
        // setChildren only changes the in-memory objects and plays no part in the deletion.
        AddressConfigExample addressConfigExample = new AddressConfigExample();
        AddressConfigExample.Criteria criteria = addressConfigExample.createCriteria();
        criteria.andPidEqualTo(pid); //找到下级，若有则继续找
        List<AddressConfig> childrens = addressConfigMapper.selectByExample(addressConfigExample);

        if (CollectionUtils.isEmpty(childrens)) return;
        top.setChildren(childrens);

        for (int i = 0; i < childrens.size(); i++) {
            AddressConfig addressConfig = childrens.get(i); //子节点
            addressConfigMapper.deleteByPrimaryKey(addressConfig.getId());
            deleteChildren(addressConfig, addressConfig.getId());
        }

    }
}
