/*
 * Filters invited-supplier rows by bidding number. Each new Criteria offers andBiddingNoEqualTo,
 * which adds a BIDDING_NO = condition and returns the same Criteria so more conditions can chain.
 */
package com.selbelor.base.bidding.entity;

import com.selbelor.base.core.entity.BaseExample;

public class BiddingSupplierExample extends BaseExample<BiddingSupplierExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andBiddingNoEqualTo(String value) {
            addCriterion("BIDDING_NO =", value, "biddingNo");
            return this;
        }
    }
}
