/*
 * Adds one lookup to the inherited user service that returns the users of a given company id.
 */
package com.selbelor.huayang.user.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;

import java.util.List;

public interface UserExService extends UserService {

    List<User> findAddUserInCompany(String companyId);

}
