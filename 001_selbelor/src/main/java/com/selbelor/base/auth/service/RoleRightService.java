package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 角色的权限
 */
public interface RoleRightService extends BaseService<RoleRight, RoleRightExample, String> {
}
