/*
 * Lists the storage operations for BiddingOffer records: key-based lookup, delete and selective
 * update, a selective insert, and select, paged select and delete driven by a BiddingOfferExample.
 */
package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;

import java.util.List;

public interface BiddingOfferMapper {
    int deleteByExample(BiddingOfferExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(BiddingOffer record);

    List<BiddingOffer> selectByExample(BiddingOfferExample example);

    List<BiddingOffer> selectByExampleByPage(BiddingOfferExample example);

    BiddingOffer selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(BiddingOffer record);
}
