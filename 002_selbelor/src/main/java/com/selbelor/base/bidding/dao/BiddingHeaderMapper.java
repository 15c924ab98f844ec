/*
 * Declares the data access for BiddingHeader rows: insert, plus lookup, delete and selective
 * update by primary key id, plus plain select, paged select and delete that take a
 * BiddingHeaderExample as their filter.
 */
package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;

import java.util.List;

public interface BiddingHeaderMapper {
    int deleteByExample(BiddingHeaderExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(BiddingHeader record);

    List<BiddingHeader> selectByExample(BiddingHeaderExample example);

    List<BiddingHeader> selectByExampleByPage(BiddingHeaderExample example);

    BiddingHeader selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(BiddingHeader record);
}
