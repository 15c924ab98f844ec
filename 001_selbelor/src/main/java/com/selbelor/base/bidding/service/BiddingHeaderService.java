package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The biddings.
 */
public interface BiddingHeaderService extends BaseService<BiddingHeader, BiddingHeaderExample, String> {
}
