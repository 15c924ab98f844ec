/*
 * Builds query conditions for FourM items: by a list of company codes, ids or SAP supplier codes,
 * or by one parentId. Each method adds its condition and returns the Criteria so calls chain.
 */
package com.selbelor.huayang.fourM.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.util.List;

public class TBaseFourMItemExample extends BaseExample<TBaseFourMItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Matches any of the listed codes; the parameter is named value though it holds a list.
         */
        public Criteria andCompanyCodeIn(List<String> value) {
            addCriterion("COMPANY_CODE in", value, "companyCode");
            return this;
        }

        public Criteria andIdIn(List<String> value) {
            addCriterion("ID in", value, "id");
            return this;
        }

        /**
         * The only single-value condition here; it selects every item under one parentId.
         */
        public Criteria andParentIdEqualTo(String value) {
            addCriterion("PARENT_ID =", value, "parentId");
            return this;
        }

        public Criteria andSapSupplierCodeIn(List<String> value) {
            addCriterion("SAP_SUPPLIER_CODE in", value, "sapSupplierCode");
            return this;
        }
    }
}
