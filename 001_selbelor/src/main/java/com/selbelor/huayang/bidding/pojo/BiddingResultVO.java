/*
 * Mutable holder pairing a bidding number with a list of header rows and a map of offer lists,
 * exposed through plain getters and setters with no checks.
 */
package com.selbelor.huayang.bidding.pojo;

import com.selbelor.base.bidding.entity.BiddingOffer;

import java.util.List;
import java.util.Map;

public class BiddingResultVO {

    private String biddingNo;
	
	private List<BiddingResultHeadVO> head;
	
	/**
	 * Offers are grouped as lists under String keys; the setter keeps the given map reference, so
	 * later changes to that map show through here.
	 */
	private Map<String, List<BiddingOffer>> offer;

	public List<BiddingResultHeadVO> getHead() {
		return head;
	}

	public void setHead(List<BiddingResultHeadVO> head) {
		this.head = head;
	}

	public Map<String, List<BiddingOffer>> getOffer() {
		return offer;
	}

	public void setOffer(Map<String, List<BiddingOffer>> offer) {
		this.offer = offer;
	}

	public String getBiddingNo() {
		return biddingNo;
	}

	public void setBiddingNo(String biddingNo) {
		this.biddingNo = biddingNo;
	}
	
}
