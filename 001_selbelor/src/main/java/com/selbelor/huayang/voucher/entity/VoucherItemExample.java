/*
 * Builds query conditions on voucher item rows. Each Criteria method appends one column condition
 * through addCriterion, passing the property name along, and returns the same Criteria so calls
 * chain. createCriteriaInternal supplies that type to BaseExample.
 */
package com.selbelor.huayang.voucher.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class VoucherItemExample extends BaseExample<VoucherItemExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andVoucherNoEqualTo(String value) {
            addCriterion("VOUCHER_NO =", value, "voucherNo");
            return this;
        }

        public Criteria andVoucherItemNoEqualTo(String value) {
            addCriterion("VOUCHER_ITEM_NO =", value, "voucherItemNo");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andMaterialNoEqualTo(String value) {
            addCriterion("MATERIAL_NO =", value, "materialNo");
            return this;
        }

        /**
         * Strict: a row whose date equals value is left out, and only earlier ones match.
         */
        public Criteria andVoucherDateLessThan(Date value) {
            addCriterion("VOUCHER_DATE <", value, "voucherDate");
            return this;
        }

        /**
         * Matches rows whose MOBILE_TYPE equals any element of values, so [1, 2] matches 1 or 2.
         */
        public Criteria andMobileTypeIn(List<Integer> values) {
            addCriterion("MOBILE_TYPE in", values, "mobileType");
            return this;
        }
    }
}
