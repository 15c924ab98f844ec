/*
 * Returns the Role records linked to the given list of user ids.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.auth.entity.Role;

import java.util.List;

public interface CompanyRoleMapper {
    List<Role> selectByUserIds(List<String> userIds);
}
