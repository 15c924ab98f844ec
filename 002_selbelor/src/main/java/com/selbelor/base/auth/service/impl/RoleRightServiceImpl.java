/*
 * Service over RoleRightMapper for role rights. Adding, updating and deleting rights clears every
 * entry of the "menu" cache, so cached menu data is rebuilt from the new rights. Reads are not
 * cached here.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.RoleRightMapper;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class RoleRightServiceImpl implements RoleRightService {

    @Resource
    private RoleRightMapper roleRightMapper;

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void addObj(RoleRight roleRight) {
        roleRightMapper.insertSelective(roleRight);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void deleteObjById(String id) {
        roleRightMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void modifyObj(RoleRight roleRight) {
        // A blank id is refused before the update, so the selective update is always addressed by
        // a key.
        Assert.isNotBlank(roleRight.getId(), "id为空，无法更新");
        roleRightMapper.updateByPrimaryKeySelective(roleRight);
    }

    @Override
    public RoleRight queryObjById(String id) {
        return roleRightMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<RoleRight> queryAllObjByExample(RoleRightExample example) {
        return roleRightMapper.selectByExample(example);
    }

    @Override
    public PageView<RoleRight> queryObjByPage(RoleRightExample example) {
        // The example must carry its PageView, which is filled with the page's rows and returned.
        PageView<RoleRight> pageView = example.getPageView();
        pageView.setQueryResult(roleRightMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void deleteByExample(RoleRightExample example) {
        // A null example, or one without criteria, is refused before the mapper is called, keeping
        // the delete from covering the whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        roleRightMapper.deleteByExample(example);
    }
}
