/*
 * Extends the base user service with a company lookup that hands the company id to the mapper and
 * returns its list unchanged.
 */
package com.selbelor.huayang.user.service.impl;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.impl.UserServiceImpl;
import com.selbelor.huayang.user.dao.UserExMapper;
import com.selbelor.huayang.user.service.UserExService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserExServiceImpl extends UserServiceImpl implements UserExService {

    @Resource
    private UserExMapper userExMapper;

    @Override
    public List<User> findAddUserInCompany(String companyId) {
        // The id is passed on without any check.
        return userExMapper.findAllUserInCompany(companyId);
    }
}
