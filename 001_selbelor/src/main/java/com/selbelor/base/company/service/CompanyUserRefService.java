package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * The users of the companies.
 */
public interface CompanyUserRefService extends BaseService<CompanyUserRef, CompanyUserRefExample, String> {

    /**
     * The user id comes first and the company id second.
     */
    void addUserIntoCompany(String userId, String companyId);

    /**
     * The id of the company of the user, or null.
     */
    String queryCompanyIdOfUser(String userId);

    /**
     * The main account of the company: its user whose login name is the company's SRM code, else
     * its first user; null if it has none.
     */
    User queryMainUserOfCompany(String companyId);

    /**
     * Returns the user objects, where queryUserOfCompany returns only their ids.
     */
    List<User> queryUserListOfCompany(String companyId);

    /**
     * The ids of the users of the company.
     */
    List<String> queryUserOfCompany(String companyId);
}
