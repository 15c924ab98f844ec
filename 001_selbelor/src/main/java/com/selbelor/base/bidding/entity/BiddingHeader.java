/*
 * Plain data holder for a bidding, with its number and its begin and deadline dates;
 * BiddingHeaderExample finds a header by bidding number, which BiddingOffer also carries.
 */
package com.selbelor.base.bidding.entity;

import java.util.Date;

/**
 * A bidding: its number, the date bidding begins and the deadline for offers.
 */
public class BiddingHeader {

    private String id;

    private String biddingNo;

    private Date biddingBegindate;

    /**
     * Both dates are java.util.Date values kept as given, including the time of day.
     */
    private Date biddingDeadline;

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

    public Date getBiddingBegindate() {
        return biddingBegindate;
    }

    public void setBiddingBegindate(Date biddingBegindate) {
        this.biddingBegindate = biddingBegindate;
    }

    public Date getBiddingDeadline() {
        return biddingDeadline;
    }

    public void setBiddingDeadline(Date biddingDeadline) {
        this.biddingDeadline = biddingDeadline;
    }
}
