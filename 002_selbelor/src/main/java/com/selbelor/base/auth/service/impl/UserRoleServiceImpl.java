/*
 * Service over UserRoleMapper for the links between users and roles; each call passes through to
 * the mapper. Updates need a non-blank id, and paging fills the PageView carried by the example.
 * Delete by example refuses a null example or one without criteria.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.UserRoleMapper;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserRoleServiceImpl implements UserRoleService {

    @Resource
    private UserRoleMapper userRoleMapper;

    @Override
    public void addObj(UserRole userRole) {
        userRoleMapper.insertSelective(userRole);
    }

    @Override
    public void deleteObjById(String id) {
        userRoleMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(UserRole userRole) {
        // The id is checked first, so the selective update is only sent with a key.
        Assert.isNotBlank(userRole.getId(), "id为空，无法更新");
        userRoleMapper.updateByPrimaryKeySelective(userRole);
    }

    @Override
    public UserRole queryObjById(String id) {
        return userRoleMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<UserRole> queryAllObjByExample(UserRoleExample example) {
        return userRoleMapper.selectByExample(example);
    }

    @Override
    public PageView<UserRole> queryObjByPage(UserRoleExample example) {
        // The example must hold a PageView. The rows go into it, and the same object comes back.
        PageView<UserRole> pageView = example.getPageView();
        pageView.setQueryResult(userRoleMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(UserRoleExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Without criteria the delete would match every link, and the assert above stops that
        // case.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        userRoleMapper.deleteByExample(example);
    }
}
