/*
 * Stores and looks up users through UserMapper, with no caching. Besides the shared create, read,
 * update, delete and paging methods, it finds a user by login name and disables a user by
 * switching its enable flag instead of deleting the row.
 */
package com.selbelor.base.core.service.user.impl;

import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * Primary: UserExServiceImpl extends this class, so it is a second UserService bean.
 */
@Primary
@Service
public class UserServiceImpl implements UserService {

    @Resource
    protected UserMapper userMapper;

    @Override
    public void addObj(User user) {
        // The creation time is always set here, replacing any value the caller put on the user.
        user.setCreateTime(new Date());
        userMapper.insertSelective(user);
    }

    @Override
    public void deleteObjById(String id) {
        userMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(User user) {
        Assert.isNotBlank(user.getId(), "id为空，无法更新");
        userMapper.updateByPrimaryKeySelective(user);
    }

    @Override
    public User queryObjById(String id) {
        return userMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<User> queryAllObjByExample(UserExample example) {
        return userMapper.selectByExample(example);
    }

    @Override
    public PageView<User> queryObjByPage(UserExample example) {
        // Needs a PageView on the example; PageInterceptor counts and limits the ByPage query.
        PageView<User> pageView = example.getPageView();
        pageView.setQueryResult(userMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(UserExample example) {
        // The null check comes first because the criteria check below dereferences the example.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        userMapper.deleteByExample(example);
    }

    @Override
    public User findByUserLoginName(String loginName) {
        UserExample example = new UserExample();
        example.createCriteria().andLoginNameEqualTo(loginName);
        List<User> users = userMapper.selectByExample(example);
        // No order is set, so when several users share a login name the one returned is whichever
        // row comes first; null when none matches.
        return CollectionUtils.isEmpty(users) ? null : users.get(0);
    }

    @Override
    public void disableUserById(String userId) {
        // The record holds only the id and the flag, so the selective update changes the enable
        // column and leaves the rest of the row as it is.
        User user = new User();
        user.setId(userId);
        user.setIsEnable(Constant.NO_INT);
        userMapper.updateByPrimaryKeySelective(user);
    }
}
