package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.inquiry.entity.SystemPrice;

/**
 * Writes a winning offer back to the ERP as a purchase price.
 */
public interface SyncBiddingService {

    /** Sends the price and the offer's steps; returns the ERP's answer, failing unless it reports success. */
    String sendBidding(SystemPrice sys, BiddingOffer data);
}
