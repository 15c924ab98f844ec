/*
 * Builds query conditions on voucher rows: createCriteriaInternal supplies the Criteria type,
 * whose andVoicherNoEqualTo adds the condition VOICHER_NO = value and returns the same Criteria so
 * calls chain.
 */
package com.selbelor.huayang.voucher.entity;

import com.selbelor.base.core.entity.BaseExample;

public class VoucherExample extends BaseExample<VoucherExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andVoicherNoEqualTo(String value) {
            addCriterion("VOICHER_NO =", value, "voicherNo");
            return this;
        }
    }
}
