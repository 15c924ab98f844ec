/*
 * Links one bidding, named by biddingNo, to one invited supplier company, named by supCompanyId,
 * with its own id. It is a plain bean whose setters store whatever they are given, null included.
 */
package com.selbelor.base.bidding.entity;

/**
 * A supplier company invited to a bidding.
 */
public class BiddingSupplier {

    private String id;

    private String biddingNo;

    private String supCompanyId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiddingNo() {
        return biddingNo;
    }

    public void setBiddingNo(String biddingNo) {
        this.biddingNo = biddingNo;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }
}
