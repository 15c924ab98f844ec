/*
 * Builds scheme queries that can point at any of the three scheme tables: tableName starts as the
 * working table and can be switched before the query runs, while the Criteria conditions are the
 * same whichever table is chosen.
 */
package com.selbelor.huayang.packScheme.entity;

import com.selbelor.base.core.entity.BaseExample;
import com.selbelor.huayang.packScheme.Enum.PackSchemeTableNameEnum;

import java.util.List;

public class TAdayoPackSchemeExample extends BaseExample<TAdayoPackSchemeExample.Criteria> {
    /**
     * Defaults to PackSchemeTableNameEnum.MAIN, so an example whose table is never set reads the
     * working copy.
     */
    private String tableName = PackSchemeTableNameEnum.MAIN.getTableName();

    /**
     * The table queried: the working, history or final one (PackSchemeTableNameEnum).
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Takes any string; pass a value from PackSchemeTableNameEnum, e.g. FIN.getTableName() to
     * query T_ADAYO_PACK_SCHEME_FIN.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andSchemeNoEqualTo(String value) {
            addCriterion("SCHEME_NO =", value, "schemeNo");
            return this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return this;
        }

        public Criteria andCompanySapCodeEqualTo(String value) {
            addCriterion("COMPANY_SAP_CODE =", value, "companySapCode");
            return this;
        }

        public Criteria andAdayoMaterialEqualTo(String value) {
            addCriterion("ADAYO_MATERIAL =", value, "adayoMaterial");
            return this;
        }

        /**
         * Selects several schemes by ID in one query instead of one lookup per ID.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andVersionEqualTo(String value) {
            addCriterion("VERSION =", value, "version");
            return this;
        }
    }
}
