/*
 * Builds query conditions on loading orders: ids and loading numbers (single or list), exact
 * supplier, user, status, vehicle, driver and ID card values, and ranges on expected delivery,
 * update and creation times. Each method passes its SQL fragment to the inherited addCriterion and
 * returns the same Criteria, so conditions pile up in call order. createCriteriaInternal makes the
 * base class create this Criteria type.
 */
package com.selbelor.huayang.loading.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class LoadingOrderExample extends BaseExample<LoadingOrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andLoadingNoEqualTo(String value) {
            addCriterion("LOADING_NO =", value, "loadingNo");
            return this;
        }

        public Criteria andLoadingNoIn(List<String> values) {
            addCriterion("LOADING_NO in", values, "loadingNo");
            return this;
        }

        public Criteria andSupCompanyNameEqualTo(String value) {
            addCriterion("SUP_COMPANY_NAME =", value, "supCompanyName");
            return this;
        }

        public Criteria andUserNameEqualTo(String value) {
            addCriterion("USER_NAME =", value, "userName");
            return this;
        }

        public Criteria andConfirmStatusEqualTo(Integer value) {
            addCriterion("CONFIRM_STATUS =", value, "confirmStatus");
            return this;
        }

        public Criteria andCarNumberEqualTo(String value) {
            addCriterion("CAR_NUMBER =", value, "carNumber");
            return this;
        }

        public Criteria andDriverEqualTo(String value) {
            addCriterion("DRIVER =", value, "driver");
            return this;
        }

        public Criteria andIdCardEqualTo(String value) {
            addCriterion("ID_CARD =", value, "idCard");
            return this;
        }

        /**
         * Combine with andExpectedDeliveryTimeLessThanOrEqualTo for a closed range, or with
         * andExpectedDeliveryTimeLessThan for a half-open one.
         */
        public Criteria andExpectedDeliveryTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("EXPECTED_DELIVERY_TIME >=", value, "expectedDeliveryTime");
            return this;
        }

        public Criteria andExpectedDeliveryTimeLessThanOrEqualTo(Date value) {
            addCriterion("EXPECTED_DELIVERY_TIME <=", value, "expectedDeliveryTime");
            return this;
        }

        /**
         * An exclusive bound. For example, < the start of a day leaves out every time on that day,
         * while <= that same instant would still take in a delivery set exactly at midnight.
         */
        public Criteria andExpectedDeliveryTimeLessThan(Date value) {
            addCriterion("EXPECTED_DELIVERY_TIME <", value, "expectedDeliveryTime");
            return this;
        }

        /**
         * Only a lower bound exists for the update time, so this finds orders changed on or after
         * the given moment.
         */
        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("UPDATE_TIME >=", value, "updateTime");
            return this;
        }

        /**
         * Paired with andCreatdTimeLessThan this gives a half-open range. For example, >= the
         * first of a month and < the first of the next month covers that whole month once.
         */
        public Criteria andCreatdTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CREATD_TIME >=", value, "creatdTime");
            return this;
        }

        public Criteria andCreatdTimeLessThan(Date value) {
            addCriterion("CREATD_TIME <", value, "creatdTime");
            return this;
        }

        /**
         * Matches one exact k3 status code. Rows whose K3_STATUS is null never match, by the SQL
         * null rules.
         */
        public Criteria andK3StatusEqualTo(Integer value) {
            addCriterion("K3_STATUS =", value, "k3Status");
            return this;
        }
    }
}
