package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import com.selbelor.base.core.service.BaseService;

/**
 * The supplier companies invited to the biddings.
 */
public interface BiddingSupplierService extends BaseService<BiddingSupplier, BiddingSupplierExample, String> {
}
