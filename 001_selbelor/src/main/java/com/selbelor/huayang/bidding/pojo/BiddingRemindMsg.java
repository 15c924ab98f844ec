/*
 * Carries one reminder for a bidding: which date it concerns (type), the bidding's id and number,
 * and the moment it should fire. The nested enum lists the two reminder kinds with their integer
 * codes. type holds such a code, but the class does not check it, so any Integer can be set.
 * toString prints all four fields for logging.
 */
package com.selbelor.huayang.bidding.pojo;

import java.util.Date;

/**
 * A reminder of a bidding date, sent through the delayed queue to fire at that date.
 */
public class BiddingRemindMsg {

    /**
     * Integer code of the reminder kind: 1 for the offer deadline or 2 for the start of bidding,
     * as BiddingRemindTypeEum defines them.
     */
    private Integer type;

    private String id;

    private String biddingNo;

    private Date remindTime;

    /**
     * No-argument constructor that leaves every field null until the setters fill it.
     */
    public BiddingRemindMsg() {
    }

    public BiddingRemindMsg(Integer type, String id, String biddingNo, Date remindTime) {
        this.type = type;
        this.id = id;
        this.biddingNo = biddingNo;
        this.remindTime = remindTime;
    }

    /** The dates a bidding reminds of. */
    public enum BiddingRemindTypeEum {
        /** the deadline for offers */
        STATUS_DEADLINE(1),
        /** the date bidding begins */
        STATUS_ENDDATE(2);

        private final Integer type;

        BiddingRemindTypeEum(Integer type) {
            this.type = type;
        }

        public Integer getType() {
            return type;
        }
    }

    @Override
    public String toString() {
        // A null field prints as "null"; a message with only type 1 set gives
        // BiddingRemindMsg[type=1, id=null, biddingNo=null, remindTime=null].
        return "BiddingRemindMsg[type=" + type + ", id=" + id + ", biddingNo=" + biddingNo + ", remindTime=" + remindTime + "]";
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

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

    public Date getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Date remindTime) {
        this.remindTime = remindTime;
    }
}
