package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * The departments of the companies.
 */
public interface DepartmentService extends BaseService<Department, DepartmentExample, String> {

    /**
     * The users in the department (never null).
     */
    List<User> queryUsersInDepartmentByDid(String departmentId);

    /**
     * The department of the user, or null.
     */
    Department queryDepartmentOfUser(String userId);
}
