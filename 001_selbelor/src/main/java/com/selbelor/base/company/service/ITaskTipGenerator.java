package com.selbelor.base.company.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;

import java.util.List;

/**
 * Makes the to-do tips of one business for the logged-in user.
 */
public interface ITaskTipGenerator {

    /**
     * The tips for the user of the company (isSupCompany: a supplier), or null when there are none.
     */
    List<TaskTip> generate(boolean isSupCompany, User user, Company company);

    /**
     * The codes of the menus the tips link to.
     */
    List<String> getMatchMenuCode();
}
