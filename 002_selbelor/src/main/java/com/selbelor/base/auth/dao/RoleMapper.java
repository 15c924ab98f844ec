/*
 * MyBatis mapper for roles with the usual per-row and by-example calls.
 * RoleServiceImpl.queryUserOwnRoles uses selectByUserId to list a user's roles when that user is
 * loaded for login.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;

import java.util.List;

public interface RoleMapper {

    int deleteByExample(RoleExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Role record);

    List<Role> selectByExample(RoleExample example);

    List<Role> selectByExampleByPage(RoleExample example);

    Role selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Role record);

    /**
     * 用户拥有的角色（T_USER_ROLE）
     */
    List<Role> selectByUserId(String userId);
}
