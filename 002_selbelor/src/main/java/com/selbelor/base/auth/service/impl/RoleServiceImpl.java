/*
 * Service for roles built on RoleMapper. It also reaches UserRoleMapper and RoleRightMapper to
 * remove a deleted role's links. Adding requires a role name and stamps the creation time; updates
 * need an id, and delete by example needs criteria. queryUserOwnRoles supplies the role list that
 * CustomUserDetailsService turns into authorities.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.RoleMapper;
import com.selbelor.base.auth.dao.RoleRightMapper;
import com.selbelor.base.auth.dao.UserRoleMapper;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Named apart from the company module's role service implementation.
 */
@Service("defaultRoleService")
public class RoleServiceImpl implements RoleService {

    @Resource
    private RoleMapper roleMapper;

    @Resource
    private UserRoleMapper userRoleMapper;

    @Resource
    private RoleRightMapper roleRightMapper;

    @Override
    public void addObj(Role role) {
        Assert.isNotBlank(role.getRoleName(), "角色名称不能为空");
        // The creation time is always set here, replacing any value the caller put on the role.
        role.setCreateTime(new Date());
        roleMapper.insertSelective(role);
    }

    /**
     * 连同用户的角色和角色的权限一起删除
     */
    @Override
    @Transactional
    public void deleteObjById(String id) {
        // The role row, its user links and its rights are removed in one transaction. A runtime
        // exception in a later delete therefore rolls back the earlier ones, instead of leaving
        // links to a missing role.
        roleMapper.deleteByPrimaryKey(id);
        UserRoleExample userRoleExample = new UserRoleExample();
        userRoleExample.createCriteria().andRoleIdEqualTo(id);
        userRoleMapper.deleteByExample(userRoleExample);
        RoleRightExample roleRightExample = new RoleRightExample();
        roleRightExample.createCriteria().andRoleIdEqualTo(id);
        roleRightMapper.deleteByExample(roleRightExample);
    }

    @Override
    public void modifyObj(Role role) {
        Assert.isNotBlank(role.getId(), "id为空，无法更新");
        roleMapper.updateByPrimaryKeySelective(role);
    }

    @Override
    public Role queryObjById(String id) {
        return roleMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Role> queryAllObjByExample(RoleExample example) {
        // A null example is swapped for an empty one, which has no criteria and so selects without
        // filtering.
        return roleMapper.selectByExample(example == null ? new RoleExample() : example);
    }

    @Override
    public PageView<Role> queryObjByPage(RoleExample example) {
        PageView<Role> pageView = example.getPageView();
        pageView.setQueryResult(roleMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(RoleExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // A null example, or one without criteria, is refused before anything is deleted.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        roleMapper.deleteByExample(example);
    }

    @Override
    public List<Role> queryUserOwnRoles(String userId) {
        return roleMapper.selectByUserId(userId);
    }
}
