/*
 * Gives BiddingSupplier rows their data-access contract: selective insert, key-based select,
 * delete and selective update, and select, paged select and delete filtered by a
 * BiddingSupplierExample, all with string ids.
 */
package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;

import java.util.List;

public interface BiddingSupplierMapper {
    int deleteByExample(BiddingSupplierExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(BiddingSupplier record);

    List<BiddingSupplier> selectByExample(BiddingSupplierExample example);

    List<BiddingSupplier> selectByExampleByPage(BiddingSupplierExample example);

    BiddingSupplier selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(BiddingSupplier record);
}
