/*
 * Builds equality-only filters for package queries on six String columns. Each Criteria method
 * records its condition through addCriterion and returns the same object, and
 * createCriteriaInternal supplies a new Criteria each time.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.core.entity.BaseExample;

public class DeliveryPackageExample extends BaseExample<DeliveryPackageExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Every third argument is a String property of DeliveryPackage; for example, "sapSupplierCode"
     * matches DeliveryPackage.sapSupplierCode.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andDeliveryOrderItemIdEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_ITEM_ID =", value, "deliveryOrderItemId");
            return this;
        }

        public Criteria andDeliveryNoEqualTo(String value) {
            addCriterion("DELIVERY_NO =", value, "deliveryNo");
            return this;
        }

        public Criteria andDeliveryOrderItemNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_ITEM_NO =", value, "deliveryOrderItemNo");
            return this;
        }

        public Criteria andDeliveryOrderNoEqualTo(String value) {
            addCriterion("DELIVERY_ORDER_NO =", value, "deliveryOrderNo");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSapSupplierCodeEqualTo(String value) {
            addCriterion("SAP_SUPPLIER_CODE =", value, "sapSupplierCode");
            return this;
        }
    }
}
