/*
 * Declares one lookup that returns the users of a given company.
 */
package com.selbelor.huayang.user.dao;

import com.selbelor.base.core.entity.user.User;

import java.util.List;

public interface UserExMapper {

    List<User> findAllUserInCompany(String companyId);

}
