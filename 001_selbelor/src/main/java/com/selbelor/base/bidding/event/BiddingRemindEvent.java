package com.selbelor.base.bidding.event;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.core.event.BaseEvent;

/**
 * A bidding was published: its begin date and deadline are to be reminded of.
 */
public class BiddingRemindEvent extends BaseEvent {

    private static final long serialVersionUID = 1L;

    public BiddingRemindEvent(BiddingHeader biddingHeader) {
        super(biddingHeader);
    }

    public BiddingHeader getBiddingHeader() {
        // The only constructor passes a BiddingHeader to the base event, so this cast expects that
        // object back.
        return (BiddingHeader) getSource();
    }
}
