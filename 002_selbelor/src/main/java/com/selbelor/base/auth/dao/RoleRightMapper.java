/*
 * MyBatis mapper for role rights. These rows are read by role id and type to find the operators a
 * role is granted, and RoleServiceImpl deletes a role's rows by example.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;

import java.util.List;

public interface RoleRightMapper {

    int deleteByExample(RoleRightExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(RoleRight record);

    List<RoleRight> selectByExample(RoleRightExample example);

    List<RoleRight> selectByExampleByPage(RoleRightExample example);

    RoleRight selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(RoleRight record);
}
