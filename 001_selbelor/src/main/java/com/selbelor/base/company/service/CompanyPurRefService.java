package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.FriendGroup;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * The buyers who look after the supplier companies.
 */
public interface CompanyPurRefService extends BaseService<CompanyPurRef, CompanyPurRefExample, String> {

    /**
     * The supplier companies the user looks after, narrowed by the example when one is given.
     */
    List<Company> queryAllCompanyByUserId(String userId, CompanyExample example);

    /**
     * The supplier companies the user looks after, one group each.
     */
    List<FriendGroup> querySupplyFriendGroup(String userId);
}
