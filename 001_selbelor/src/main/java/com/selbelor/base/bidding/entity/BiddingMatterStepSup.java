package com.selbelor.base.bidding.entity;

import java.math.BigDecimal;

/**
 * One quantity step of a supplier's stepped offer: the unit price from the start to the end quantity.
 */
public class BiddingMatterStepSup {

    /**
     * For example, one step may price 1 to 100 at 5.00 and the next 101 to 500 at 4.50. A stepped
     * offer holds a list of such steps.
     */
    private BigDecimal quantityStart;

    private BigDecimal quantityEnd;

    private BigDecimal offerUnitPrice;

    public BigDecimal getQuantityStart() {
        return quantityStart;
    }

    public void setQuantityStart(BigDecimal quantityStart) {
        this.quantityStart = quantityStart;
    }

    public BigDecimal getQuantityEnd() {
        return quantityEnd;
    }

    public void setQuantityEnd(BigDecimal quantityEnd) {
        this.quantityEnd = quantityEnd;
    }

    public BigDecimal getOfferUnitPrice() {
        return offerUnitPrice;
    }

    public void setOfferUnitPrice(BigDecimal offerUnitPrice) {
        this.offerUnitPrice = offerUnitPrice;
    }
}
