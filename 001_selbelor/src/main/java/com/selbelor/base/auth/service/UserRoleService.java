package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 用户的角色
 */
public interface UserRoleService extends BaseService<UserRole, UserRoleExample, String> {
}
