package com.selbelor.huayang.purchase.vo;

import java.io.Serializable;

/**
 * The SQL that the report screen runs.
 */
public class PurchaseReportVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only the statement text; no bind values travel with it.
     */
    private String sql;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
