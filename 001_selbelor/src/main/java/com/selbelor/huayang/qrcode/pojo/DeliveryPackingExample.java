/*
 * Builds WHERE conditions for box-code queries. Each Criteria method passes a column-and-operator
 * text, the value and the property name to addCriterion, then returns the same Criteria, so
 * chained calls add conditions joined by AND. tableName lets the same conditions be aimed at the
 * live table or the history table named in DeliveryPacking.
 */
package com.selbelor.huayang.qrcode.pojo;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class DeliveryPackingExample extends BaseExample<DeliveryPackingExample.Criteria> {

    /**
     * Not set by this class; it stays null until setTableName is called. It is kept beside the
     * criteria rather than inside them, so one built set of conditions can be sent to either
     * table.
     */
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMaterialNoEqualTo(String value) {
            // The first argument is the column name and operator as SQL text, so it must match the
            // table's column exactly. The last argument names the matching field on
            // DeliveryPacking.
            addCriterion("MATERIAL_NO =", value, "materialNo");
            return this;
        }

        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andRidEqualTo(String value) {
            addCriterion("RID =", value, "rid");
            return this;
        }

        public Criteria andPidEqualTo(String value) {
            addCriterion("PID =", value, "pid");
            return this;
        }

        public Criteria andPidIsNull() {
            // The single-argument form adds a condition with no value. It selects rows whose PID
            // column is empty.
            addCriterion("PID is null");
            return this;
        }

        public Criteria andQridEqualTo(String value) {
            addCriterion("QRID =", value, "qrid");
            return this;
        }

        public Criteria andQridIsNotNull() {
            addCriterion("QRID is not null");
            return this;
        }

        public Criteria andRidIsNotNull() {
            addCriterion("RID is not null");
            return this;
        }

        public Criteria andTypeEqualTo(Long value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }

        public Criteria andTypeNotEqualTo(Long value) {
            // By SQL rules, a <> comparison is not true for a null TYPE, so rows with no type are
            // left out as well as those equal to the value.
            addCriterion("TYPE <>", value, "type");
            return this;
        }

        public Criteria andTypeIn(List<Long> values) {
            addCriterion("TYPE in", values, "type");
            return this;
        }

        public Criteria andCollectionIdEqualTo(String value) {
            addCriterion("COLLECTION_ID =", value, "collectionId");
            return this;
        }

        public Criteria andCollectionIdIn(List<String> values) {
            addCriterion("COLLECTION_ID in", values, "collectionId");
            return this;
        }

        public Criteria andMaterialNoIn(List<String> values) {
            addCriterion("MATERIAL_NO in", values, "materialNo");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }
    }
}
