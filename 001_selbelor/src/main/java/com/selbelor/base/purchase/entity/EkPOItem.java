/*
 * Holds an id and five String properties with plain get/set access, no checks, and null as the
 * starting value of each. EkPOItemExample filters on ebeln and ebelp.
 */
package com.selbelor.base.purchase.entity;

public class EkPOItem {

    private String id;

    private String ebeln;

    private String ebelp;

    /**
     * DeliveryOrderItem also has a String property named bstae; neither class refers to the other.
     */
    private String bstae;

    private String loekz;

    private String loggr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEbeln() {
        return ebeln;
    }

    public void setEbeln(String ebeln) {
        this.ebeln = ebeln;
    }

    public String getEbelp() {
        return ebelp;
    }

    public void setEbelp(String ebelp) {
        this.ebelp = ebelp;
    }

    public String getBstae() {
        return bstae;
    }

    public void setBstae(String bstae) {
        this.bstae = bstae;
    }

    public String getLoekz() {
        return loekz;
    }

    public void setLoekz(String loekz) {
        this.loekz = loekz;
    }

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String loggr) {
        this.loggr = loggr;
    }
}
