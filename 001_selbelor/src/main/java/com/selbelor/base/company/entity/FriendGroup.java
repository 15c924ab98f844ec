package com.selbelor.base.company.entity;

/**
 * A supplier company that a buyer looks after (CompanyPurRef).
 */
public class FriendGroup {

    /**
     * The supplier company of the group; each group wraps one company.
     */
    private Company company;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
