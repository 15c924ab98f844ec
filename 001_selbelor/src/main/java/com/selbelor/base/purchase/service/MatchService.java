package com.selbelor.base.purchase.service;

/**
 * When reached through materialMatch, the invoice aspect runs only after the packing check has
 * passed.
 */
public interface MatchService {

    /**
     * Checks that every line of the delivery order is packed completely (the package totals make up
     * the delivered quantity), then passes the order through {@link #invoicePointCut(String)}.
     */
    void materialMatch(String deliveryOrderNo);

    /** the hook on which the invoice aspect saves the material list and checks the weights */
    void invoicePointCut(String deliveryOrderNo);
}
