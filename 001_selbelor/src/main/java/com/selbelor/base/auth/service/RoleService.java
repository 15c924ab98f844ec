package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 角色
 */
public interface RoleService extends BaseService<Role, RoleExample, String> {

    /**
     * 用户拥有的角色
     */
    List<Role> queryUserOwnRoles(String userId);
}
