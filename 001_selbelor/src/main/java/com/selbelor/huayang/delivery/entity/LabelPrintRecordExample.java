package com.selbelor.huayang.delivery.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.List;

public class LabelPrintRecordExample extends BaseExample<LabelPrintRecordExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCompanyIdEqualTo(String value) {
            addCriterion("COMPANY_ID =", value, "companyId");
            return this;
        }
    }
}
