/*
 * MyBatis mapper for user-role links. Besides the usual calls, RoleServiceImpl uses
 * deleteByExample to drop every link to a role it deletes.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;

import java.util.List;

public interface UserRoleMapper {

    int deleteByExample(UserRoleExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(UserRole record);

    List<UserRole> selectByExample(UserRoleExample example);

    List<UserRole> selectByExampleByPage(UserRoleExample example);

    UserRole selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserRole record);
}
