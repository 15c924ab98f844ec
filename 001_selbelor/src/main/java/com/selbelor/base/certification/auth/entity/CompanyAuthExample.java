/*
 * Builds query conditions on qualification rows. createCriteriaInternal returns a fresh Criteria,
 * and each of its methods adds one column-and-operator condition through addCriterion and returns
 * the same Criteria, so conditions chain.
 */
package com.selbelor.base.certification.auth.entity;

import com.selbelor.base.core.entity.BaseExample;

import java.util.Date;
import java.util.List;

public class CompanyAuthExample extends BaseExample<CompanyAuthExample.Criteria> {
    /**
     * Returns a new Criteria on each call, of this class's own Criteria type, so its column
     * methods are available.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCertificateFileEqualTo(String value) {
            addCriterion("CERTIFICATE_FILE =", value, "certificateFile");
            return this;
        }

        public Criteria andCertificateTypeCodeIn(List<String> values) {
            addCriterion("CERTIFICATE_TYPE_CODE in", values, "certificateTypeCode");
            return this;
        }

        public Criteria andCompanyCodeIn(List<String> values) {
            addCriterion("COMPANY_CODE in", values, "companyCode");
            return this;
        }

        /**
         * Uses the one-argument addCriterion form because is null takes no value. Rows with a null
         * CUT_DATE are found only this way, since in SQL CUT_DATE <> value never matches null.
         */
        public Criteria andCutDateIsNull() {
            addCriterion("CUT_DATE is null");
            return this;
        }

        public Criteria andCutDateNotEqualTo(String value) {
            addCriterion("CUT_DATE <>", value, "cutDate");
            return this;
        }

        /**
         * With one date d, END_TIME > d and END_TIME <= d never hold together. For d at noon, an
         * end time of exactly noon passes only the second, and an end time one minute later passes
         * only the first.
         */
        public Criteria andEndTimeGreaterThan(Date value) {
            addCriterion("END_TIME >", value, "endTime");
            return this;
        }

        public Criteria andEndTimeLessThanOrEqualTo(Date value) {
            addCriterion("END_TIME <=", value, "endTime");
            return this;
        }

        public Criteria andHaveCutEqualTo(Integer value) {
            addCriterion("HAVE_CUT =", value, "haveCut");
            return this;
        }

        public Criteria andIsEnableEqualTo(Integer value) {
            addCriterion("IS_ENABLE =", value, "isEnable");
            return this;
        }

        public Criteria andIsExpiredEqualTo(Integer value) {
            addCriterion("IS_EXPIRED =", value, "isExpired");
            return this;
        }

        public Criteria andPatentIdEqualTo(String value) {
            addCriterion("PATENT_ID =", value, "patentId");
            return this;
        }

        public Criteria andProjectIdEqualTo(String value) {
            addCriterion("PROJECT_ID =", value, "projectId");
            return this;
        }

        public Criteria andSupCompanyIdIn(List<String> values) {
            addCriterion("SUP_COMPANY_ID in", values, "supCompanyId");
            return this;
        }
    }
}
