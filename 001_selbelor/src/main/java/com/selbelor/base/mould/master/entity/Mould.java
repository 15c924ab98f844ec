/*
 * A plain mutable record of one mould: its id, the supplier company that holds it, a temporary
 * code and three BigDecimal lifetime figures. It has no logic of its own. The consumed and
 * remaining lifetime are independent fields, so whoever sets one must set the other to keep them
 * consistent with the total.
 */
package com.selbelor.base.mould.master.entity;

import java.math.BigDecimal;

/**
 * A mould at a supplier, with its lifetime in sets.
 */
public class Mould {

    private String id;

    /** the supplier company that holds the mould */
    private String supCompanyId;

    private String mouldTemporaryCode;

    /**
     * The total lifetime in sets; it is BigDecimal, so fractional counts keep full precision.
     */
    private BigDecimal mouldLifetime;

    /**
     * Per MouldCalculateLifeTimeService.calculate, this is derived from delivered quantities and
     * written together with the remaining lifetime.
     */
    private BigDecimal mouldConsumedLifetime;

    private BigDecimal mouldRemainderLifetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getMouldTemporaryCode() {
        return mouldTemporaryCode;
    }

    public void setMouldTemporaryCode(String mouldTemporaryCode) {
        this.mouldTemporaryCode = mouldTemporaryCode;
    }

    public BigDecimal getMouldLifetime() {
        return mouldLifetime;
    }

    public void setMouldLifetime(BigDecimal mouldLifetime) {
        this.mouldLifetime = mouldLifetime;
    }

    public BigDecimal getMouldConsumedLifetime() {
        return mouldConsumedLifetime;
    }

    public void setMouldConsumedLifetime(BigDecimal mouldConsumedLifetime) {
        this.mouldConsumedLifetime = mouldConsumedLifetime;
    }

    public BigDecimal getMouldRemainderLifetime() {
        return mouldRemainderLifetime;
    }

    public void setMouldRemainderLifetime(BigDecimal mouldRemainderLifetime) {
        this.mouldRemainderLifetime = mouldRemainderLifetime;
    }
}
