/*
 * Data access for departments: example-based CRUD and paging, the User records in a department by
 * its id, and the single department a user id belongs to.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.core.entity.user.User;

import java.util.List;

public interface DepartmentMapper {
    int deleteByExample(DepartmentExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Department record);

    List<Department> selectByExample(DepartmentExample example);

    List<Department> selectByExampleByPage(DepartmentExample example);

    Department selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Department record);

    List<User> selectUsersInDepartment(String departmentId);

    Department selectDepartmentOfUser(String userId);
}
