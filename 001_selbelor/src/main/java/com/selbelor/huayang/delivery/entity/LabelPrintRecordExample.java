/*
 * Query criteria for label print records. createCriteriaInternal gives BaseExample this Criteria,
 * and each of its methods adds one SQL condition on ID, COMPANY_ID, DELIVERY_ORDER_NO, MATERIAL or
 * PRINT_STATUS, passing the matching property name as the third argument. Each method returns the
 * same Criteria, so calls chain into one and-group.
 */
package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class LabelPrintRecordExample extends BaseExample<LabelPrintRecordExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * The condition uses SQL in, so duplicate ids in values change nothing in the match.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }

        public Criteria andDeliveryOrderNoIn(List<String> values) {
            addCriterion("DELIVERY_ORDER_NO in", values, "deliveryOrderNo");
            return this;
        }

        public Criteria andMaterialEqualTo(String value) {
            addCriterion("MATERIAL =", value, "material");
            return this;
        }

        public Criteria andPrintStatusEqualTo(Integer value) {
            addCriterion("PRINT_STATUS =", value, "printStatus");
            return this;
        }
    }
}
