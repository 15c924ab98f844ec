/*
 * User service: the base CRUD operations keyed by String id, plus a lookup by login name and
 * disabling by id.
 */
package com.selbelor.base.core.service.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.BaseService;

public interface UserService extends BaseService<User, UserExample, String> {

    /**
     * 按登录帐号查询用户，没有时为 null
     */
    User findByUserLoginName(String loginName);

    /**
     * 禁用用户
     */
    void disableUserById(String userId);
}
