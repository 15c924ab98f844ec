/*
 * Builds query conditions on mould-material rows. createCriteria returns a Criteria whose chained
 * methods each add one column condition, passing the property name alongside.
 */
package com.selbelor.base.mould.master.entity;

import com.selbelor.base.core.entity.BaseExample;
import java.math.BigDecimal;

public class MouldMaterialExample extends BaseExample<MouldMaterialExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMouldIdEqualTo(String value) {
            addCriterion("MOULD_ID =", value, "mouldId");
            return this;
        }

        /**
         * Keeps rows whose per-set quantity is at most the value; for example, a value of 4 keeps
         * 1 and 4 but drops 5.
         */
        public Criteria andProductMouldQuantityLessThanOrEqualTo(BigDecimal value) {
            addCriterion("PRODUCT_MOULD_QUANTITY <=", value, "productMouldQuantity");
            return this;
        }

        public Criteria andIsCalculatedEqualTo(Integer value) {
            addCriterion("IS_CALCULATED =", value, "isCalculated");
            return this;
        }
    }
}
