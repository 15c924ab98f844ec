/*
 * Builds query conditions for QR-code print rows. createCriteriaInternal gives the base class this
 * file's Criteria, whose methods each add one column condition and return the same Criteria, so
 * calls chain, as in andIdIn(ids).andCompanyIdEqualTo(companyId).
 */
package com.selbelor.huayang.qrcode.pojo;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class QrcodePrintExample extends BaseExample<QrcodePrintExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }
    }
}
